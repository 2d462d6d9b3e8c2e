/*
 * Routes a view click by the integer a to one of five actions on b: a static function on a_2,
 * ActionTarget.performAction, dismissing a BaseDialog, reloading NewsDetailActivity's news, or
 * RContentUtilActivity's submit handler.
 */
package com.applovin.impl.adview.activity.b

import android.view.View
import com.monitor.kalmar.heartrate.base.BaseDialog
import com.monitor.kalmar.heartrate.function.newsdetail.NewsDetailActivity
import com.monitor.kalmar.heartrate.function.recall.RContentUtilActivity
import widget.ActionTarget

class h(@JvmField val b: Any, @JvmField val a: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (a) {
            0 -> {
                val activity = b as a_2
                a_2.f(activity, view)
            }
            1 -> {
                val dialog = b as ActionTarget
                dialog.performAction()
            }
            2 -> {
                val dialog = b as BaseDialog<*>
                dialog.dismissDialog()
            }
            3 -> {
                val activity = b as NewsDetailActivity
                activity.loadNewsData()
            }
            else -> {
                val activity = b as RContentUtilActivity
                RContentUtilActivity.onSubmitClick(activity)
            }
        }
    }
}

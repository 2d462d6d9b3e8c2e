/*
 * Binds list rows that show a small native ad held by a SmallAdItemBean. When the bean carries a
 * view, that view is moved into the row's frame and the loading animation is hidden and paused.
 * When the bean has no view, the frame is emptied, the loading animation plays and the row's
 * position goes to onAdDetached.
 */
package com.monitor.kalmar.heartrate.function.newsdetail.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenralix.matrix.SystemInfo
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.function.newsdetail.data.SmallAdItemBean

class SmallAdItemProvider(
    private val onAdDetached: (position: Int) -> Unit
) : BaseItemProvider<Any>() {

    /**
     * The multi-type adapter sends items whose view type is 4 to this provider.
     */
    override val itemViewType: Int = 4

    override val layoutId: Int = R.layout.small_ad_item

    override fun convert(helper: BaseViewHolder, item: Any) {
        // Items of any other class are skipped, so the row keeps whatever it showed before.
        if (item !is SmallAdItemBean) return
        // The position is read before any view work so that onAdDetached below gets it.
        val position = helper.adapterPosition
        val rootLayout = helper.getView<View>(R.id.root_layout) as ViewGroup
        val layoutParams = rootLayout.layoutParams as RecyclerView.LayoutParams
        // The margin is set on every bind because recycled holders keep the previous margin: 8 dp
        // converted to pixels, or 0.
        layoutParams.topMargin = if (item.shouldTopMargin) SystemInfo.dp2px(8, App.getContext()) else 0
        val adView = item.view
        if (adView != null) {
            // The ad view may still be attached to a previously bound holder
            if (adView.parent != null) {
                (item.view?.parent as ViewGroup).removeView(item.view)
            }
            val nativeAdLoading = helper.getView<View>(R.id.native_ad_loading)
            nativeAdLoading.visibility = View.INVISIBLE
            val nativeAdView = helper.getView<View>(R.id.ad_small_layout)
            nativeAdView.visibility = View.VISIBLE
            (helper.getView<View>(R.id.ad_small_layout) as FrameLayout).run {
                // Clearing first leaves the frame holding only this ad view.
                removeAllViews()
                addView(item.view)
            }
            (helper.getView<View>(R.id.native_ad_loading) as LottieAnimationView).pauseAnimation()
        } else {
            // INVISIBLE rather than GONE keeps the frame's space while the loading animation
            // shows.
            helper.getView<View>(R.id.native_ad_loading).visibility = View.VISIBLE
            (helper.getView<View>(R.id.ad_small_layout) as FrameLayout).removeAllViews()
            (helper.getView<View>(R.id.ad_small_layout)).visibility = View.INVISIBLE
            (helper.getView<View>(R.id.native_ad_loading) as LottieAnimationView).playAnimation()
            onAdDetached(position)
        }
    }
}

/*
 * Binds the divider row for view type 13, passing the divider view to h.X when the item's
 * showShadow is set and to h.T otherwise. Items that are not ReadFullStoryBean leave the row as it
 * was.
 */
package com.monitor.kalmar.heartrate.function.newsdetail.adapter

import android.view.View
import coil.size.h
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.function.newsdetail.data.ReadFullStoryBean

class DividerVisibilityProvider() : BaseItemProvider<Any>() {
    override val itemViewType: Int
        get() = 13

    override val layoutId: Int
        get() = R.layout.item_news_divider

    override fun convert(helper: BaseViewHolder, item: Any) {
        // A recycled row bound to another item type keeps its previous divider state.
        if (item !is ReadFullStoryBean) {
            return
        }
        if (item.showShadow) {
            h.X(helper.getView<View>(R.id.divider))
        } else {
            h.T(helper.getView<View>(R.id.divider))
        }
    }

}

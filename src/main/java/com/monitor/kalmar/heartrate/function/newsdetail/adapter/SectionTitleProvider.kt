/*
 * Binds a section heading row for view type 3, setting its text from a ContentBean's content; any
 * other item is skipped, and the row keeps its earlier text.
 */
package com.monitor.kalmar.heartrate.function.newsdetail.adapter

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.function.newsdetail.data.ContentBean

class SectionTitleProvider() : BaseItemProvider<Any>() {
    override val itemViewType: Int
        get() = 3

    override val layoutId: Int
        get() = R.layout.item_news_section_title

    override fun convert(helper: BaseViewHolder, item: Any) {
        if (item !is ContentBean) {
            return
        }
        helper.setText(R.id.tv_content, item.content)
    }

}

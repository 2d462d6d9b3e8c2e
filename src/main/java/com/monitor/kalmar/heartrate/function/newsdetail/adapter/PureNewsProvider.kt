/*
 * Binds a News item to the text-only layout for view type 1, with no image. The channel and the
 * relative publish time share one line joined by " | ". The time follows the card layout's rules:
 * just now, then hours ago up to 24, then an MM/dd date.
 */
package com.monitor.kalmar.heartrate.function.newsdetail.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.global.localnews.db.News
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.function.language.AppLanguageHelper
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class PureNewsProvider() : PureContentProvider() {

    override val itemViewType: Int
        get() = 1

    override val layoutId: Int
        get() = R.layout.item_news_detail_pure_content_layout

    override fun convert(helper: BaseViewHolder, item: Any) {
        // Non-News items are skipped, and the row keeps its old text.
        if (item is News) {
            helper.setText(R.id.tv_title, item.title)
            helper.setTextColor(R.id.tv_title, App.instance.resources.getColor(R.color.news_title_text))

            helper.setText(R.id.tv_channel, StringBuilder().also {
                it.append(item.channel).append(" | ")

                val dateRender = Date(item.publishTime)
                val calendar = Calendar.getInstance()
                val nowFullTime = calendar.time.time

                val dateGap = nowFullTime - dateRender.time
                // A 3 h 40 min gap truncates to 3; a future publish time gives a negative gap,
                // which is clamped to 0.
                val hours = TimeUnit.MILLISECONDS.toHours(dateGap).toInt().let { hour ->
                    if (hour < 0) {
                        0
                    } else {
                        hour
                    }
                }

                // At exactly 24 hours the hours text is still used; 25 or more switches to the
                // formatter from PureContentProvider.
                val displayTime = if (hours <= 24) {
                    if (hours == 0) AppLanguageHelper.mContext.resources.getString(R.string.just_now) else AppLanguageHelper.mContext.resources.getQuantityString(R.plurals.hours_ago, hours, hours)
                } else {
                    dateFormat.format(dateRender)
                }
                it.append(displayTime)
            }.toString())

            helper.setTextColor(R.id.tv_content, App.instance.resources.getColor(R.color.news_content_text))
            helper.setText(R.id.tv_content, item.content)
        }
    }

}

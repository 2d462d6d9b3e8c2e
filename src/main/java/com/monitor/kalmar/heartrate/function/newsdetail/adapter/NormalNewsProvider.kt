/*
 * Binds a News item to the card layout for view type 0. It starts the loading animation and loads
 * the rounded cover, adding a Referer header when one is set. It then fills in the title, channel,
 * content and a relative publish time: just now under one hour, a pluralized hours-ago count up to
 * 24 hours, and an MM/dd date after that.
 */
package com.monitor.kalmar.heartrate.function.newsdetail.adapter

import android.text.TextUtils
import android.widget.ImageView
import coil.load
import coil.size.h
import coil.transform.RoundedCornersTransformation
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.global.localnews.db.News
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.function.language.AppLanguageHelper
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class NormalNewsProvider() : NormalItemProvider() {
    override val itemViewType: Int
        get() = 0

    override val layoutId: Int
        get() = R.layout.item_news_normal

    override fun convert(helper: BaseViewHolder, item: Any) {
        // Items of any other class leave the recycled row unchanged.
        if (item is News) {
            val imgIndicator = helper.getView<LottieAnimationView>(R.id.img_indicator)
            // The indicator restarts on every bind, and LottieImageListener pauses it once the
            // cover loads.
            h.X(imgIndicator)
            imgIndicator.playAnimation()
            val cornerRadius = context.resources.getDimension(R.dimen.news_cover_radius)
            val imgCover = helper.getView<ImageView>(R.id.img_cover)
            helper.setVisible(R.id.tv_clickbait, !TextUtils.isEmpty(item.clickbait))
            imgCover.load(item.imageUrl) {
                transformations(RoundedCornersTransformation(cornerRadius, cornerRadius, cornerRadius, cornerRadius))
                if (item.referer.isNotEmpty()) {
                    addHeader("Referer", item.referer)
                }
                listener(LottieImageListener(imgIndicator))
            }

            val dateRender = Date(item.publishTime)
            val calendar = Calendar.getInstance()
            val nowFullTime = calendar.time.time

            val dateGap = nowFullTime - dateRender.time
            // Hours are truncated, so a 90-minute gap gives 1; a future publish time gives a
            // negative gap, which is clamped to 0 and shown as just now.
            val hours = TimeUnit.MILLISECONDS.toHours(dateGap).toInt().let {
                if (it < 0) {
                    0
                } else {
                    it
                }
            }

            // At exactly 24 hours the hours text is still used; 25 or more switches to the MM/dd
            // formatter from NormalItemProvider.
            val displayTime = if (hours <= 24) {
                if (hours == 0) AppLanguageHelper.mContext.resources.getString(R.string.just_now) else AppLanguageHelper.mContext.resources.getQuantityString(R.plurals.hours_ago, hours, hours)
            } else {
                dateFormat.format(dateRender)
            }
            helper.setText(R.id.tv_time, displayTime)
            helper.setText(R.id.tv_title, item.title)
            helper.setTextColor(R.id.tv_title, App.instance.resources.getColor(R.color.news_title_text))
            // The separator is appended to the channel text, while the time goes in its own view.
            helper.setText(R.id.tv_channel, item.channel + " | ")

            helper.setTextColor(R.id.tv_content, App.instance.resources.getColor(R.color.news_content_text))
            helper.setText(R.id.tv_content, item.content)
        }
    }

}

/*
 * Links each recall route key to the Function, the drawable icon and the Activity class used for
 * that kind of recall. ROUTES holds one RecallRoute per key, such as "news" or
 * "heartrate/bmi_record". Each sealed icon or target subclass fixes exactly one resource id or
 * Activity class. Adding a route therefore takes a new icon subclass, a new target subclass and a
 * new ROUTES entry.
 */
package com.monitor.kalmar.heartrate.function.recall.manager

import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.base.Function
import com.monitor.kalmar.heartrate.function.article.ArticleInfoActivity
import com.monitor.kalmar.heartrate.function.bmi.BMIActivity
import com.monitor.kalmar.heartrate.function.main.MainActivity
import com.monitor.kalmar.heartrate.function.newsdetail.NewsDetailActivity
import com.monitor.kalmar.heartrate.function.pressure.PressureActivity
import com.monitor.kalmar.heartrate.function.sugar.SugarActivity

class RecallRoute(
    val function: Function,
    val icon: RecallIcon,
    val target: RecallTarget
) {
    companion object {
        /**
         * LinkedHashMap keeps insertion order, so iterating ROUTES gives news first and article
         * last. Putting an existing key again replaces that route but keeps its original position.
         */
        val ROUTES = LinkedHashMap<String, RecallRoute>().apply {
            put("news", RecallRoute(Function.RECALL_NEWS, RecallIcon.NewsIcon(), RecallTarget.NewsTarget()))
            put(
                "heartrate/blood_pressure",
                RecallRoute(Function.BLOOD_PRESSURE, RecallIcon.BloodPressureIcon(), RecallTarget.BloodPressureTarget())
            )
            put(
                "heartrate/heart_rate",
                RecallRoute(Function.HEART_RATE, RecallIcon.HeartRateIcon(), RecallTarget.HeartRateTarget())
            )
            put(
                "heartrate/blood_sugar",
                RecallRoute(Function.BLOOD_SUGAR, RecallIcon.BloodSugarIcon(), RecallTarget.BloodSugarTarget())
            )
            put("heartrate/bmi_record", RecallRoute(Function.BMI_RECORD, RecallIcon.BmiIcon(), RecallTarget.BmiTarget()))
            put("heartrate/article", RecallRoute(Function.ARTICLE, RecallIcon.ArticleIcon(), RecallTarget.ArticleTarget()))
        }
    }

    // iconRes holds a drawable resource id
    sealed class RecallIcon(
        val iconRes: Int
    ) {
        /**
         * The icon subclasses carry no state of their own, and ROUTES builds a new instance for
         * each route.
         */
        class NewsIcon : RecallIcon(R.drawable.ic_recall_news)
        class BloodPressureIcon : RecallIcon(R.drawable.ic_recall_blood_pressure)
        class HeartRateIcon : RecallIcon(R.drawable.ic_recall_heart_rate)
        class BloodSugarIcon : RecallIcon(R.drawable.ic_recall_blood_sugar)
        class BmiIcon : RecallIcon(R.drawable.ic_recall_bmi)
        class ArticleIcon : RecallIcon(R.drawable.ic_recall_article)
    }

    /**
     * activityClass is typed as Class<*>, so the compiler doesn't check that a target is an
     * Activity.
     */
    sealed class RecallTarget(val activityClass: Class<*>) {
        class NewsTarget : RecallTarget(NewsDetailActivity::class.java)
        class BloodPressureTarget : RecallTarget(PressureActivity::class.java)
        /**
         * The heart-rate route opens MainActivity and not a screen of its own.
         */
        class HeartRateTarget : RecallTarget(MainActivity::class.java)
        class BloodSugarTarget : RecallTarget(SugarActivity::class.java)
        class BmiTarget : RecallTarget(BMIActivity::class.java)
        class ArticleTarget : RecallTarget(ArticleInfoActivity::class.java)
    }
}

/*
 * Enumerates app features, each with an identity string, cooldown time, ad configuration and
 * tracking source.
 */
package com.monitor.kalmar.heartrate.base

import com.monitor.kalmar.heartrate.ads.AdConfig

/**
 * childFunIdentity is a var on shared enum constants, so a write to it is seen by every user of
 * that constant.
 */
enum class Function(
    val identity: String,
    val cdTime: Long = 0,
    val adConfig: AdConfig = AdConfig.DEFAULT,
    val trackSource: String = "",
    var childFunIdentity: String = ""
) {

    /**
     * No entry sets cdTime, so every cooldown is 0.
     */
    RECALL_NEWS(
        identity = "RECALL_NEWS",
        adConfig = AdConfig.NEWS,
        trackSource = "news"
    ),

    BLOOD_PRESSURE(
        identity = "BLOOD_PRESSURE",
        adConfig = AdConfig.BLOOD_PRESSURE,
        trackSource = "blood_pressure"
    ),

    HEART_RATE(
        identity = "HEART_RATE",
        adConfig = AdConfig.HEART_RATE,
        trackSource = "heart_rate"
    ),

    BLOOD_SUGAR(
        identity = "BLOOD_SUGAR",
        adConfig = AdConfig.BLOOD_SUGAR,
        trackSource = "blood_sugar"
    ),

    BMI_RECORD(
        identity = "BMI_RECORD",
        adConfig = AdConfig.BMI_RECORD,
        trackSource = "bmi_record"
    ),

    ARTICLE(
        identity = "ARTICLE",
        adConfig = AdConfig.ARTICLE,
        trackSource = "article"
    ),

    /**
     * NULL keeps AdConfig.DEFAULT and an empty trackSource.
     */
    NULL(
        identity = "NULL",
    ),
}

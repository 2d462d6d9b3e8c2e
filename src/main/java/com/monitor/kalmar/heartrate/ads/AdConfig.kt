package com.monitor.kalmar.heartrate.ads

/** The ad set-up a function page belongs to (see base.Function). */
enum class AdConfig {
    DEFAULT, NEWS, BLOOD_PRESSURE, HEART_RATE, BLOOD_SUGAR, BMI_RECORD, ARTICLE
}

package com.monitor.kalmar.heartrate.function.bmi

import android.os.Parcelable
import app.bmi.BmiRecord
import com.google.gson.internal.b_2
import com.monitor.kalmar.heartrate.App
import kotlinx.parcelize.Parcelize

/**
 * Parcelable, so it can travel in a Bundle or Intent extra.
 */
@Parcelize
data class BMIStandardData(
    val weightLbs: Double,
    val heightCm: Double,
    val time: Long,
    val tag: String,
    val sex: Int,
    val age: Int,
    val bmi: Double
) : Parcelable

/**
 * The record in one set of units whatever was typed: weight in lbs, height in cm, its notes as one
 * tag text and its BMI.
 */
fun BmiRecord.toStandardData(): BMIStandardData = BMIStandardData(
    weightLbs = if (weightUnit == "lbs") weightLbs else Math.round(weightKg / 0.45359237 * 100) / 100.0,
    heightCm = if (heightUnit == "cm") heightCm else heightFt * 30.48 + heightIn * 2.54,
    time = time,
    tag = b_2.b(App.instance, userNote, systemNote),
    sex = sex,
    age = age,
    bmi = BmiCalculator.calculateBmi(this)
)

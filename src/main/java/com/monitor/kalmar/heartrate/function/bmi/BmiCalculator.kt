/*
 * Turns a BmiRecord into a BMI value and then into display pieces. calculateBmi converts the
 * record to kilograms and metres. formatBmi prints the result with one decimal. categoryName and
 * categoryColor sort a BMI into the same eight bands with the same cut-offs. The top-level
 * functions at the end forward to the object, so callers can drop the BmiCalculator prefix.
 */
package com.monitor.kalmar.heartrate.function.bmi

import androidx.compose.ui.graphics.Color
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.function.language.AppLanguageHelper
import app.bmi.BmiRecord
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object BmiCalculator {
    /**
     * Month names stay English whatever the app language, and hours use the 24-hour clock.
     */
    private val dateFormat = SimpleDateFormat("MMM dd, HH:mm", Locale.ENGLISH)

    /**
     * Any weight unit other than "lbs" is read as kilograms, and any height unit other than "cm"
     * as feet and inches. Example: 180 lbs and 5 ft 7 in give 81.65 kg over 1.7018 m squared,
     * about 28.19.
     */
    fun calculateBmi(record: BmiRecord): Double {
        val weightKg = if (record.weightUnit == "lbs") {
            record.weightLbs * 0.453592
        } else {
            record.weightKg
        }
        val heightM = if (record.heightUnit == "cm") {
            record.heightCm / 100.0
        } else {
            val ft = record.heightFt
            val inch = record.heightIn
            (inch * 2.54 + ft * 30.48) / 100.0
        }
        return weightKg / (heightM * heightM)
    }

    fun formatBmi(record: BmiRecord): String {
        val bmi = calculateBmi(record)
       // US symbols keep a dot as the decimal mark in every locale, so 28.19 prints as "28.2".
       return java.text.DecimalFormat("0.0", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US)).format(bmi)
    }

    fun formatDate(timestamp: Long): String {
        return dateFormat.format(Date(timestamp))
    }

    /**
     * Each band's lower bound is inclusive, so 18.5 lands in the fourth band. A zero height gives
     * Infinity, or NaN if the weight is zero too, and both reach the last branch. Keep the
     * cut-offs in step with categoryColor and BmiState.standards.
     */
    fun categoryName(bmi: Double): String {
        val context = AppLanguageHelper.mContext
        return when {
            bmi < 16.0 -> {
                context.getString(R.string.severely_underweight)
            }

            bmi < 17.0 -> {
               context.getString(R.string.underweight)
            }

            bmi < 18.5 -> {
                context.getString(R.string.moderately_underweight)
            }

            bmi < 25.0 -> {
                context.getString(R.string.blood_pressure_normal)
            }

            bmi < 30.0 -> {
                context.getString(R.string.overweight)
            }

            bmi < 35.0 -> {
                context.getString(R.string.obese_class_1)
            }

            bmi < 40.0 -> {
                context.getString(R.string.obese_class_2)
            }

            else -> {
                context.getString(R.string.obese_class_3)
            }
        }
    }

    fun categoryColor(bmi: Double): Color {
        return when {
            bmi < 16.0 -> {
                Color(0xFFC800FF)
            }

            bmi < 17.0 -> {
                Color(0xFF0054FF)
            }

            bmi < 18.5 -> {
                Color(0xFF14DCE8)
            }

            bmi < 25.0 -> {
                Color(0xFF03DB5B)
            }

            bmi < 30.0 -> {
                Color(0xFFFBAF00)
            }

            bmi < 35.0 -> {
                Color(0xFFFF7700)
            }

            bmi < 40.0 -> {
                Color(0xFFF05E0C)
            }

            else -> {
                Color(0xFFF61901)
            }
        }
    }
}

fun formatBmi(record: BmiRecord): String = BmiCalculator.formatBmi(record)

fun categoryName(bmi: Double): String = BmiCalculator.categoryName(bmi)

fun categoryColor(bmi: Double): Color = BmiCalculator.categoryColor(bmi)

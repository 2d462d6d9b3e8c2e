// Stand-in for the maker's SDK device helper (matrix SystemInfo), which can't be had here: device
// ids, sizes, network and activity checks from the Android framework.
package com.zenralix.matrix

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.provider.Settings
import android.telephony.TelephonyManager
import java.util.Locale

object SystemInfo {
    /** An activity that can still show something: not null, finishing or destroyed. */
    @JvmStatic
    fun isActivityValid(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed

    @JvmStatic
    fun isValidActivity(activity: Activity?) = isActivityValid(activity)

    @JvmStatic
    fun dp2px(dp: Int, context: Context): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /** Status bar height in pixels (0 when the system doesn't say). */
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    @JvmStatic
    fun g(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    @JvmStatic
    fun getDeviceId(context: Context) = getAndroidId(context)

    /** No advertising-id service here. */
    @JvmStatic
    fun getGoogleAdId(context: Context) = ""

    /** The SIM country, else the locale's, upper case. */
    @JvmStatic
    fun getCountryCode(context: Context): String {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        return (tm?.simCountryIso ?: "").ifEmpty { Locale.getDefault().country }.uppercase(Locale.ROOT)
    }

    @Suppress("DEPRECATION")
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return cm?.activeNetworkInfo?.isConnected == true
    }
}

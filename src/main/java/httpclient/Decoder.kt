package httpclient

import android.content.Context
import android.provider.Settings

/**
 * The user's bucket ("user dimension"): a stable hash of the device's ANDROID_ID, which callers
 * reduce with % 10 to spread users over topics. It may be negative.
 */
object Decoder {
    fun getUserDimen(context: Context): Int =
        (Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "").hashCode()

    fun hash(context: Context): Int = getUserDimen(context)
}

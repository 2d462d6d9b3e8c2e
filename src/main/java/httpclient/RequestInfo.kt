/*
 * Builds the two protobuf descriptions afresh on each call from the running device and installed
 * package; channel is read from params at that moment, so a value put there later reaches later
 * requests.
 */
package httpclient

import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.core.content.pm.PackageInfoCompat
import com.zenralix.matrix.nano.MatrixProto
import java.util.Locale

/** Device and client descriptions sent with every packed request (HttpClient.sendProto). */
object RequestInfo {
    /** Extra client parameters set by the app at start, e.g. key_channel. */
    val params: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()

    fun deviceInfo(context: Context): MatrixProto.DeviceInfo = MatrixProto.DeviceInfo().apply {
        androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        manufacturer = Build.MANUFACTURER
        model = Build.MODEL
        sdkInt = Build.VERSION.SDK_INT
        language = Locale.getDefault().language
        country = Locale.getDefault().country
    }

    fun clientInfo(context: Context): MatrixProto.ClientInfo = MatrixProto.ClientInfo().apply {
        // PackageInfoCompat reads longVersionCode where the platform has it and versionCode before
        // that, so older platforms still give a version code.
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        packageName = context.packageName
        versionName = info.versionName
        versionCode = PackageInfoCompat.getLongVersionCode(info)
        channel = params["key_channel"]
    }
}

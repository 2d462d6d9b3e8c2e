/*
 * Gathers app, attribution, device, policy, stored config and display values into one text block.
 * It shows that text in a dialog and then writes it to a text file. The steps run one after
 * another in a fixed order: locale check, text assembly, dialog, file write. Because the dialog
 * appears before the write, a failed write still leaves the dialog on screen. The exception is
 * only printed.
 */
package com.monitor.kalmar.heartrate.function.main.setting

import adpolicy.AdPolicy
import android.content.Context
import android.os.Environment
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zenralix.attribute.AttributeHelper
import com.zenralix.matrix.SystemInfo
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.utils.LocaleHelper
import com.monitor.kalmar.heartrate.utils.SharedPrefsUtils
import httpclient.Decoder
import policy.PolicyManager
import prefs.PrefsManager
import java.io.FileWriter
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Shows app, device and configuration details in a dialog and saves them to the Downloads folder.
 */
class ShowDebugInfoAction(private val ctx: Context) : () -> Unit {
    override fun invoke() {
        val context = ctx
        // This is the same check as the recall test action. Whenever isLocaleMatch() is false, the
        // method returns before building anything.
        if (!LocaleHelper.isLocaleMatch()) {
            if ("B1".uppercase(Locale.getDefault()) != "B1000") {
                return
            }
        }
        val displayInfo = StringBuffer()
        val displayMetrics = context.resources.displayMetrics
        // appName comes from the manifest label resource and is also used in the output file name.
        val appName: String = context.getString(context.applicationInfo.labelRes)
        val attributes = PrefsManager.get(context).getStore("attribute_helper")
        // takeIf discards the Info when its attribution is empty, so the attribution line then
        // prints "null".
        val attribution = AttributeHelper.Info(attributes).takeIf { !TextUtils.isEmpty(it.attribution) }
        // The version name, version code and channel are fixed literals, not values read from the
        // installed package. For topic_name, rawOffset is the zone's standard offset in
        // milliseconds and does not include daylight time. A UTC+8 zone gives 28800000 ms, which
        // is 480 minutes, so the line starts with pm_480_ and ends with getUserDimen modulo 10.
        // The four LazarusConfig flags each read false when they are absent. fcm_token is empty
        // when nothing has been stored under key_fcm_token.
        displayInfo
            .append("App: ")
            .append(appName)
            .append("(")
            .append(context.packageName)
            .append(")")
            .append("\n\n")
            .append("VersionName: ")
            .append("1.0.14")
            .append("\n")
            .append("VersionCode: ")
            .append(14)
            .append("\n")
            .append("Channel: ")
            .append("B1")
            .append("\n")
            .append("UserDimen: ")
            .append(
                Decoder.getUserDimen(
                    context
                )
            )
            .append("\n")
            .append("AndroidID: ")
            .append(SystemInfo.getAndroidId(context))
            .append("\n")
            .append("GoogleADID: ")
            .append(SystemInfo.getGoogleAdId(context))
            .append("\n")
            .append("\n")
            .append("Manufacturer: ")
            .append(android.os.Build.MANUFACTURER)
            .append("\n")
            .append("Model: ")
            .append(android.os.Build.MODEL)
            .append("\n")
            .append("Product: ")
            .append(android.os.Build.PRODUCT)
            .append("\n")
            .append("Version.RELEASE: ")
            .append(android.os.Build.VERSION.RELEASE)
            .append("\n")
            .append("Version.SDK_INT: ")
            .append(android.os.Build.VERSION.SDK_INT)
            .append("\n")
            .append("\n")
            .append("Policy.Version: ")
            .append(PolicyManager.getInstance().getVersion())
            .append("\n")
            .append("ADPolicy.Version: ")
            .append(AdPolicy.config.version.toInt())
            .append("\n")
            .append("审核模式: ")
            .append(App.getInstance().isVerified)
            .append("\n")
            .append("归因: ")
            .append(attribution?.attribution ?: "null")
            .append("\n")
            .append("\n")
            .append("LazarusConfig.pr:")
            .append(
                PrefsManager.get(context).getStore("LazarusConfig").getBoolean("pr", false)
            )
            .append("\n")
            .append("LazarusConfig.o:")
            .append(
                PrefsManager.get(context).getStore("LazarusConfig").getBoolean("o", false)
            )
            .append("\n")
            .append("LazarusConfig.mp:")
            .append(
                PrefsManager.get(context).getStore("LazarusConfig").getBoolean("mp", false)
            )
            .append("\n")
            .append("LazarusConfig.bm:")
            .append(
                PrefsManager.get(context).getStore("LazarusConfig").getBoolean("bm", false)
            )
            .append("\n")
            .append("ScreenWidth: ")
            .append(displayMetrics.widthPixels)
            .append("\n")
            .append("ScreenHeight: ")
            .append(displayMetrics.heightPixels)
            .append("\n")
            .append("ScreenDensity: ")
            .append(displayMetrics.density)
            .append("\n")
            .append("DensityDPI: ")
            .append(displayMetrics.densityDpi)
            .append("\n")
            .append("CountryCode: ")
            .append(SystemInfo.getCountryCode(App.getInstance()))
            .append("\n")
            .append("topic_name: ").append(
                "pm_" + TimeUnit.MILLISECONDS.toMinutes(
                    TimeZone.getDefault().rawOffset.toLong()
                ) + "_" + Decoder.getUserDimen(
                    App.getInstance()
                ) % 10
            )
            .append("\n")
            .append("fcm_token: ").append(SharedPrefsUtils.prefs.getString("key_fcm_token", ""))
            .append("\n")
        val layout = LinearLayout(context)
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The results of SystemInfo.dp2px for 16, 24 and 3 are used as pixel values. The top
        // margin is 24, the side and bottom margins are 16, and 3 is the extra spacing between
        // lines.
        val hp = SystemInfo.dp2px(16, context)
        val vp = SystemInfo.dp2px(24, context)
        val ls = SystemInfo.dp2px(3, context).toFloat()
        lp.setMargins(hp, vp, hp, hp)
        val desc = TextView(context)
        desc.text = displayInfo.toString()
        // Selectable text lets the user copy single values out of the dialog.
        desc.setTextIsSelectable(true)
        desc.setLineSpacing(ls, 1.0f)
        desc.layoutParams = lp
        layout.addView(desc)
        // AppCompat's AlertDialog needs ctx to carry an AppCompat theme, such as an activity's
        // context.
        AlertDialog.Builder(context)
            .setView(layout)
            .show()
        try {
            // The file goes in the public Downloads directory as appName followed by "(14).txt".
            // FileWriter replaces any earlier file with that name. Exceptions from opening or
            // writing it are caught below and only printed.
            val bw = FileWriter(
                "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)?.absolutePath}/${appName}(14).txt"
            )
            bw.flush()
            bw.write(displayInfo.toString())
            // close() flushes the written text. The flush before the write has nothing to send
            // yet.
            bw.close()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}

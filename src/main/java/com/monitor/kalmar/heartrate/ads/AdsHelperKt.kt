/*
 * Decides whether a page may show ads and runs the standalone ad flow. isAdsAllowed reads the
 * page_ads_control store: a remote disable flag, a list of blocked pages and a per-page interval
 * entry. resetAdsInterval edits that same interval key after an ad shows. The preload and show
 * paths both check the gate and whether the activity is still valid. showStandaloneAd calls
 * onFallback whenever the gate, the loader lookup, the activity check or the load fails.
 * showQuitNewsDialog shows a full-screen dialog first, then starts that flow and dismisses the
 * dialog on fallback.
 */
package com.monitor.kalmar.heartrate.ads

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.ColorDrawable
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.zenralix.matrix.SystemInfo
import com.zenralix.uniads.UniAds
import com.zenralix.uniads.loader.b_2
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.R
import s5.c_2
import s5.f
import s5.h

// Ads are allowed when the page is not disabled remotely and its show interval has passed.
fun isAdsAllowed(context: Context?, pageName: String): Boolean {
    // A null context falls back to App.getContext(), so callers that hold no context can pass
    // null.
    val deviceInfoStorage =
        k5.a_2.a(context ?: App.getContext()).b(PageAdsControl)
    // For example, key_disable unset and the page absent from key_ads gives true.
    val remoteController = (!deviceInfoStorage.getBoolean("key_disable", false)
            && pageName !in deviceInfoStorage.b("key_ads", emptyArray()))

    // Elvis binds tighter than &&, so a missing interval entry counts as passed when the remote
    // check allows the page.
    return remoteController && deviceInfoStorage.e("${pageName}_interval")?.a()
        ?: true
}

private const val PageAdsControl = "page_ads_control"

fun resetAdsInterval(context: Activity, name: String) {
    val editor = k5.a_2.a(context).b(PageAdsControl).b_2()
    editor.g("${name}_interval")
    editor.a()
}

fun preloadStandaloneAd(activity: Activity, adsPageName: String) {
    if (!isAdsAllowed(null, adsPageName) || !SystemInfo.isActivityValid(activity)) {
        return
    }

    val adInfo = h.a.j(adsPageName) ?: return
    adInfo.p()
    adInfo.load()
}

fun showStandaloneAd(
    activity: Activity,
    adPageName: String,
    onFallback: () -> Unit,
    onShow: () -> Unit,
) {
    if (!isAdsAllowed(null, adPageName) || !SystemInfo.isActivityValid(activity)) {
        onFallback()
        return
    }

    val adsInfo = h.a.i(adPageName, UniAds.AdsApiStyle.STANDALONE_ADS)
    if (adsInfo == null) {
        onFallback()
        return
    }

    // When c() is false, the loader is handed the activity before load starts.
    if (!adsInfo.c()) {
        adsInfo.b(activity)
    }

    adsInfo.a(object : f<c_2> {
        override fun a(
            result: b_2<c_2>,
        ) {
            // The load finishes later, so the activity is checked again here; when it is no longer
            // valid, the result is released through b() and the fallback runs.
            if (!SystemInfo.isActivityValid(activity)) {
                result.b()
                onFallback()
                return
            }

            // A null ad also leads to the fallback. A non-null ad gets the listener and is then
            // shown with k(activity).
            result.get()?.apply {
                p(SplashAdListener(activity, adPageName, onShow, onFallback))
                k(activity)
            } ?: onFallback.invoke()
        }

        override fun b() {
            onFallback()
        }
    })
    adsInfo.load()
}

fun showQuitNewsDialog(activity: FragmentActivity, onFallback: () -> Unit, onShow: () -> Unit) {
    if (!isAdsAllowed(null, "main_quit_news_webview_standalone") || !SystemInfo.isActivityValid(activity)) {
        onFallback.invoke()
        return
    }
    val dialogHolder = c6.a_2(activity)
    val dialog = dialogHolder.b_4
    dialog?.let {
        try {
            // For attached dialogs, showing is skipped when the owner (the wrapped base context if
            // there is one) is not an Activity or is finishing.
            it.window?.let showDialog@{ window ->
                if (window.attributes.type == WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG) {
                    val context = it.context
                    if (context is ContextWrapper) {
                        context.baseContext
                    } else {
                        context
                    }.let { owner ->
                        if (owner !is Activity || owner.isFinishing) {
                            return@showDialog
                        }
                    }
                }

                if (!it.isShowing) {
                    it.show()
                }
            }
        } catch (throwable: Throwable) {
        }

        val context = dialogHolder.a
        if (context is Activity && context.isFinishing) {
            return@let
        }

        // This stretches the window to full screen with no padding, background or animation.
        it.window?.let { window ->
            val params = WindowManager.LayoutParams()
            params.copyFrom(window.attributes)
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = params
            window.decorView.setPadding(0, 0, 0, 0)
            window.setBackgroundDrawable(ColorDrawable())
            it.window!!.setWindowAnimations(R.style.DialogNoAnimation)
        }
    }

    // On fallback the dialog is dismissed before the caller's fallback runs.
    showStandaloneAd(
        activity = activity,
        adPageName = "main_quit_news_webview_standalone",
        onFallback = {
            dialogHolder.b_4?.dismiss()
            onFallback()
        },
        onShow = onShow
    )
}

/** The file's functions as the splash reaches them, by the file's class name. */
object AdsHelperKt {
    fun isAdEnabled(context: Context?, pageName: String) = isAdsAllowed(context, pageName)
}

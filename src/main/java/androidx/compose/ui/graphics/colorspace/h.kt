package androidx.compose.ui.graphics.colorspace

import android.content.Context

/**
 * Shrunk name of the app's policy downloader that App hands to the policy SDK's configuration
 * (PolicyConfiguration.downloader); it keeps the application context the download runs with.
 */
class h(context: Context) {
    val context: Context = context.applicationContext ?: context
}

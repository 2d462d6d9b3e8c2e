package util

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper

/** Dialog helpers. */
object DialogUtils {
    /** Dismisses [dialog] while it shows, unless the activity it belongs to is already gone. */
    @JvmStatic
    fun dismiss(dialog: Dialog) {
        var context = dialog.context
        while (context !is Activity && context is ContextWrapper) context = context.baseContext
        if (context is Activity && (context.isFinishing || context.isDestroyed)) return
        if (dialog.isShowing) dialog.dismiss()
    }
}

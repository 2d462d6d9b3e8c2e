// Stand-in for the maker's ads SDK loading dialog (shrunk name), which can't be had here: a plain
// spinner dialog over the activity while a standalone ad is requested.
package c6

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

class a_2(@JvmField val a: Context) {
    @JvmField
    val b_4: Dialog? = Dialog(a).apply {
        setContentView(ProgressBar(a))
        setCancelable(false)
    }
}

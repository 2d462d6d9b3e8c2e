package listener

import android.app.Activity
import android.view.View

/** A back button's click: the activity handles it as a back press. */
class ActivityClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.onBackPressed()
    }
}

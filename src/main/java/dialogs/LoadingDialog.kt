package dialogs

import android.content.Context
import androidx.databinding.ViewDataBinding
import com.monitor.kalmar.heartrate.base.BaseDialog

/** The ad-loading dialog; BaseDialog builds the window and inflates the loading layout into binding. */
class LoadingDialog(context: Context) : BaseDialog(context) {
    lateinit var binding: ViewDataBinding
}

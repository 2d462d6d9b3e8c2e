/*
 * Shows a network-state panel inflated from network_state_layout through data binding, with
 * setters for the background color, the reload button's click listener and the loading description
 * text. A main-looper Handler is built with a RecallMessageHandler callback. Its messages are
 * cleared when the view leaves the window, and the message with what 4232 is removed whenever the
 * view stops being VISIBLE. The binding is set in init, so every setter can use it right after
 * construction.
 */
package com.monitor.kalmar.heartrate.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.databinding.DataBindingUtil
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.function.language.AppLanguageHelper
import com.monitor.kalmar.heartrate.function.recall.manager.RecallMessageHandler
import databinding.NetworkStateLayoutBinding

class NetworkStateView : FrameLayout {
    
    
    /**
     * This property is assigned once, in init, and holds the rootLayout, btnReload and
     * tvLoadingDes views that the setters use.
     */
    val binding: NetworkStateLayoutBinding
    
    /**
     * Only this two-argument constructor is declared, so the view must be created with an
     * AttributeSet, as layout inflation does.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    
    
    /**
     * The handler runs its messages on the main thread. It is initialized before init because
     * property initializers and init blocks run in declaration order.
     */
    private val handler = Handler(Looper.getMainLooper(), RecallMessageHandler(this, 1))
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The null token clears every pending callback and message, so none runs after detach.
        handler.removeCallbacksAndMessages(null)
    }
    
    
    init {
        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.network_state_layout,
            this, true
        )
    }
    
    override fun onFinishInflate() {
        super.onFinishInflate()
    }
    
    fun setRootBackgroundColor(@ColorInt color: Int) {
        binding.rootLayout.setBackgroundColor(color)
    }
    
    fun setReloadButListener(listener: View.OnClickListener) {
        binding.btnReload.setOnClickListener(listener)
    }
    
    fun setLoadingDes(textRes: Int) {
        // The text is resolved from AppLanguageHelper.mContext's resources, not from this view's
        // own context.
        binding.tvLoadingDes.text = AppLanguageHelper.mContext.resources.getText(textRes)
    }
    
    /**
     * Both INVISIBLE and GONE take the branch below. Becoming VISIBLE again does not re-post the
     * removed message.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility != VISIBLE) {
            // Drop the pending message once the view is hidden
            handler.removeMessages(4232)
        }
    }
}

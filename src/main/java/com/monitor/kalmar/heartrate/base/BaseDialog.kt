/*
 * Builds an AlertDialog whose view is a shared frame with a close button around a container that
 * holds the loading layout. All setup runs in init, which casts the instance to LoadingDialog and
 * stores the inner binding on it, so only LoadingDialog instances can be constructed.
 * dismissDialog closes the dialog only while it is showing.
 */
package com.monitor.kalmar.heartrate.base

import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil

import com.monitor.kalmar.heartrate.R

import databinding.DialogBaseBinding
import dialogs.LoadingDialog
import util.DialogUtils

abstract class BaseDialog(val context: Context) {
    val dialog: AlertDialog
    val rootBinding: DialogBaseBinding

    init {
        dialog = AlertDialog.Builder(context).create()
        if (dialog.window != null) {
            // Dims what lies behind the dialog to 0.85 and makes the dialog window fullscreen.
            dialog.window!!.setDimAmount(0.85f)
            dialog.window!!.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        // The content view is supplied by the loading dialog.
        val loadingDialog = this as LoadingDialog
        dialog.setOnShowListener(DialogShowListener(loadingDialog))
        dialog.setCanceledOnTouchOutside(true)

        rootBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_base,
            null,
            false
        )
        rootBinding.close.setOnClickListener { dismissDialog() }
        // Setting a listener makes the container clickable, so taps on it are consumed there.
        rootBinding.container.setOnClickListener(NoOpClickListener())

        loadingDialog.binding =
            DataBindingUtil.inflate(
                LayoutInflater.from(rootBinding.container.context),
                R.layout.layout_ad_loading,
                rootBinding.container,
                false
            )

        dialog.setOnKeyListener(BackKeyListener())
        rootBinding.container.addView(loadingDialog.binding.root)
        dialog.setView(rootBinding.root)
        // This later call overrides the earlier true, so touches outside the dialog do not cancel
        // it.
        dialog.setCanceledOnTouchOutside(false)
    }

    fun dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing) {
                try {
                    // Only these two exception types are swallowed; any other exception from
                    // dismissal propagates.
                    DialogUtils.dismiss(dialog)
                } catch (e: IllegalStateException) {
                } catch (e: IllegalArgumentException) {
                }
            }
        }
    }
}

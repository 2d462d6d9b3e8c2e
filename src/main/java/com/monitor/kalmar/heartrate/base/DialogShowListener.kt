package com.monitor.kalmar.heartrate.base

import android.content.DialogInterface

import dialogs.LoadingDialog

/**
 * Takes a LoadingDialog but stores it only as BaseDialog.
 */
class DialogShowListener(owner: LoadingDialog) : DialogInterface.OnShowListener {
    val owner: BaseDialog = owner

    override fun onShow(di: DialogInterface?) {
        // Nothing to do when the dialog is shown.
    }
}

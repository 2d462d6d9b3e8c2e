/*
 * Consumes every back key event, both down and up, so the dialog skips its default back handling.
 * Other keys pass through.
 */
package com.monitor.kalmar.heartrate.base;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * @desc 拦截返回键
 */
public final class BackKeyListener implements DialogInterface.OnKeyListener{

    @Override
    public final boolean onKey(
            DialogInterface dialog,
            int keyCode,
            KeyEvent event
    ) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}

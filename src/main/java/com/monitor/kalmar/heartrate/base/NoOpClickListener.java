/*
 * Click listener whose onClick ignores every click and has no side effects.
 */
package com.monitor.kalmar.heartrate.base;

import android.view.View;

/**
 * @desc no-op 监听器
 */
public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        //no-op
    }
}

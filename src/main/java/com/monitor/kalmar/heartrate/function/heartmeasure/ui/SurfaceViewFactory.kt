/*
 * View factory that returns the same prebuilt SurfaceView on every call and ignores the Context it
 * is given.
 */
package com.monitor.kalmar.heartrate.function.heartmeasure.ui

import android.content.Context
import android.view.SurfaceView

private class SurfaceViewFactory(private val surfaceView: SurfaceView) : (Context) -> SurfaceView {
    override fun invoke(context: Context): SurfaceView {
        return surfaceView
    }
}

/*
 * A Lottie animation view that can clip its content to a rounded rectangle. The constructor reads
 * the radius from XML and passes it to setRound. setRound installs one outline provider at most
 * once and turns clipping on for a non-zero radius and off for zero.
 */
package com.monitor.kalmar.heartrate.widget

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import com.airbnb.lottie.LottieAnimationView
import com.monitor.kalmar.heartrate.R

class ImageFilterLottieView : LottieAnimationView {

    /**
     * NaN never equals any value, so the first setRound call always runs, even for zero.
     */
    private var roundRadius: Float = Float.NaN
    private var roundOutlineProvider: ViewOutlineProvider? = null

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageFilterLottieView)
        for (i in 0 until typedArray.indexCount) {
            // Index 0 of the styleable array is read as a dimension and used as the corner radius.
            when (val index = typedArray.getIndex(i)) {
                0 -> {
                    setRound(typedArray.getDimension(index, 0f))
                }
            }
        }
        // The TypedArray must be recycled after reading.
        typedArray.recycle()
    }

    private fun setRound(radius: Float) {
        if (roundRadius == radius) {
            return
        }
        roundRadius = radius
        if (radius != 0f) {
            if (roundOutlineProvider == null) {
                val provider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        // roundRadius is read each time the outline is asked for, so the same
                        // provider serves later radius changes.
                        outline.setRoundRect(0, 0, width, height, roundRadius)
                    }
                }
                outlineProvider = provider
                roundOutlineProvider = provider
            }
            clipToOutline = true
        } else {
            clipToOutline = false
        }
        // Forces the outline to be queried again so the new radius or clipping takes effect.
        invalidateOutline()
    }
}

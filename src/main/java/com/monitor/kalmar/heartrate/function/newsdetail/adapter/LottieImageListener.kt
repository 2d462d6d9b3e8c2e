/*
 * Ends the cover-loading indicator: once the image loads, the animation is paused and h.T is
 * applied to the view; start, cancel and error leave it playing.
 */
package com.monitor.kalmar.heartrate.function.newsdetail.adapter

import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.airbnb.lottie.LottieAnimationView

class LottieImageListener(private val view: LottieAnimationView) : ImageRequest.Listener {
    override fun onStart(request: ImageRequest) {

    }

    override fun onCancel(request: ImageRequest) {

    }

    override fun onError(request: ImageRequest, result: ErrorResult) {

    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        view.run {
            pauseAnimation()
            coil.size.h.T(this)
        }
    }

}

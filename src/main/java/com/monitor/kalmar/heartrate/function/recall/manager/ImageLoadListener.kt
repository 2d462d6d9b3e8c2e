/*
 * Passes the result of a Coil image request to the owning PendingAlert, reading the owner's
 * launchCounter at the moment each callback fires: a cancel or an error goes to onIconFailed, and
 * a success goes to onIconLoaded with the drawable.
 */
package com.monitor.kalmar.heartrate.function.recall.manager

import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

class ImageLoadListener(private val owner: NotificationAlert.PendingAlert) : ImageRequest.Listener {

    override fun onStart(request: ImageRequest) {
    }

    override fun onCancel(request: ImageRequest) {
        // A cancel is treated like an error, so the owner gets the same failure call in both
        // cases.
        owner.onIconFailed(owner, owner.launchCounter)
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        owner.onIconFailed(owner, owner.launchCounter)
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        owner.onIconLoaded(owner, result.drawable, owner.launchCounter)
    }
}

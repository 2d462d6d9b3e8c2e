package com.monitor.kalmar.heartrate.function.splash

import androidx.constraintlayout.compose.ConstrainScope

/**
 * The heart-line image behind the progress box: centred on the parent both ways.
 */
object ImageHeartLineConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrain: ConstrainScope) {
        constrain.centerTo(constrain.parent)
    }
}

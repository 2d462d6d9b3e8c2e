/*
 * Helpers for finite animation specs: a check that is false for every spec, and end velocity
 * computed through e.
 */
package androidx.compose.animation.core

object g {

    @JvmStatic
    fun a(spec: VectorizedFiniteAnimationSpec<*>): Boolean {
        return false
    }

    @JvmStatic
    fun <V : AnimationVector> b(
        spec: VectorizedFiniteAnimationSpec<V>,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        return e.a(spec, initialValue, targetValue, initialVelocity)
    }

    @JvmStatic
    fun c(spec: VectorizedFiniteAnimationSpec<*>): Boolean {
        // Gives the same result as a, so it is always false.
        return a(spec)
    }

}

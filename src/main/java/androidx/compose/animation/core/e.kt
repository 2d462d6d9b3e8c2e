/*
 * Finds the velocity an animation spec reports at the end of its run: it asks for the total
 * duration first, then evaluates the velocity at that playtime.
 */
package androidx.compose.animation.core

object e {

    @JvmStatic
    fun <V : AnimationVector> a(
        spec: VectorizedAnimationSpec<V>,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        // The duration depends on all three vectors, so the same inputs feed both calls.
        return spec.getVelocityFromNanos(
            spec.getDurationNanos(initialValue, targetValue, initialVelocity),
            initialValue,
            targetValue,
            initialVelocity
        )
    }

    @JvmStatic
    fun <V : AnimationVector> b(
        spec: VectorizedAnimationSpec<V>,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        return a(spec, initialValue, targetValue, initialVelocity)
    }

}

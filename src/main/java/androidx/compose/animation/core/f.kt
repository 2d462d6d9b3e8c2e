/*
 * Helpers for duration-based animation specs: total play time in nanoseconds including the delay,
 * end velocity through e, and a boolean check that forwards to g.
 */
package androidx.compose.animation.core

object f {

    @JvmStatic
    fun <V : AnimationVector> a(
        spec: VectorizedDurationBasedAnimationSpec<V>,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): Long {
        val delayMillis = spec.delayMillis
        // Milliseconds become nanoseconds by multiplying by 1000000, so duration 300 with delay 50
        // gives 350000000.
        return (spec.durationMillis + delayMillis) * 1000000L
    }

    @JvmStatic
    fun <V : AnimationVector> b(
        spec: VectorizedDurationBasedAnimationSpec<V>,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): Long {
        return a(spec, initialValue, targetValue, initialVelocity)
    }

    @JvmStatic
    fun <V : AnimationVector> c(
        spec: VectorizedDurationBasedAnimationSpec<V>,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        return e.a(spec, initialValue, targetValue, initialVelocity)
    }

    @JvmStatic
    fun d(spec: VectorizedDurationBasedAnimationSpec<*>): Boolean {
        // g.a returns false for every spec, so this does too.
        return g.a(spec)
    }

}

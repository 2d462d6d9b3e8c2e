/*
 * Checks whether a transition segment runs from a given initial state to a given target state.
 */
package androidx.compose.animation.core

object d {

    @JvmStatic
    fun a(
        segment: Transition.Segment<*>,
        initialState: Any?,
        targetState: Any?,
    ): Boolean {
        // The == operator compares through equals and handles null states.
        return initialState == segment.initialState && targetState == segment.targetState
    }

    @JvmStatic
    fun b(
        segment: Transition.Segment<*>,
        initialState: Any?,
        targetState: Any?,
    ): Boolean {
        return a(segment, initialState, targetState)
    }

}

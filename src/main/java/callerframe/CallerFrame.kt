/*
 * Links a stack trace element to its caller's frame, forming a chain.
 */
package callerframe

interface CallerFrame {

    val callerFrame: CallerFrame
    val stackTraceElement: StackTraceElement
}

package app.platform

/** Records an exception that was thrown while handling [cause]; SuppressedExceptionStrategy overrides it. */
open class ExceptionStrategy {
    // Before API 19 a Throwable holds no suppressed exceptions: there is nothing to record them in.
    open fun recordException(cause: Throwable, exception: Throwable) {}
}

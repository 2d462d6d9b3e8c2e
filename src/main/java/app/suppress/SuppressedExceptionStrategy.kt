/*
 * Attaches a secondary exception to a primary one with addSuppressed when Android's SDK level is
 * at least 19 or is unknown. On older levels it defers to the parent strategy. The level is read
 * once by reflection.
 */
package app.suppress

import app.platform.ExceptionStrategy

open class SuppressedExceptionStrategy : ExceptionStrategy() {
    final override fun recordException(cause: Throwable, exception: Throwable) {
        val sdkInt = AndroidVersion.sdkInt
        // null covers non-Android runtimes or a failed lookup, where addSuppressed is assumed
        // present.
        if (sdkInt == null || sdkInt >= 19) {
            cause.addSuppressed(exception)
        } else {
            super.recordException(cause, exception)
        }
    }

    internal object AndroidVersion {
        /**
         * The [Build.VERSION.SDK_INT] if we are running on android, or null if not.
         */
        val sdkInt: Int? = try {
            // Reflection avoids a compile-time Android dependency; a non-Int or non-positive
            // value, or any thrown error, yields null.
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null)
                .let { value ->
                    (value as? Int)?.takeIf { it > 0 }
                }
        } catch (e: Throwable) {
            null
        }
    }
}

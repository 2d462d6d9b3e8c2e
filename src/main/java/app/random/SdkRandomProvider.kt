/*
 * Chooses the Random implementation from the Android SDK level: b_2 below level 34, and
 * FallbackRandom when the level is 34 or higher or cannot be read.
 */
package app.random

import app.fallback.FallbackRandom
import app.platform.RandomProvider
import kotlin.random.Random
import kotlin.random.b_2

open class SdkRandomProvider : RandomProvider() {
    /** Android SDK level read by reflection; null when unavailable or not positive. */
    object SdkVersion {
        @JvmField
        val sdkInt: Int? =
            runCatching {
                // Reflection lets this load where android.os.Build is absent; any failure becomes
                // null.
                val versionClass = Class.forName("android.os.Build\$VERSION")
                val field = versionClass.getField("SDK_INT")
                (field.get(null) as? Int)
            }.getOrNull().takeIf { it != null && it > 0 }
    }

    final override fun createRandom(): Random = when {
        SdkVersion.sdkInt == null -> FallbackRandom()
        SdkVersion.sdkInt < 34 -> b_2()
        else -> FallbackRandom()
    }
}

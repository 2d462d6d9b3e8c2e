/*
 * Converts a Variance value to its matching TypeVariance.
 */
package app.types

import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance

object VarianceMapper {

    @JvmStatic
    fun toTypeVariance(variance: Variance): TypeVariance {
        // Without an else branch, a new Variance constant stops compilation until mapped.
        val typeVariance: TypeVariance = when (variance) {
            Variance.INVARIANT -> TypeVariance.INV
            Variance.IN_VARIANCE -> TypeVariance.IN
            Variance.OUT_VARIANCE -> TypeVariance.OUT
        }
        return typeVariance
    }
}

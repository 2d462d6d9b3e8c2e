/*
 * Contract for deciding whether type a is a subtype of type b.
 */
package app.types

interface SubtypeChecker {
    fun isSubtypeOf(a: TypeMarker, b: TypeMarker): Boolean
}

/*
 * Marker interface for a type constructor, adding nothing to TypeConstructorBase.
 */
package app.types

interface TypeConstructorMarker : TypeConstructorBase

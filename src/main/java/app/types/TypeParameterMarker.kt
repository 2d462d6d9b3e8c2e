/*
 * Marker interface for a type parameter, placed under TypeConstructorBase.
 */
package app.types

interface TypeParameterMarker : TypeConstructorBase

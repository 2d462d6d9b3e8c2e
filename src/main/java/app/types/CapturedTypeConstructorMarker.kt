/*
 * Marker interface for a captured type's constructor, counted as a TypeMarker.
 */
package app.types

interface CapturedTypeConstructorMarker : TypeMarker

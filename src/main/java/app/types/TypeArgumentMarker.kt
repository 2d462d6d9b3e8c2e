/*
 * Marker interface for a type argument, sharing TypeBase with other markers.
 */
package app.types

interface TypeArgumentMarker : TypeBase

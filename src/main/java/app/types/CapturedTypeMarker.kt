/*
 * Marker interface for a captured type; every instance is also a TypeMarker.
 */
package app.types

interface CapturedTypeMarker : TypeMarker

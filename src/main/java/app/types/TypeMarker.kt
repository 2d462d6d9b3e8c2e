/*
 * Marker interface for a type; adds no members to TypeBase.
 */
package app.types

interface TypeMarker : TypeBase

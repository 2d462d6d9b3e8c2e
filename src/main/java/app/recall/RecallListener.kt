/*
 * Declares a listener type that adds no members to RecallMarker.
 */
package app.recall

interface RecallListener : RecallMarker

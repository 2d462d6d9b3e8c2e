package app.recall

/** Marker types of the recall parts; they carry no members. */
interface RecallBase

interface RecallMarker

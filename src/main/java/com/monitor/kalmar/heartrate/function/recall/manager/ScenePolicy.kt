/*
 * Holds one scene's trigger codes, its interval key and its scene name. Because triggers is an
 * IntArray, equals, hashCode and toString are written by hand.
 */
package com.monitor.kalmar.heartrate.function.recall.manager

class ScenePolicy(val triggers: IntArray, val intervalKey: String, val scene: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScenePolicy) return false
        // The trigger arrays are compared by reference
        if (triggers !== other.triggers) return false
        if (intervalKey != other.intervalKey) return false
        if (scene != other.scene) return false
        return true
    }

    override fun hashCode(): Int {
        // contentHashCode hashes the array's values, so two policies with equal values in separate
        // arrays get the same hash even though equals keeps them apart.
        var result = triggers.contentHashCode()
        result = 31 * result + intervalKey.hashCode()
        result = 31 * result + scene.hashCode()
        return result
    }

    override fun toString(): String {
        // contentToString prints the values, such as [1, 2], and not the array's identity.
        return "ScenePolicy(triggers=${triggers.contentToString()}, intervalKey=$intervalKey, scene=$scene)"
    }


}

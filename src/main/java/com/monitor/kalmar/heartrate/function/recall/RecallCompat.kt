/*
 * Narrows configured recall dialog scenes, modes and notification types to enabled ones, with a
 * fallback when nothing survives.
 */
package com.monitor.kalmar.heartrate.function.recall

import com.monitor.kalmar.heartrate.function.recall.manager.RecallUtil

object RecallCompat {
    private val enableMode: List<Int> by lazy {
        listOf(1, 2, 3, 4)
    }

    /**
     * Keeps the scenes that RecallUtil.mDialogEnableStyle contains, in their original order, and
     * adds def if none remain. For example, [a, b] with enabled [b] gives [b], and with enabled []
     * gives [def].
     */
    fun filterEnabledScenes(def: String, scenes: Array<String>): MutableList<String> {
        val enabled = RecallUtil.mDialogEnableStyle
        val filtered = scenes.toMutableList()
            .also { it.retainAll(enabled) }
            .takeIf { it.isNotEmpty() } ?: emptyList()
        return filtered.toMutableList().also {
            if (it.isEmpty()) it.add(def)
        }
    }

    fun filterEnabledModes(types: IntArray): List<Int> {
        // Keeps modes 1 to 4 in order. [0, 2, 9] gives [2], and an empty or all-unknown array
        // gives [3].
        return types.toMutableList()
            .filter { it in enableMode }
            .takeIf { it.isNotEmpty() } ?: listOf(3)
    }

    fun filterEnabledTypes(def: String?, types: Array<String>): MutableList<String> {
        val enabled = RecallUtil.mNotificationEnableStyle
        val filtered = types.toMutableList()
            .also { it.retainAll(enabled) }
            .takeIf { it.isNotEmpty() } ?: emptyList()
        return filtered.toMutableList().also {
            // Unlike the dialog variant, a null def leaves the result empty.
            if (it.isEmpty()&&def!=null) it.add(def)
        }
    }

}

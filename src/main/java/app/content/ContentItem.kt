/*
 * Plain data holder for one heart-rate entry as shown in content lists.
 */
package app.content

import androidx.compose.ui.graphics.Color

data class ContentItem(
    val bpm: Int,
    val color: Color,
    val bpmDesc: String,
    val hourMin: String,
    val time: String,
    val note_age: String,
    val state: String
)

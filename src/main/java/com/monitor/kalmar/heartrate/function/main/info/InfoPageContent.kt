@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.monitor.kalmar.heartrate.function.main.info

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.monitor.kalmar.heartrate.function.main.MainViewModel

internal class InfoPageContent(
    private val show: Boolean,
    private val viewModel: MainViewModel,
    private val activity: Activity,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {

    // Recomposes the info page with the flags it was first composed with.
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed value is ignored; the stored flags, with bit 0 set, are passed
        // through updateChangedFlags.
        val content: @Composable () -> Unit = { infoPage(show, activity, viewModel) }
        // A composable lambda runs as a (Composer, Int) function, which is how a restart calls it.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, updateChangedFlags(changedFlags or 1))
    }
}

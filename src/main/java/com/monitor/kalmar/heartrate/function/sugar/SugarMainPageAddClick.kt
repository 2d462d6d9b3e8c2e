/*
 * Opens SugarEditActivity from the main page's add button, without the analytics event that the
 * guide-page handlers log.
 */
package com.monitor.kalmar.heartrate.function.sugar

import android.content.Context
import android.content.Intent

internal class SugarMainPageAddClick(
    private val context: Context
): () -> Unit {
    override fun invoke() {
        context.startActivity(Intent(context, SugarEditActivity::class.java))
    }
}

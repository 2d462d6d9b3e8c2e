/*
 * Returns the adView of the stored item and ignores the Context passed in.
 */
package com.monitor.kalmar.heartrate.function.main.info

import android.content.Context
import android.view.View
import com.monitor.kalmar.heartrate.function.main.AdItem

internal class AdViewFactory(
    private val item: Any
) : Function1<Context, View> {

    override fun invoke(context: Context): View {
        // Throws for a non-AdItem or a null adView.
        return (item as AdItem).adView!!
    }
}

package coil.util

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn

/** Shrunk helper holder App reaches: the application context and flow sharing. */
object b_2 {
    @JvmField
    var a: Context? = null

    /** Shares [flow] in [scope]; the upstream starts with the first collector and stays on. */
    @JvmStatic
    fun <T> E(flow: Flow<T>, scope: CoroutineScope): SharedFlow<T> = flow.shareIn(scope, SharingStarted.Lazily)
}

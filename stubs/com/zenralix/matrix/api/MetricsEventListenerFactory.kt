// Stand-in for the maker's SDK HTTP metrics, which can't be had here: each call gets a listener
// that times it from start to end.
package com.zenralix.matrix.api

import java.util.Collections
import java.util.WeakHashMap
import okhttp3.Call
import okhttp3.EventListener

object MetricsEventListenerFactory : EventListener.Factory {
    private val listeners = Collections.synchronizedMap(WeakHashMap<Call, MetricsEventListener>())

    override fun create(call: Call): EventListener = MetricsEventListener().also { listeners[call] = it }

    @JvmStatic
    fun getListener(call: Call): MetricsEventListener? = listeners[call]

    class MetricsEventListener : EventListener() {
        private var start = 0L
        private var end = 0L

        override fun callStart(call: Call) { start = System.currentTimeMillis() }
        override fun callEnd(call: Call) { end = System.currentTimeMillis() }
        override fun callFailed(call: Call, ioe: java.io.IOException) { end = System.currentTimeMillis() }

        override fun toString() = "MetricsEventListener{callTimeMillis=" + (if (end >= start) end - start else 0) + "}"
    }
}

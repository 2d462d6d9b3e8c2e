// Stand-in for the maker's SDK shared HTTP client, which can't be had here: one OkHttpClient whose
// calls get a metrics listener each.
package com.zenralix.matrix.api

import okhttp3.OkHttpClient

object MatrixOkHttpClient {
    @JvmStatic
    val client: OkHttpClient by lazy {
        OkHttpClient.Builder().eventListenerFactory(MetricsEventListenerFactory).build()
    }
}

/*
 * Holds one NewsApi client for App.baseUrl, built lazily on the first use of newsApi.
 */
package com.monitor.kalmar.heartrate.api

import com.monitor.kalmar.heartrate.App
import httpclient.NanoRetrofit

object RecallNewsRepo {


    val newsApi by lazy {
        NanoRetrofit.create(App.baseUrl).create(NewsApi::class.java)
    }

}

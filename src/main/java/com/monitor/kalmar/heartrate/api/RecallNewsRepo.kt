package com.monitor.kalmar.heartrate.api

import com.monitor.kalmar.heartrate.App

object RecallNewsRepo {


    /**
     * Created lazily on first access, with App.baseUrl read then.
     */
    val newsApi by lazy {
        coil.util.g.k(App.baseUrl).create(NewsApi::class.java)
    }

}

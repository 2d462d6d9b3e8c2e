package coil.util

import httpclient.NanoRetrofit
import retrofit2.Retrofit

/** Shrunk name of the app's Retrofit factory (httpclient.NanoRetrofit), as the callers reach it. */
object g {
    fun k(url: String): Retrofit = NanoRetrofit.create(url)
}

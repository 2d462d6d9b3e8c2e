// Stand-in for the maker's ads SDK load callback, which can't be had here.
package adsapi

import com.zenralix.uniads.loader.AdsLoadResult

interface RemoteCallback<T> {
    fun onAdLoaded(ad: AdsLoadResult<T>)
    fun onAdFailed()
}

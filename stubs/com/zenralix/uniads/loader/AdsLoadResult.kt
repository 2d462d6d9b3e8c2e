// Stand-in for the maker's ads SDK load result, which can't be had here: the loaded ad, recycled
// when it won't be shown.
package com.zenralix.uniads.loader

import com.zenralix.uniads.a_2

interface AdsLoadResult<out T> : a_2<T> {
    fun recycle()

    override fun b() = recycle()
}

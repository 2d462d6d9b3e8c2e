// Stand-in name: the maker's ads SDK load result (see AdsLoadResult) where the shrinker left it.
package com.zenralix.uniads.loader

typealias b_2<T> = AdsLoadResult<T>

// Stand-in name: the maker's SDK API reply wrapper (see ApiResult) where the shrinker left it.
package com.zenralix.matrix.api

typealias e<T> = ApiResult<T>

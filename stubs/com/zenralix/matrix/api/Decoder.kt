// Stand-in name: the maker's SDK API reply wrapper (see ApiResult) under another name.
package com.zenralix.matrix.api

typealias Decoder<T> = ApiResult<T>

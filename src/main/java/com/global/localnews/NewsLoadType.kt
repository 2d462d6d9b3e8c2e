package com.global.localnews

/** Where a news page comes from first: the network (cache as fallback) or the local cache. */
enum class NewsLoadType {
    NET,
    CACHE,
}

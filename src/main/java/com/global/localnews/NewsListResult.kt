package com.global.localnews

/** The news page result under the name the detail screen uses. */
typealias NewsListResult = NewsResult

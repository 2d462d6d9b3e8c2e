/*
 * Base for item providers that gives each instance one month/day formatter in the default locale,
 * built on first use.
 */
package com.monitor.kalmar.heartrate.function.newsdetail.adapter

import com.chad.library.adapter.base.provider.BaseItemProvider
import java.text.SimpleDateFormat
import java.util.Locale

abstract class NormalItemProvider : BaseItemProvider<Any>() {
    val dateFormat by lazy {
        SimpleDateFormat("MM/dd", Locale.getDefault())
    }

}

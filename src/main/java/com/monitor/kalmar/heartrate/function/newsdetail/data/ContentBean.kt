/*
 * Holds body text as a CharSequence, so styled spans can be kept.
 */
package com.monitor.kalmar.heartrate.function.newsdetail.data

data class ContentBean(val content: CharSequence)

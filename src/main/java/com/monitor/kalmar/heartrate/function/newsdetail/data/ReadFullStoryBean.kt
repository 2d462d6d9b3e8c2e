/*
 * Carries a single showShadow flag that is false when not passed.
 */
package com.monitor.kalmar.heartrate.function.newsdetail.data

data class ReadFullStoryBean(val showShadow: Boolean = false)

/*
 * Pairs a tab's display name with an integer category id.
 */
package com.monitor.kalmar.heartrate.function.main

/**
 * Being a data class, tabs with equal name and id compare equal.
 */
data class TabInfo(val name: String, val categoryId: Int)

/*
 * Base for the news screens: on creation it copies the recommend and recall flags and the source
 * string from the launching intent into fields that subclasses can override or read after
 * super.onCreate.
 */
package com.monitor.kalmar.heartrate.function.news

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

abstract class BaseNewsActivity : AppCompatActivity() {
    protected open var isFromRecommendModule: Boolean = false
    protected open var isFromRecallModule: Boolean  = false
    protected open var source: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra leaves both flags false and the source null.
        isFromRecommendModule = intent.getBooleanExtra("key_is_from_recommend", false)
        isFromRecallModule = intent.getBooleanExtra("key_is_from_recall", false)
        source = intent.getStringExtra("source")
    }
}

/*
 * Watches SharedPreferences and, when the "scenes" entry changes while recall is enabled for the
 * parser's context, runs the parser's freshNewsInNeed in a GlobalScope coroutine on the IO
 * dispatcher.
 */
package com.monitor.kalmar.heartrate.function.recall.manager

import android.content.SharedPreferences

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PreferenceChangeListener(private val policyParser: RecallPolicyParser) :
    SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onSharedPreferenceChanged(preferences: SharedPreferences, key: String?) {
        // key can be null, for example after clear() on newer Android versions, and a null key
        // fails this check like any other key.
        if ("scenes" != key) return
        if (!RecallPolicyParser.isRecallEnabled(policyParser.context)) return
        GlobalScope.launch(Dispatchers.IO) {
            policyParser.freshNewsInNeed()
        }
    }
}

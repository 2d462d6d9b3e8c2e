// Stand-in for the maker's attribution SDK helper, which can't be had here: no install
// attribution is ever known, so the debug dialog prints "null".
package com.zenralix.attribute

import android.content.SharedPreferences

object AttributeHelper {
    /** The attribution kept in the helper's preferences; the stand-in never has one. */
    class Info(@Suppress("UNUSED_PARAMETER") preferences: SharedPreferences) {
        val attribution: String? = null
    }
}

package com.monitor.kalmar.heartrate.ads

import android.content.Intent
import android.os.Bundle
import com.monitor.kalmar.heartrate.base.BaseActivity

/**
 * Shows the full-screen ad of the page in `extra_page_name` between two screens, then opens the
 * activity class in `extra_class_name` (when given) with the same extras, and finishes.
 */
class MiddleAdActivity : BaseActivity() {
    private var done = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showStandaloneAd(this, intent.getStringExtra("extra_page_name") ?: "", ::openNext) {}
    }

    private fun openNext() {
        if (done) return
        done = true
        (intent.getSerializableExtra("extra_class_name") as? Class<*>)?.let {
            startActivity(Intent(this, it).putExtras(intent))
        }
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Leaves only through openNext, once the ad is done.
    }
}

/*
 * Forwards each activity pause and resume to Adjust. On resume, it also sends Adjust's current
 * attribution into the attribution flow while no media source has been stored yet.
 */
package com.zenralix.attribute

import android.app.Activity
import android.text.TextUtils
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import kotlinx.coroutines.channels.ProducerScope

class AdjustLifecycleCallbacks(
  private val attributionUtils: AttributionUtils,
  private val producer: ProducerScope<AdjustAttribution>,
) : AttributionUtils.LifecycleCallbacks() {
  override fun onActivityPaused(activity: Activity) {
    Adjust.onPause()
  }

  override fun onActivityResumed(activity: Activity) {
    Adjust.onResume()

    if (Adjust.getAttribution() != null) {
      // TextUtils.isEmpty treats null and "" alike, so both count as not yet attributed.
      if (TextUtils.isEmpty(
          attributionUtils.currentAttribute.mediaSource,
        )
      ) {
        val adjustAttribution = Adjust.getAttribution()!!
        producer.trySend(adjustAttribution)
      }
    }
  }
}

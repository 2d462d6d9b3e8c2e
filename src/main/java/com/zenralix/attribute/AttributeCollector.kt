/*
 * Receives attributions from the main-process flow and ignores nulls and unchanged values. For a
 * new value it replaces the shared current attribution, writes each field plus an update timestamp
 * to the store, then notifies the listener.
 */
package com.zenralix.attribute

import kotlinx.coroutines.flow.FlowCollector

class AttributeCollector(private val attributionUtils: AttributionUtils) : FlowCollector<AttributionUtils.Attribution?> {
  override suspend fun emit(value: AttributionUtils.Attribution?) {
    if (value != null) {
      // adId and channel are neither compared nor stored, so a change in only those is dropped
      // with no write or notification.
      if (!sameAttribution(attributionUtils.currentAttribute, value)) {
        attributionUtils.currentAttribute = value
        // save to preferences
        with(attributionUtils.preferences.edit()) {
          put("media_source", value.mediaSource)
          put("click_time", value.clickTime)
          put("install_time", value.installTime)
          put("ad_site_id", value.adSiteId)
          put("ad_plan_id", value.adPlanId)
          put("ad_campaign_id", value.adCampaignId)
          put("ad_creative_id", value.adCreativeId)
          // Stored as JSON text; Attribution(prefs) falls back to an empty object if that text
          // fails to parse.
          put("extra_info", value.extraInfo.toString())
          put("mt_Params", value.mtParams)
          putLong(System.currentTimeMillis(), "previous_update_time")
          apply()
        }
        // Called only after currentAttribute is replaced, so the listener sees the same value
        // other readers now get.
        attributionUtils.listener?.onAttributionChanged(attributionUtils.currentAttribute)
      }
    }
  }
}

/** Equal in every stored field; the extra info is compared as text, as JSONObject has no equals. */
internal fun sameAttribution(a: AttributionUtils.Attribution?, b: AttributionUtils.Attribution): Boolean =
  a != null &&
    a.mediaSource == b.mediaSource &&
    a.clickTime == b.clickTime &&
    a.installTime == b.installTime &&
    a.adSiteId == b.adSiteId &&
    a.adPlanId == b.adPlanId &&
    a.adCampaignId == b.adCampaignId &&
    a.adCreativeId == b.adCreativeId &&
    a.extraInfo.toString() == b.extraInfo.toString() &&
    a.mtParams == b.mtParams

package com.zenralix.attribute

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils
import coil.util.g
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import k5.PrefsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import org.json.JSONObject

class AttributionUtils(
  private val application: Application,
  private val appToken: String,
  private val context: Context,
  private val appContext: Context,
) {
  internal val preferences by lazy {
    PrefsManager.getInstance(appContext).getStore("attribute_helper")
  }

  private val attributeApi by lazy {
    g.k(context).create(AttributeApi::class.java)
  }

  internal lateinit var currentAttribute: Attribution

  var listener: AttributionListener? = null

  @Suppress("TooGenericExceptionCaught")
  private suspend fun startAttributionTracking() {
    // Stored attribution is loaded first, so a non-organic value reaches the listener before any
    // network work. An empty or "organic" media source is not reported.
    currentAttribute = Attribution(preferences)
    if (!TextUtils.isEmpty(currentAttribute.mediaSource)) {
      if (!"organic".equals(currentAttribute.mediaSource, ignoreCase = true)) {
        listener?.onAttributionChanged(currentAttribute)
      }
    }

    val packageName = appContext.packageName
    val processName =
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        Application.getProcessName()
      } else {
        // Before API 28 the process is found by pid among running processes. If none matches or
        // the lookup throws, the package name is used, so this process counts as the main one.
        kotlin.runCatching {
          val activityManager = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
          val runningAppProcesses = activityManager.runningAppProcesses
          val pid = Process.myPid()
          val info = runningAppProcesses.find { it.pid == pid } ?: throw Exception()
          info.processName
        }.getOrDefault(application.packageName)
      }
    // Only the main process talks to Adjust; other processes follow the stored attribution.
    if (TextUtils.equals(packageName, processName)) {
      adjustFlow
        .map { getSelfAttributeWithRetry(it) }
        .flowOn(Dispatchers.IO)
        .collect(AttributeCollector(this))
    } else {
      // Other processes only rebuild the attribution from preference changes and notify when it
      // differs from the current one.
      preferences.registerOnSharedPreferenceChangeListener { sharedPreferences, _ ->
        if (sharedPreferences != null) {
          val attr = Attribution(sharedPreferences)
          if (attr != currentAttribute) {
            currentAttribute = attr
            listener?.onAttributionChanged(currentAttribute)
          }
        }
      }
    }
  }

  /**
   * Shared eagerly on the main scope, so Adjust is set up once, when this property is first read.
   * Adjust callbacks feed attributions into the flow.
   */
  private val adjustFlow by lazy {
    callbackFlow<AdjustAttribution> {
      val adjustConfig =
        AdjustConfig(
          application.applicationContext,
          appToken,
          AdjustConfig.ENVIRONMENT_PRODUCTION,
          true
        )
      adjustConfig.setLogLevel(LogLevel.SUPRESS)
      @Suppress(
        "ktlint:standard:argument-list-wrapping",
        "ktlint:standard:comment-spacing",
      )
      adjustConfig.setOnAttributionChangedListener { adjustAttribution ->
        trySend(adjustAttribution)
      }
      adjustConfig.setOnDeeplinkResponseListener {
        // The deeplink listener is always called on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
          listener?.onDeeplink(it)
        }
        true
      }

      Adjust.onCreate(adjustConfig)
      application.registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks(this@AttributionUtils, this))
      Adjust.onResume()
      // At start, an existing Adjust attribution is sent again only while the current media source
      // is organic.
      if (Adjust.getAttribution() != null) {
        if ("organic".equals(currentAttribute.mediaSource, ignoreCase = true)) {
          val adjustAttribution = Adjust.getAttribution()
          trySend(adjustAttribution)
        }
      }
      // Keeps the producer open so later attribution changes still reach the collector.
      awaitClose()
    }.shareIn(CoroutineScope(Dispatchers.Main), SharingStarted.Eagerly)
  }

  /**
   * Only the first response that carries data becomes an Attribution. Otherwise the result is
   * null, and the collector ignores it.
   */
  private suspend fun getSelfAttributeWithRetry(adjustAttribution: AdjustAttribution) =
    backOffLinearRetry(1000) {
      attributeApi.fetchAttribute(
        AttributeRequest().apply {
          appId = application.packageName
          oaid = this@AttributionUtils.context.getOaid()
          useClientIp = true
          idfa = this@AttributionUtils.context.getAdvertisingId()
          googleReferrer = adjustAttribution.toString()
        },
      ).decode().bind()
    }.mapNotNull {
      it.data?.let { payload ->
        Attribution(
          adId = payload.adId,
          channel = payload.channel,
          network = payload.network,
          clickTime = payload.clickTime,
          installTime = payload.installTime,
          extraInfo =
            try {
              // Malformed extra info becomes an empty object instead of failing the whole fetch.
              JSONObject(payload.extraInfo)
            } catch (e: Exception) {
              JSONObject()
            },
          mtParams = payload.mtParams,
          adSiteId = payload.adSiteID,
          adPlanId = payload.adPlanID,
          adCreativeId = payload.adCreativeID,
          adCampaignId = payload.adCampaignID,
        )
      }
    }.firstOrNull()
}

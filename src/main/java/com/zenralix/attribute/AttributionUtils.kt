/*
 * Keeps an install's attribution, starting from the copy in the "attribute_helper" store. In the
 * main process it starts Adjust and merges Adjust attributions from three sources into one shared
 * flow. Each attribution becomes a server request on IO, and AttributeCollector stores and
 * announces the result. Other processes instead watch the store for changes. currentAttribute is
 * shared by all of these and must be set before adjustFlow is first touched.
 */
package com.zenralix.attribute

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Process
import android.text.TextUtils
import coil.util.g
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.zenralix.attribute.nano.AttributeProto.AttributeRequest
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
  /** App's form: the attribution server's base URL and who hears of changes. */
  constructor(application: Application, baseUrl: String, listener: AttributionListener?) :
    this(application, baseUrl, application, application) {
    // Assigned after init has launched tracking. The launch on Dispatchers.Main is dispatched
    // rather than run in place, so when this is built on the main thread the listener is set
    // before the stored attribution is announced.
    this.listener = listener
  }

  /** One install's attribution, as stored in "attribute_helper"; the media source is the network. */
  data class Attribution(
    val adId: String? = null,
    val channel: String? = null,
    val network: String? = null,
    val clickTime: String? = null,
    val installTime: String? = null,
    val extraInfo: JSONObject = JSONObject(),
    val mtParams: String? = null,
    val adSiteId: String? = null,
    val adPlanId: String? = null,
    val adCreativeId: String? = null,
    val adCampaignId: String? = null,
  ) {
    /**
     * Read-only alias, so the media_source key and every comparison go through network.
     */
    val mediaSource: String? get() = network

    /**
     * Rebuilds an attribution from stored keys. adId and channel are never stored, so they come
     * back null, and a missing or malformed extra_info yields an empty JSONObject.
     */
    constructor(prefs: SharedPreferences) : this(
      network = prefs.getString("media_source", null),
      clickTime = prefs.getString("click_time", null),
      installTime = prefs.getString("install_time", null),
      extraInfo = kotlin.runCatching { JSONObject(prefs.getString("extra_info", null) ?: "{}") }.getOrDefault(JSONObject()),
      mtParams = prefs.getString("mt_Params", null),
      adSiteId = prefs.getString("ad_site_id", null),
      adPlanId = prefs.getString("ad_plan_id", null),
      adCreativeId = prefs.getString("ad_creative_id", null),
      adCampaignId = prefs.getString("ad_campaign_id", null),
    )
  }

  interface AttributionListener {
    fun onAttributionChanged(attribution: Attribution)

    fun onDeeplink(deeplink: Uri?) {}
  }

  /** Activity callbacks with nothing to do unless overridden. */
  abstract class LifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: android.app.Activity, savedInstanceState: android.os.Bundle?) {}
    override fun onActivityStarted(activity: android.app.Activity) {}
    override fun onActivityResumed(activity: android.app.Activity) {}
    override fun onActivityPaused(activity: android.app.Activity) {}
    override fun onActivityStopped(activity: android.app.Activity) {}
    override fun onActivitySaveInstanceState(activity: android.app.Activity, outState: android.os.Bundle) {}
    override fun onActivityDestroyed(activity: android.app.Activity) {}
  }

  companion object {
    /** The stored attribution under App's name. */
    fun AttributionInfo(prefs: SharedPreferences) = Attribution(prefs)
  }

  internal val preferences by lazy {
    PrefsManager.getInstance(appContext).getStore("attribute_helper")
  }

  private val attributeApi by lazy {
    g.k(appToken).create(AttributeApi::class.java)
  }

  /**
   * Assigned first thing in startAttributionTracking. AdjustLifecycleCallbacks, adjustFlow and
   * AttributeCollector all read it, and reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  internal lateinit var currentAttribute: Attribution

  var listener: AttributionListener? = null

  init {
    // The scope is never kept or cancelled, so tracking runs as long as the process.
    CoroutineScope(Dispatchers.Main).launch { startAttributionTracking() }
  }

  @Suppress("TooGenericExceptionCaught")
  private suspend fun startAttributionTracking() {
    currentAttribute = Attribution(preferences)
    // At startup the stored attribution is announced only when it names a network other than
    // organic (case-insensitive); an empty or organic one stays silent.
    if (!TextUtils.isEmpty(currentAttribute.mediaSource)) {
      if (!"organic".equals(currentAttribute.mediaSource, ignoreCase = true)) {
        listener?.onAttributionChanged(currentAttribute)
      }
    }

    val packageName = appContext.packageName
    // Before API 28 the name is found by matching this pid among running processes. If that lookup
    // fails, the package name is used, so the process is treated as the main one.
    val processName =
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        Application.getProcessName()
      } else {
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
      // The first use of adjustFlow starts Adjust. Server requests run on IO through flowOn, while
      // AttributeCollector receives the results back on the Main context of this coroutine.
      adjustFlow
        .map { getSelfAttributeWithRetry(it) }
        .flowOn(Dispatchers.IO)
        .collect(AttributeCollector(this))
    } else {
      // Other processes only rebuild the attribution from preference changes and notify when it
      // differs from the current one, compared as AttributeCollector compares it.
      preferences.registerOnSharedPreferenceChangeListener { sharedPreferences, _ ->
        if (sharedPreferences != null) {
          val attr = Attribution(sharedPreferences)
          if (!sameAttribution(currentAttribute, attr)) {
            currentAttribute = attr
            listener?.onAttributionChanged(currentAttribute)
          }
        }
      }
    }
  }

  private val adjustFlow by lazy {
    // The flow never completes, because awaitClose with no block suspends until cancellation.
    // shareIn with Eagerly starts it at once in an unbound Main scope, so Adjust is set up once
    // per instance.
    callbackFlow<AdjustAttribution> {
      // The final true lets LogLevel.SUPRESS actually silence Adjust's logs.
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
      // trySend does not suspend, so the Adjust callback returns at once.
      adjustConfig.setOnAttributionChangedListener { adjustAttribution ->
        trySend(adjustAttribution)
      }
      adjustConfig.setOnDeeplinkResponseListener {
        CoroutineScope(Dispatchers.Main).launch {
          listener?.onDeeplink(it)
        }
        // Returning true lets Adjust open the deeplink itself, while the listener is told
        // asynchronously on Main.
        true
      }

      Adjust.onCreate(adjustConfig)
      application.registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks(this@AttributionUtils, this))
      Adjust.onResume()
      if (Adjust.getAttribution() != null) {
        // The startup send happens only when the stored network is organic, which gives an organic
        // install another server lookup; the resume callback covers the empty case.
        if ("organic".equals(currentAttribute.mediaSource, ignoreCase = true)) {
          val adjustAttribution = Adjust.getAttribution()!!
          trySend(adjustAttribution)
        }
      }
      awaitClose()
    }.shareIn(CoroutineScope(Dispatchers.Main), SharingStarted.Eagerly)
  }

  /**
   * Retries the request through backOffLinearRetry(1000) and turns the first non-null data payload
   * into an Attribution, or returns null if none arrives. The Adjust attribution travels only as
   * its toString text in googleReferrer.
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
              // Invalid or absent extra info becomes an empty object instead of failing the whole
              // result.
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

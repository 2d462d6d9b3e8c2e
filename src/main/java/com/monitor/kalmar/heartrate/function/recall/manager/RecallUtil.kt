package com.monitor.kalmar.heartrate.function.recall.manager

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.os.Parcel
import android.os.PowerManager
import android.view.Display
import androidx.core.os.bundleOf
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.request.ImageRequest
import com.zenralix.news.nano.NewsProto.NewsInfo
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.function.recall.CommSimplifyFunActivity
import com.monitor.kalmar.heartrate.function.recall.RecallFlags
import com.monitor.kalmar.heartrate.function.recall.manager.entity.PreloadImageBean
import com.monitor.kalmar.heartrate.function.recall.manager.entity.RecallContent
import com.monitor.kalmar.heartrate.function.recall.manager.entity.RecallData
import java.util.regex.Pattern
import prefs.PrefsManager
import analytics.EventTracker

object RecallUtil {

    /**
     * Collects static String values of UiTemplate that start with "notification", once on first
     * access. If a field read throws, the scan stops and the values found so far are kept.
     */
    val mNotificationEnableStyle: List<String> by lazy {
        val result = mutableListOf<String>()
        try {
            RecallConfig.UiTemplate::class.java.declaredFields.forEach { field ->
                val fieldValue = field.get(null)
                if (fieldValue is String && fieldValue.startsWith("notification")) {
                    result.add(fieldValue)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        result
    }

    /**
     * Same scan as mNotificationEnableStyle, for values starting with "dialog".
     */
    val mDialogEnableStyle: List<String> by lazy {
        val result = mutableListOf<String>()
        try {
            RecallConfig.UiTemplate::class.java.declaredFields.forEach { field ->
                val fieldValue = field.get(null)
                if (fieldValue is String && fieldValue.startsWith("dialog")) {
                    result.add(fieldValue)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        result
    }

    /**
     * Title and content are always written, even when null. The content group and icon URL are
     * written only when non-empty.
     */
    fun putContentFields(params: MutableMap<String, Any?>, content: RecallContent) {
        if (content.contentId.isNotEmpty()) {
            params["content_group"] = content.contentId
        }
        params["title"] = content.title
        params["content"] = content.content
        content.iconUrl?.takeIf { it.isNotEmpty() }?.let {
            params["icon_url"] = it
        }
        val rawData = content.extra
        if (rawData is NewsInfo) {
            params["id"] = rawData.id
            params["news_id"] = rawData.newsId
            params["template_ID"] = rawData.templateId
        }
        params["content_language"] = content.language
        params["jump_act"] = content.action
    }

    fun preloadImages(images: Set<PreloadImageBean>) {
        val context = App.instance
        val loader = ImageLoader.Builder(context).components(
            ComponentRegistry.Builder().add(
                GifDecoder.Factory()
            ).build()
        ).build()

        // A header that fails to add is skipped, so the image request is still sent without it.
        val result = images.map {
            val request = ImageRequest.Builder(context).data(it.url)
            it.headers.toMap().forEach { (key, value) ->
                try {
                    request.addHeader(key, value)
                } catch (e: Exception) {
                }
            }
            request.build()
        }
        // Requests are only enqueued. Nothing waits for the loads, and failures are not reported.
        result.forEach(loader::enqueue)
    }

    /**
     * 构建召回事件通用参数（用于埋点和上报）
     * 包含场景、UI模板和内容字段等信息
     */
    fun buildEventParams(recallData: RecallData): MutableMap<String, Any?> {
        return mutableMapOf<String, Any?>().apply {
            put("scene", recallData.scene)
            put("style", recallData.uiTemplate)
            put("glb_trigger", recallData.trigger)
            val deviceStateTags = buildDeviceStateTags(App.instance)
            if (deviceStateTags != null) {
                put("fsi_env", deviceStateTags)
            }
            putContentFields(this, recallData.content)
        }
    }

    /**
     * 从内容的候选模板中随机选择一个
     *
     * @param recallConfig 召回内容，包含候选模板列表
     * @return 随机选中的模板名称，候选列表为空时返回策略配置的默认模板
     */
    fun pickTemplate(recallConfig: RecallContent): String {
        val templates = recallConfig.dialogTemplates
        // An empty candidate list falls back to the dialog style from the policy.
        if (templates.isEmpty()) {
            return RecallPolicyParser.instance.dialogStyle
        }

        return templates.random()
    }

    /**
     * 构建设备当前状态的标签字符串。
     */
    fun buildDeviceStateTags(context: App): String {
        val tags = mutableListOf<String>()

        // Any exception while reading display, power or keyguard state drops the remaining device
        // tags but keeps those already added, and the verify and app_env tags below are still
        // appended. Example result:
        // "display_state_on|power_screen_on|power_interactive|keyguard_device_unlocked|keyguard_device_secure|keyguard_unlocked|keyguard_secure|verify_true|app_env_false".
        kotlin.runCatching {
            val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
            val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            val display = displayManager.getDisplay(Display.DEFAULT_DISPLAY)

            when (display.state) {
                Display.STATE_OFF -> "display_state_off"
                Display.STATE_ON -> "display_state_on"
                Display.STATE_DOZE -> "display_state_doze"
                Display.STATE_DOZE_SUSPEND -> "display_state_doze_suspend"
                Display.STATE_VR -> "display_state_vr"
                Display.STATE_ON_SUSPEND -> "display_state_on_suspend"
                else -> "display_state_unknown"
            }.let {
                tags.add(it)
            }

            if (powerManager.isScreenOn) {
                tags.add("power_screen_on")
            } else {
                tags.add("power_screen_off")
            }

            if (powerManager.isInteractive) {
                tags.add("power_interactive")
            } else {
                tags.add("power_not_interactive")
            }

            if (keyguardManager.isDeviceLocked) {
                tags.add("keyguard_device_locked")
            } else {
                tags.add("keyguard_device_unlocked")
            }

            if (keyguardManager.isDeviceSecure) {
                tags.add("keyguard_device_secure")
            } else {
                tags.add("keyguard_device_unsecure")
            }

            if (keyguardManager.isKeyguardLocked) {
                tags.add("keyguard_locked")
            } else {
                tags.add("keyguard_unlocked")
            }

            if (keyguardManager.isKeyguardSecure) {
                tags.add("keyguard_secure")
            } else {
                tags.add("keyguard_unsecure")
            }

        }

        tags.add("verify_${App.instance.isVerified}")
        // This is true only when RecallFlags is enabled and the app is not verified.
        tags.add("app_env_${RecallFlags.enabled && !App.instance.isVerified}")

        return tags.joinToString("|")
    }

    fun isRecallWhiteListEnabled(): Boolean {
        // Defaults to true when the flag was never stored.
        return PrefsManager.getInstance(App.instance).getPreferences("page_recall")
            .getBoolean("recall_key_is_ac_wh_rl", true)
    }

    /**
     * 解析类似 $template$ 的形式, 获取template.
     */
    fun extractTemplateName(regexScene: String?): String? {
        if (regexScene == null) return null
        if (!regexScene.startsWith("$")) return regexScene
        if (coil.size.h.A(regexScene)) return regexScene
        val start = regexScene.indexOf("$") + 1
        val end = regexScene.indexOf("$", start)
        if (end < 0) return null
        return regexScene.substring(start, end)
    }

    /** The template name of a scene, as extractTemplateName gives it. */
    fun regexScene(scene: String?): String? = extractTemplateName(scene)

    /**
     * 逐个处理文本中的 {xxx} 占位符，并拼接剩余文本。
     */
    fun fillPlaceholders(context: Context, text: String?): String {
        if (text.isNullOrEmpty()) {
            return ""
        }

        // A placeholder names a string resource, e.g. "{app_name}"; one that names none stays as
        // written. The value is quoted, so a "$" or "\" in it is copied literally.
        val regex = "\\{([a-z_]*)\\}"
        val pattern = Pattern.compile(regex).matcher(text)
        val textBuilder = StringBuffer()
        var textLastFindIndex = -1
        while (pattern.find()) {
            val group = pattern.group()
            val resId = context.resources.getIdentifier(pattern.group(1), "string", context.packageName)
            val value = if (resId != 0) context.getString(resId) else group
            pattern.appendReplacement(textBuilder, java.util.regex.Matcher.quoteReplacement(value))
            textLastFindIndex = pattern.end()
        }

        // With no match, the whole text is copied. Otherwise only the tail after the last match is
        // added. Example: "Hi {app_name}!" copies "Hi " and the app name in the loop, then "!".
        if (textLastFindIndex == -1) {
            textBuilder.append(text)
        } else if (textLastFindIndex < text.length) {
            textBuilder.append(text.substring(textLastFindIndex))
        }

        return textBuilder.toString()
    }

    fun buildRecallIntent(
        context: Context,
        actionConfig: RecallRoute,
        content: RecallContent,
        uiTemplate: String,
        launchStyle: String?,
        glbTrigger: Int,
        launchCounter: Int,
        scene: String,
    ): Intent {

        val realTemplate = extractTemplateName(content.regexScene)
        val intent = Intent(context, CommSimplifyFunActivity::class.java)
        val rawData = content.extra
        if (rawData != null) {
            // The extra is sent twice: as marshalled bytes under "extra_tr_data" and as a
            // parcelable under "key_content_extra". The Parcel is recycled once its bytes are
            // taken.
            val parcel = Parcel.obtain()
            rawData.writeToParcel(parcel, 0)
            val byteArray = parcel.marshall()
            parcel.recycle()
            intent.putExtra("extra_tr_data", byteArray) // 传给公共Activity的key和value
        }

        // News-specific extras and the icon URL are added only when h.A accepts the template.
        if (coil.size.h.A(realTemplate)) {
            intent.putExtra("source", "recall")
            if (rawData is NewsInfo) {
                intent.putExtra("template_id", rawData.templateId)
                intent.putExtra("id", rawData.id)
                intent.putExtra("category", rawData.category)
            }
            if (content.iconUrl != null) {
                intent.putExtra("icon_url", content.iconUrl)
            }
        }

        intent.putExtra("key_is_from_recall", true)
        content.extra?.let { intent.putExtra("key_content_extra", it) }

        intent.putExtra(
            "key_notify_id",
            RecallAlertManager.AlertKeys.computeTypeKey(content, actionConfig.function)
        )
        intent.putExtra("key_function_type", actionConfig.function)
        intent.putExtra("key_recall_target_activity", actionConfig.target.activityClass.name)
        intent.putExtra("key_track_click_in_task_activity", true)
        intent.putExtra("key_report_if_need", true)

        // 上报业务字段
        val nCkUsed = bundleOf().apply {
            putString("style", uiTemplate)
            putString("launch_style", launchStyle)
            putInt("glb_trigger", glbTrigger)
            putInt("launch_counter", launchCounter)
            putString("scene", scene)
            putString("title", content.title)
            putString("content", content.content)
            putString("jump_act", content.action)
            if (content.contentId.isNotEmpty()) {
                putString("content_group", content.contentId)
            }
            putString("content_language", content.language)
            content.iconUrl?.apply {
                if (this.isNotEmpty()) {
                    putString("icon_url", this)
                }
            }
            val rawData = content.extra
            if (rawData is NewsInfo) {
                putLong("template_ID", rawData.templateId)
                putLong("id", rawData.id)
                putString("news_id", rawData.newsId)
                putString("category", rawData.category)
            }
            putString("present_mod", "notification")

        }
        intent.putExtra("n_ck_used", nCkUsed)
        intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP
                or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        return intent
    }

    fun reportNotificationDialogShow(
        recallData: RecallData, launchCounter: Int,
        extraResultMap: Map<String, Any?>,
    ) {
        val params = buildEventParams(recallData)
        params["launch_style"] = recallData.launchStyle
        params["launch_counter"] = launchCounter
        // 上报黑白名单状态
        params["bk_en"] = !isRecallWhiteListEnabled()
        // Entries from extraResultMap go in last and overwrite same-named keys such as bk_en or
        // launch_counter.
        params.putAll(extraResultMap)
        EventTracker.logEvent(
            "event_recall_notification_dialog_show",
            params,
            null
        )
    }

    fun reportNotificationDialogClick(
        clickType: String,
        recallData: RecallData,
        launchCounter: Int,
        extraResultMap: Map<String, Any?>,
    ) {
        val params = buildEventParams(recallData)
        params["click_type"] = clickType
        params["from_atmc"] = false
        params["launch_style"] = recallData.launchStyle
        params["launch_counter"] = launchCounter
// 上报黑白名单状态
        params["bk_en"] = !isRecallWhiteListEnabled()
        // Entries from extraResultMap go in last and overwrite same-named keys.
        params.putAll(extraResultMap)
        EventTracker.logEvent(
            "event_recall_notification_dialog_click",
            params,
            null
        )
    }

    /**
     * Null counts as length 0. Longer strings sort first.
     */
    class LengthDescComparator : Comparator<String> {

        override fun compare(o1: String?, o2: String?): Int {
            return (o2?.length ?: 0).compareTo(o1?.length ?: 0)
        }
    }

    /**
     * Null counts as length 0. Shorter strings sort first.
     */
    class LengthAscComparator : Comparator<String> {

        override fun compare(o1: String?, o2: String?): Int {
            return (o1?.length ?: 0).compareTo(o2?.length ?: 0)
        }
    }

    /**
     * 按通知样式的字数限制选择标题：优先取不超过限制的最长标题，否则取达到限制的最短标题。
     */
    suspend fun updateRecallTitle(
        content: RecallContent, launchStyle: RecallAlertManager.LaunchStyle,
    ) {
        // The title stays unchanged when there is no notification style, the extra is not
        // NewsInfo, or no response loads.
        val notification = launchStyle.notification ?: return
        val rawData = content.extra
        if (rawData !is NewsInfo) return
        val cps = rawData.showTitles
        val response = RecallPolicyParser.instance.newsRepository.getNewsFirstResponse() ?: return
        val wantCount = response.notificationStyleCharacterLimit
            .find { it.key == notification }?.value ?: -1
        var realTitle: String? = null
        cps.sortedWith(LengthDescComparator()).apply {

            labelFind@ for (text in this) {
                if (text.length <= wantCount) {
                    realTitle = text
                    break@labelFind
                }
            }
        }

        // An empty title that fits also counts as not found, so the fallback search runs.
        if (realTitle.isNullOrEmpty()) {
            realTitle = cps.sortedWith(LengthAscComparator())
                .firstOrNull { it.length >= wantCount }
        }

        realTitle?.run { content.title = this }
    }

}

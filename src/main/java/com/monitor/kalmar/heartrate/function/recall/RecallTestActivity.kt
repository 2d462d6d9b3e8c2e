/*
 * Gives a screen of buttons that fire recall alerts or a recall notification on demand. Most
 * buttons call RecallAlertManager.alert, either with 1 through showRecall or with 0 inline, or
 * hand off to listener objects built with this activity. The notification path runs remindNTp,
 * which picks random routable content. It then runs buildRecallInfo, which turns the proto into
 * RecallContent, and remind, which builds the intent and RecallData and shows them through
 * NotificationAlert on the main thread. The spinner and the plain button share selectedTemplate,
 * which names the UI template for that path.
 */
package com.monitor.kalmar.heartrate.function.recall

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.zenralix.notification.nano.RecallProto
import com.zenralix.theme.nano.HealthProto
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.function.recall.manager.NotificationAlert
import com.monitor.kalmar.heartrate.function.recall.manager.RecallAlertManager
import com.monitor.kalmar.heartrate.function.recall.manager.RecallPolicyParser
import com.monitor.kalmar.heartrate.function.recall.manager.RecallRoute
import com.monitor.kalmar.heartrate.function.recall.manager.RecallUtil
import com.monitor.kalmar.heartrate.function.recall.manager.entity.RecallContent
import com.monitor.kalmar.heartrate.function.recall.manager.entity.RecallData
import com.monitor.kalmar.heartrate.utils.GsonUtils
import databinding.ActivityRecallTestBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import preferences.PrefsManager

@SuppressLint("InlinedApi")
class RecallTestActivity : AppCompatActivity() {
    /**
     * The binding is inflated on first access, which setContentView in onCreate triggers before
     * any listener is attached to its views.
     */
    val binding: ActivityRecallTestBinding by lazy {
        ActivityRecallTestBinding.inflate(layoutInflater)
    }

    fun logPrefs(name: String) {
        val prefs = PrefsManager.get(this).getPrefs(name).all
        prefs.entries.forEach {
            val key = it.key
            val value = GsonUtils.toJson(it.value)
        }
    }

    /**
     * UI template name for the plain button; it starts empty and follows the spinner once enabled
     * styles exist.
     */
    var selectedTemplate: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.button17.setOnClickListener {
            // remindNTp suspends, so it runs in lifecycleScope, whose coroutines are cancelled
            // when this activity is destroyed.
            lifecycleScope.launch {
                // Buttons 17, 15 and 16 send fixed template names; only the plain button uses the
                // spinner's choice.
                remindNTp("1")
            }
        }
        // The seven showRecall buttons pass 1 as alert's second argument, while button2 to button8
        // below send the same seven actions with 0.
        binding.button10.setOnClickListener {
            showRecall(this, RecallFun.START_DIALOG)
        }
        binding.button11.setOnClickListener {
            showRecall(this, RecallFun.SET_SON_ELAPSED)
        }
        binding.button1.setOnClickListener {
            showRecall(this, RecallFun.RECALL_WEATHER_LOGIN)
        }
        binding.button9.setOnClickListener {
            showRecall(this, RecallFun.RECALL_WEATHER_AQI)
        }
        binding.button12.setOnClickListener {
            showRecall(this, RecallFun.SCREEN_BRIGHT)
        }
        binding.button13.setOnClickListener {
            showRecall(this, RecallFun.BREATH_RING)
        }
        binding.button14.setOnClickListener {
            showRecall(this, RecallFun.THEME_RETURN)
        }
        binding.button15.setOnClickListener {
            lifecycleScope.launch {
                remindNTp("2")
            }
        }
        binding.button16.setOnClickListener {
            lifecycleScope.launch {
                remindNTp("3")
            }
        }
        binding.button2.setOnClickListener {
            RecallAlertManager.getAndInstance().alert(RecallFun.START_DIALOG, 0, this)
        }
        binding.button3.setOnClickListener {
            RecallAlertManager.getAndInstance().alert(RecallFun.SET_SON_ELAPSED, 0, this)
        }
        binding.button4.setOnClickListener {
            RecallAlertManager.getAndInstance().alert(RecallFun.RECALL_WEATHER_LOGIN, 0, this)
        }
        binding.button5.setOnClickListener {
            RecallAlertManager.getAndInstance().alert(RecallFun.RECALL_WEATHER_AQI, 0, this)
        }
        binding.button6.setOnClickListener {
            RecallAlertManager.getAndInstance().alert(RecallFun.SCREEN_BRIGHT, 0, this)
        }
        binding.button7.setOnClickListener {
            RecallAlertManager.getAndInstance().alert(RecallFun.BREATH_RING, 0, this)
        }
        binding.button8.setOnClickListener {
            RecallAlertManager.getAndInstance().alert(RecallFun.THEME_RETURN, 0, this)
        }
        // These buttons get separate listener classes, each built with this activity and a fixed
        // int.
        binding.button18.setOnClickListener(RecallTestMainClickListener(this, 0))
        binding.button19.setOnClickListener(RecallTestMainClickListener(this, 2))
        binding.button20.setOnClickListener(RecallArticleClickListener(this, 0))
        binding.button21.setOnClickListener(RecallRingClickListener(this, 1))
        binding.button22.setOnClickListener(RecallBrightClickListener(this, 1))
        binding.button23.setOnClickListener(RecallReturnClickListener(this, 1))
        binding.button24.setOnClickListener(RecallWeatherLoginClickListener(this, 1))
        binding.button25.setOnClickListener(RecallWeatherAqiClickListener(this, 1))
        binding.button.setOnClickListener {
            lifecycleScope.launch {
                remindNTp(selectedTemplate)
            }
        }
        // With no enabled styles, the spinner gets no adapter and selectedTemplate stays empty.
        val enabledStyles = RecallUtil.mNotificationEnableStyle
        if (enabledStyles.isNotEmpty()) {
            // Preselects the first style, so the plain button has a template before any selection
            // callback fires.
            selectedTemplate = enabledStyles.first()
            val adapter = ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, enabledStyles)
            binding.spinner.adapter = adapter
            binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // position indexes enabledStyles directly because the adapter was built from
                    // that same list.
                    selectedTemplate = enabledStyles[position]
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    // An empty name still passes remind's null check, so the notification is built
                    // with an empty template.
                    selectedTemplate = ""
                }
            }
        }
    }

    /**
     * Keeps only notifications whose action has a route, drops "news", and picks one at random.
     * Returns without sending anything if no entry survives both filters.
     */
    suspend fun remindNTp(uiTemplate: String) {
        val list = RecallPolicyParser.instance.contentRepository.allContentList()
        val newList = list.filter { RecallRoute.ROUTES.containsKey(it.action) }
        val filterList = newList.filter { it.action != "news" }
        val randomNInfo = filterList.randomOrNull()
        // buildRecallInfo also returns null when the chosen entry's scene yields no template name,
        // which ends this call as well.
        val content = buildRecallInfo(randomNInfo, this) ?: return
        // This path sends no style extra.
        remind(content, uiTemplate, null, this)
    }

    companion object {
        /**
         * Returns silently unless content.action has a route and name is non-null. The route
         * supplies the function and icon for RecallData. Together with the content, tracking value
         * and scene, it also builds the intent that the notification carries.
         */
        suspend fun remind(content: RecallContent, name: String?, styleExtra: String?, ctx: AppCompatActivity) {
            val actionConfig = RecallRoute.ROUTES[content.action] ?: return
            val displayed = content.regexScene
            val launchStyle = RecallAlertManager.LaunchStyle(name, null, styleExtra)
            // A one-element list holding 3; its first element becomes originalAlertType, and the
            // same list is passed to showAlert.
            val mode = arrayListOf(3)
            // Nothing is shown for a null name, even though a LaunchStyle was already built for
            // it.
            if (name == null) return
            val value = launchStyle.getShowAndClickTrackValue()
            val intent = RecallUtil.buildRecallIntent(
                ctx,
                actionConfig,
                content,
                name,
                value,
                9,
                0,
                displayed
            )
            val data = RecallData(
                actionConfig.function,
                content.regexScene,
                content,
                intent,
                actionConfig.icon.iconRes,
                extra = content.extra,
                uiTemplate = name,
                originalAlertType = mode[0],
                launchStyle = launchStyle.getShowAndClickTrackValue(),
                trigger = 1
            )
            // Switching to the main dispatcher lets callers invoke remind from any dispatcher.
            withContext(Dispatchers.Main) {
                NotificationAlert.getAndInstance()
                    .showAlert(ctx, data, launchStyle, actionConfig, 0, mode)
            }

        }

        /**
         * Returns null for a null proto or for a scene with no extractable template name.
         * Otherwise it copies the proto into RecallContent and fills placeholders in the four text
         * fields using the activity.
         */
        fun buildRecallInfo(nInfo: RecallProto.NotificationInfo?, activity: AppCompatActivity): RecallContent? {
            if (nInfo == null) return null
            var articleInfo: HealthProto.ArticleInfo? = null
            // Only the heartrate/article action has its extra parsed as an ArticleInfo payload.
            if (nInfo.extra != null && nInfo.action == "heartrate/article") {
                // A payload that fails to parse leaves articleInfo null, and the content is still
                // built.
                try {
                    articleInfo =
                        HealthProto.ArticleInfo.parseFrom(nInfo.extra)
                } catch (e: Exception) {
                }
            }
            // The extracted name becomes regexScene, which remind later passes to both the intent
            // and RecallData.
            val regexScene = RecallUtil.extractTemplateName(nInfo.scene) ?: return null
            // An empty icon URL is stored as null, and the template and mode lists pass through
            // RecallCompat filters.
            return RecallContent(
                nInfo.contentId,
                RecallUtil.fillPlaceholders(activity, nInfo.title),
                RecallUtil.fillPlaceholders(activity, nInfo.content),
                RecallUtil.fillPlaceholders(activity, nInfo.positiveBtn),
                RecallUtil.fillPlaceholders(activity, nInfo.negativeBtn),
                nInfo.iconUrl?.takeIf { it.isNotEmpty() },
                RecallCompat.filterEnabledTypes(null, nInfo.notificationTemplate),
                RecallCompat.filterEnabledScenes("", nInfo.dialogTemplate),
                RecallCompat.filterEnabledModes(nInfo.mode),
                nInfo.action,
                nInfo.language,
                regexScene,
                articleInfo
            )
        }

        /**
         * Same path as the inline button handlers, but with 1 as the second alert argument.
         */
        fun showRecall(activity: RecallTestActivity, action: String) {
            RecallAlertManager.getAndInstance().alert(action, 1, activity)
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as an application context,
         * start this screen.
         */
        fun start(context: Context) {
            context.startActivity(
                Intent(context, RecallTestActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}

/** The test screen's click listeners reach these as top-level calls. */
fun showRecall(activity: RecallTestActivity, action: String) = RecallTestActivity.showRecall(activity, action)

/**
 * Suspends like the member it wraps, so callers must run it inside a coroutine.
 */
suspend fun remindNTp(activity: RecallTestActivity, uiTemplate: String) = activity.remindNTp(uiTemplate)


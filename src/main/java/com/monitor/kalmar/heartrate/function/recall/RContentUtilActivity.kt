/*
 * Lets a user pick a scene from saved preferences, lists that scene's recall contents, and sends
 * the chosen content with a notification and dialog template. The scene spinner's first entry is
 * loaded once on an IO coroutine. loadByScene builds the RecallContent rows and hands them to
 * ContentAdapter on the main thread. ContentAdapter tracks the selected row and refills both
 * template spinners, whose picks land in selectedNTp and selectedDTp. The remind button reads the
 * adapter's selection and those two fields.
 */
package com.monitor.kalmar.heartrate.function.recall

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import coil.load
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.base.BaseBindingAdapter
import com.monitor.kalmar.heartrate.function.recall.manager.RecallPolicyParser
import com.monitor.kalmar.heartrate.function.recall.manager.RecallUtil
import com.monitor.kalmar.heartrate.function.recall.manager.entity.RecallContent
import com.monitor.kalmar.heartrate.utils.GsonUtils
import databinding.ActivityRcontentUtilBinding
import databinding.ItemRcontentUtilBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prefs.PrefsManager

@StabilityInferred(parameters = 0)
class RContentUtilActivity : AppCompatActivity() {

    private val binding: ActivityRcontentUtilBinding by lazy {
        ActivityRcontentUtilBinding.inflate(layoutInflater)
    }
    val adapter = ContentAdapter(this)
    /**
     * Holds the last notification-template pick; it stays "" until a spinner reports a selection,
     * and that empty value is what gets sent.
     */
    private var selectedNTp: String = ""
    private var selectedDTp: String = ""

    /**
     * 弹框模板
     */
    fun bindDTpOptions(options: List<String>) {
        val adapter = ArrayAdapter(this, R.layout.xml_view_text_item, options)
        binding.spinnerDialogTemplate.adapter = adapter
        binding.spinnerDialogTemplate.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val selectedTp = options[position]
                selectedDTp = selectedTp
            }


            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
    }

    /**
     * 通知栏模板
     */
    fun bindNTpOptions(options: List<String>) {
        val adapter = ArrayAdapter(this, R.layout.xml_view_text_item, options)
        binding.spinnerNotificationTemplate.adapter = adapter
        binding.spinnerNotificationTemplate.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedNTp = options[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Reads the scene names stored under the "scenes" key of the "GlobalAds" preferences.
        // Without any, nothing is loaded and the spinner and list stay empty.
        val scenes = PrefsManager.newInstance(this).getPreferences("GlobalAds").getStringArray("scenes", emptyArray<String>())

        // Only the first scene is loaded at startup. Later scenes are loaded through the spinner
        // listener.
        if (scenes.isNotEmpty()) {
            val scene = scenes[0]
            val regexScene = RecallUtil.regexScene(scene)
            // The load runs off the main thread. Its withContext(Main) steps wait until onCreate
            // returns, so the adapter is attached before any rows arrive.
            lifecycleScope.launch(Dispatchers.IO) {
                loadByScene(regexScene, this@RContentUtilActivity)
            }
        }

        val sceneAdapter = ArrayAdapter(this, R.layout.xml_view_text_item, scenes)
        binding.spinnerScene.adapter = sceneAdapter
        binding.spinnerScene.onItemSelectedListener = SceneSpinnerListener(scenes, this)
        binding.rvContent.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            adapter = this@RContentUtilActivity.adapter
        }
        binding.btnRemind.setOnClickListener { onSubmitClick(this) }
    }

    companion object {
        /** Sends the selected row with the chosen templates. */
        fun onSubmitClick(activity: RContentUtilActivity) {
            // Without a tapped or default-selected row the click does nothing. The template
            // strings are read at click time and may still be empty.
            val item = activity.adapter.selectedItem ?: return
            activity.lifecycleScope.launch(Dispatchers.IO) {
                RecallTestActivity.remind(item, activity.selectedNTp, activity.selectedDTp, activity)
            }
        }
    }

    @StabilityInferred(parameters = 0)
    class ContentAdapter(
        private val activity: RContentUtilActivity
    ) : BaseBindingAdapter<RecallContent, ViewDataBinding>() {

        var selectedItem: RecallContent? = null
        private val highlightColor = Color.parseColor("#FFDD2727")

        init {
            // Tapping a row makes it the selected content.
            setOnItemClickListener { _, _, position ->
                selectedItem = data[position]
                notifyDataSetChanged()
            }
        }

        override fun bindItem(binding: ViewDataBinding, item: RecallContent) {
            val binding = binding as ItemRcontentUtilBinding
            // Selection is matched with ==, so RecallContent's equals decides which rows are
            // highlighted.
            if (item == selectedItem) {
                binding.root.setBackgroundColor(highlightColor)
            } else {
                binding.root.setBackgroundResource(R.color.xml_recall_pop_item_bg)
            }
            binding.tvContentId.text = item.contentId
            val title = item.title
            binding.tvTitle.text = title
            binding.tvContent.text = item.content
            binding.tvPositive.text = item.positive
            binding.tvNegative.text = item.negative
            binding.tvInfo.text = "action = ${item.action}, " +
                "language = ${item.language}, " +
                "mode = ${GsonUtils.toJson(item.modes)}, " +
                "scene = ${item.regexScene},"

            binding.tvNotificationTemplates.text = item.notificationTemplates.joinToString("\n") {  it }
            binding.tvDialogTemplates.text = item.dialogTemplates.joinToString("\n") { it }
            binding.ivIcon.load(item.iconUrl)
        }

        /**
         * Resets the selection to the first item and refills both spinners from that item's own
         * templates. An empty list leaves the selection null and the spinners as they were.
         */
        fun setItems(items: ArrayList<RecallContent>) {
            this.selectedItem = null
            if (items.isNotEmpty()) {
                val i = items[0]
                this.selectedItem = i
                activity.bindNTpOptions(options = i.notificationTemplates)
                activity.bindDTpOptions(options = i.dialogTemplates)
            }

            // When the same list instance is passed again, only the selection and spinners change
            // and the data is not replaced.
            if (this.data === items) return
            setNewInstance(items)
        }
    }
}

/** Shows the contents of one scene (a template name) in the list, and their templates in the spinners. */
suspend fun loadByScene(regexScene: String?, activity: RContentUtilActivity) {
    // News scenes are loaded from the news repository, all others from the recall contents.
    val items: List<RecallContent> = if (!coil.size.h.A(regexScene)) {
        // Keeps only contents whose scene equals regexScene exactly. Each match is expanded by
        // buildRecallInfo, and a null result there makes the !! throw inside the coroutine.
        val rcRpo = RecallPolicyParser.instance.contentRepository
        rcRpo.allContentList()
            .filter { it.scene == regexScene }
            .map {
                RecallTestActivity.buildRecallInfo(it, activity)!!
            }
    } else {
        RecallPolicyParser.instance.newsRepository.allNewsList()
            .map {
                // The news row has no single content id, so both ids are shown together, e.g. "id:
                // 3 , newsId : 17".
                val contentId = "id: ${it.id} , newsId : ${it.newsId}"
                RecallContent(
                    contentId = contentId,
                    title = it.title,
                    content = it.description,
                    positive = it.positiveBtn,
                    negative = it.negativeBtn,
                    iconUrl = it.imgUrl,
                    notificationTemplates = RecallCompat.filterEnabledTypes(RecallPolicyParser.instance.notificationStyle, it.notificationTemplate),
                    dialogTemplates = RecallCompat.filterEnabledScenes(RecallPolicyParser.instance.dialogStyle, it.dialogTemplate),
                    modes = RecallCompat.filterEnabledModes(it.mode),
                    action = "news",
                    language = it.language,
                    regexScene = "News_Recommend_Alert",
                    extra = it
                )
            }
    }
    withContext(Dispatchers.Main) {
        // The first pass shows rows in repository order and binds spinners to the first row's
        // templates only.
        activity.adapter.setItems(items = items.toCollection(ArrayList()))
    }
    // With no rows there are no templates to collect, so the spinners keep their old options.
    if (items.isEmpty()) return

    // LinkedHashSet drops duplicates but keeps first-seen order. For example, rows with [A, B] and
    // [B, C] give options A, B, C.
    val nTpSet = LinkedHashSet<String>()
    val dTpSet = LinkedHashSet<String>()
    for (item in items) {
        nTpSet.addAll(item.notificationTemplates)
        dTpSet.addAll(item.dialogTemplates)
    }
    withContext(Dispatchers.Main) {
        val newItems = items.toCollection(ArrayList())
        // The second pass shuffles a fresh copy, so setItems reselects a random first row. Its
        // per-row spinner binding is then overwritten by the union of all rows' templates.
        newItems.shuffle()
        activity.adapter.setItems(items = newItems)
        activity.bindNTpOptions(options = nTpSet.toCollection(ArrayList()))
        activity.bindDTpOptions(options = dTpSet.toCollection(ArrayList()))
    }
}

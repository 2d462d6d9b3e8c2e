package com.monitor.kalmar.heartrate

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Test helper: reads and taps what the Compose screens of an activity show, through their semantics. */
object Screens {
    init { AppDriver }

    fun roots(activity: Activity): List<RootForTest> = roots(activity.window.decorView)

    private fun roots(root: View): List<RootForTest> {
        val out = mutableListOf<RootForTest>()
        fun walk(v: View) {
            if (v is RootForTest) out += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** The semantics nodes of the Compose roots under [root] (a window's decor view), in tree order. */
    fun nodes(root: View): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        roots(root).forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    /** The activity's nodes, then those of the dialogs shown (Compose dialogs have windows of their own). */
    fun nodesWithDialogs(activity: Activity): List<SemanticsNode> =
        nodes(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { nodes(it.window!!.decorView) }

    private fun nodes(activity: Activity) = nodes(activity.window.decorView)

    /**
     * Lays the Compose roots out as a frame would: Robolectric draws no frames, so content built while
     * measuring (lazy list rows, pager pages) would otherwise appear only with the next screenshot.
     */
    fun layout(activity: Activity) = roots(activity).forEach { it.measureAndLayoutForTest() }

    fun texts(activity: Activity): List<String> {
        idle()
        layout(activity)
        return nodes(activity).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }
    }

    /** Taps the nearest clickable node holding [text]; [last]: the last such node (a bottom bar's label). */
    fun click(activity: Activity, text: String, last: Boolean = false) {
        idle()
        layout(activity)
        val holding = nodes(activity).filter { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        val node = if (last) holding.last() else holding.first()
        var n: SemanticsNode? = node
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        checkNotNull(n) { "no clickable node holds '$text'" }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    fun idle() { repeat(3) { ShadowLooper.idleMainLooper() } }
}

package com.monitor.kalmar.heartrate

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.monitor.kalmar.heartrate.function.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private fun nodes(activity: Activity): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        Screens.roots(activity).forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    @Test fun explore() {
        val t0 = System.currentTimeMillis()
        val act = AppDriver.start(MainActivity::class.java)
        println("START took ${System.currentTimeMillis() - t0}")
        Screens.idle()
        nodes(act).forEach { n -> n.config.getOrNull(SemanticsProperties.Text)?.let { println("NODE ${it.map { t -> t.text }} ${n.boundsInWindow}") } }
        Screens.click(act, "Tracker")
        println("PAGE ${act.viewModel.pageCounter.intValue}")
        nodes(act).forEach { n -> n.config.getOrNull(SemanticsProperties.Text)?.let { println("NODE2 ${it.map { t -> t.text }} ${n.boundsInWindow}") } }
    }
}

/*
 * View helpers that build RelativeLayout params with one rule, join strings around a fragment,
 * draw absolute triangles into a PathBuilder and report a labelled message.
 */
package app.view

import android.widget.RelativeLayout
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.fragment.app.Fragment
import com.inmobi.media.c5_2
import com.inmobi.media.la

object ViewHelper {

    @JvmStatic
    fun createLayoutParams(
        width: Int,
        height: Int,
        rule: Int
    ): RelativeLayout.LayoutParams {
        val containerParams = RelativeLayout.LayoutParams(width, height)
        // Calling addRule with only a verb applies that rule with no anchor view.
        containerParams.addRule(rule)
        return containerParams
    }

    @JvmStatic
    fun concatWithFragment(prefix: String, fragment: Fragment, suffix: String): String {
        return prefix + fragment.toString() + suffix
    }

    @JvmStatic
    fun concatStrings(first: String, second: String, third: String): StringBuilder {
        // Returns the builder rather than a string, so the caller can keep appending.
        return StringBuilder(first)
            .append(second)
            .append(third)
    }

    @JvmStatic
    fun addTriangle(
        path: PathBuilder,
        x1: Float,
        y1: Float,
        x2: Float,
        y2: Float
    ): List<PathNode> {
        with(path) {
            // Coordinates are absolute, unlike the relative version in TextPathHelper. The close
            // call joins back to the subpath start.
            lineTo(x1, y1)
            lineTo(x2, y2)
            close()
        }

        // The nodes list holds every node added to this builder so far, not just these three.
        return path.nodes
    }

    @JvmStatic
    fun reportWithSuffix(
        value: String,
        expression: String?,
        source: la?,
        suffix: String?,
        reporter: c5_2,
        label: String
    ) {
        reporter.e(label, "$source$suffix")
    }

}

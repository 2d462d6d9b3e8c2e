/*
 * Small helpers for string length, four-way concatenation, relative triangle paths and labelled
 * reporting through c5_2.
 */
package app.view

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import com.inmobi.ads.controllers.e
import com.inmobi.media.c5_2

object TextPathHelper {

    @JvmStatic
    fun lengthPlus(text: String?, extra: Int): Int {
        // A null text becomes the string "null", so null with extra 2 gives 6.
        return text.toString().length + extra
    }

    @JvmStatic
    fun concatStrings(a: String, b: String, c: String, d: String): String {
        return StringBuilder(a)
            .append(b)
            .append(c)
            .append(d)
            .toString()
    }

    @JvmStatic
    fun addRelativeTriangle(
        path: PathBuilder,
        x1: Float,
        y1: Float,
        x2: Float,
        y2: Float
    ): List<PathNode> {
        with(path) {
            // Both lines are relative to the current point, so the second vertex is offset from
            // the first. The close call then returns to the subpath start.
            lineToRelative(x1, y1)
            lineToRelative(x2, y2)
            close()
        }

        return path.nodes
    }

    @JvmStatic
    fun reportWithSuffix(
        value: String,
        expression: String?,
        controller: e?,
        suffix: String?,
        reporter: c5_2,
        label: String
    ) {
        // A null controller or suffix shows up as "null" in the message.
        reporter.e(label, "$controller$suffix")
    }

}

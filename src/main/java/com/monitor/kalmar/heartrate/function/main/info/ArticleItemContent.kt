/*
 * Draws one article card for a lazy grid: a white rounded column holding a cropped cover image and
 * a four-line bold title, and the whole card is tappable. The article is taken from items by
 * index, and a click passes it to the supplied callback. The last card in dataList also gets extra
 * bottom padding that depends on the screen width.
 */
package com.monitor.kalmar.heartrate.function.main.info

import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenralix.theme.nano.HealthProto
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.utils.compose.clickAlpha
import com.monitor.kalmar.heartrate.utils.compose.pxToDp
import com.monitor.kalmar.heartrate.widget.CustomAsyncImage
import kotlin.math.roundToInt

/** Renders a single article item in the grid. */
@Composable
fun ArticleItemContent(
    scope: LazyGridItemScope,
    index: Int,
    items: List<Any?>,
    dataList: SnapshotStateList<HealthProto.ArticleInfo>,
    onclick: (HealthProto.ArticleInfo) -> Unit,
) {
    // The item at index must be a HealthProto.ArticleInfo, or the cast throws.
    val info = items[index] as HealthProto.ArticleInfo
    // Only the card whose index equals dataList.size - 1 gets extra space and all others get zero,
    // so with an empty dataList no card matches.
    val paddingBottom =
        if (index == dataList.size - 1) {
            App.baseUrl
            // Reads the display size in pixels. The padding is a fifth of the width plus 75 times
            // the density, so a 1080 px wide screen at density 3 gives 216 + 225 = 441 px, which
            // is then passed through pxToDp.
            val height = App.instance.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = height.defaultDisplay
            val point = Point()
            display.getSize(point)
            (point.x / 5 +
                point.x.let {
                    (App.instance.resources.displayMetrics.density * 75).roundToInt()
                }).pxToDp()
        } else {
            0.dp
        }
    // Padding comes before clickAlpha and background in the chain, so the tappable area and the
    // white card sit inside the margins.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    start = 6.dp,
                    top = 14.dp,
                    end = 6.dp,
                    bottom = paddingBottom,
                ).clickAlpha(
                    alpha = 1f,
                    onClick = {
                        onclick(info)
                    },
                ).background(Color.White, RoundedCornerShape(size = 16.dp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // The fixed aspect ratio makes the image height follow the card width, and remember keeps
        // the same value across recompositions.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratio = remember { 1.509434f }),
        ) {
            // Only the top corners are rounded, so the image meets the title area with a straight
            // edge.
            CustomAsyncImage(
                data =
                    info.imgUrl,
                modifier =
                    Modifier
                        .fillMaxSize()
                        .clip(
                            shape =
                                RoundedCornerShape(
                                    topStart = 16.dp,
                                    topEnd = 16.dp,
                                    bottomEnd = 0.dp,
                                    bottomStart = 0.dp,
                                ),
                        ),
                contentScale = ContentScale.Crop,
                contentDescription = "article img",
            )
        }
        // Equal minLines and maxLines give every title exactly four lines of height, so the cards
        // line up in the grid, and longer titles end in an ellipsis.
        Text(
            text = info.title,
            modifier =
                Modifier.padding(
                    start = 12.dp,
                    top = 12.dp,
                    end = 12.dp,
                    bottom = 16.dp,
                ),
            color = ThemeColors.titleText,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 20.sp,
            overflow = TextOverflow.Ellipsis,
            softWrap = true,
            minLines = 4,
            maxLines = 4,
        )
    }
}

/*
 * Draws one row of a mixed lazy list, chosen by index. A News entry becomes a white rounded card
 * with a cropped cover image, a play badge that shows only when the entry has a video URL, and a
 * bold title. An AdItem shows a loading animation and asks MainViewModel to load a native ad for
 * that row until its adView is set. After that it hosts the ad view in an AndroidView. The
 * last-row check compares against viewModel.listItems, not against items.
 */
package com.monitor.kalmar.heartrate.function.main.info

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.global.localnews.db.News
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ads.compose.applySmallAspectRatio
import com.monitor.kalmar.heartrate.ads.compose.SmallLoadingLottie
import com.monitor.kalmar.heartrate.function.main.AdItem
import com.monitor.kalmar.heartrate.function.main.MainViewModel
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.utils.compose.clickAlpha
import com.monitor.kalmar.heartrate.utils.compose.pxToDp
import com.monitor.kalmar.heartrate.widget.CustomAsyncImage
import com.monitor.kalmar.heartrate.widget.CustomImage
import kotlin.math.roundToInt

class NewsItemItemsIndexed(
    private val items: List<Any>,
    private val viewModel: MainViewModel,
    private val onClick: (Any) -> Unit,
    private val activity:Activity
) {
    @Composable
    fun invoke(item: LazyItemScope, index: Int) {
        // Entries that are neither News nor AdItem draw nothing. An index outside items throws.
        when (val item = items[index]) {
            is News -> {
                // The last item gets extra bottom padding: a fifth of the screen width plus 75dp
                val padding = if (index == viewModel.listItems.value.size - 1) {
                    val height = run {
                        // Width is the default display's size in pixels, and the division
                        // truncates. For example, a 1080 px wide screen at density 3 gives 1080/5
                        // = 216, plus round(75 × 3) = 225, for 441 px before pxToDp converts it.
                        val size = Point()
                        (App.instance.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(
                            size
                        )
                        val it = size.x / 5 + (App.instance.resources.displayMetrics.density * 75f).roundToInt()
                        it.pxToDp()
                    }
                    height
                } else {
                    0.dp
                }
                // The background comes after the padding. So the white rounded card is drawn
                // inside the 14dp margins, and the last row's extra bottom padding shows as empty
                // space below the card.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickAlpha { onClick(item) }
                        .padding(start = 14.dp,
                            top = 14.dp, end = 14.dp, bottom = padding)
                        .background(Color.White, RoundedCornerShape(16.dp)),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The cover's width-to-height ratio is fixed at about 1.886, so a 330dp wide
                    // card gets an image about 175dp tall.
                    Box(modifier = Modifier
                        .fillMaxWidth().aspectRatio(remember { 1.8863636f })) {
                        // Only the top corners are clipped, to match the card's rounded top.
                        CustomAsyncImage(
                            data = item.imgUrl, modifier = Modifier
                                .fillMaxSize()
                                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
                            contentScale = ContentScale.Crop,
                            contentDescription = "news img"
                        )
                        // The badge is always laid out and is only hidden with alpha 0 when
                        // videoUrl is null or empty, so every card keeps the same layout.
                        CustomImage(
                            resId = R.drawable.image_list_play,
                            modifier = Modifier
                                .align(Alignment.Center)
                                .alpha(item.videoUrl.isNullOrEmpty().let { if (it) 0f else 1f }),
                            contentDescription = "news play"
                        )
                    }
                    Text(
                        text = item.title,
                        modifier = Modifier.padding(
                            start = 12.dp,
                            top = 10.dp,
                            end = 12.dp,
                            bottom = 17.dp
                        ),
                        color = ThemeColors.textTitle,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 22.sp
                    )
                }
            }
            is AdItem -> {
                Box(
                    modifier = Modifier.applySmallAspectRatio()
                ) {
                    // While adView is null, each composition of this row shows the loading
                    // animation and calls loadNewsListNativeAd with the row index, pageName and
                    // activity. The ad branch is taken only once a later composition finds adView
                    // non-null.
                    if (item.adView == null) {
                        SmallLoadingLottie()
                        viewModel.loadNewsListNativeAd(index, item.pageName,activity)
                    } else {
                        // factory runs only when the view is first created, so the ad is attached
                        // there once. update is remembered per index, so the same NewsItemAdUpdate
                        // instance is reused while the index stays the same.
                        AndroidView(
                            factory = {
                                NativeNewsWrapper(it).apply {
                                    ad = item.adView
                                }
                            },
                            modifier = Modifier.fillMaxSize(),
                            update = remember(index) { NewsItemAdUpdate(index) }
                        )
                    }
                }
            }
        }
    }
}

/*
 * Builds one guide page inside a ConstraintLayout using created refs. It places a system-window
 * spacer at the top, a square image from the page's GuideInfo, a skip button and a title column
 * below the image. The skip button passes the activity and the shared page-index state to
 * GuideUtil.nextPage.
 */
package com.monitor.kalmar.heartrate.function.guide

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.utils.compose.FitSystemWindowSpace
import com.monitor.kalmar.heartrate.widget.CustomImage
import com.monitor.kalmar.heartrate.widget.SkipButton

@Composable
fun GuidePageContent(
    index: Int,
    guideDataList: MutableState<List<GuideInfo>>,
    activity: GuideActivity,
    currentPageIndex: MutableIntState,
) {
    // Reads this page's entry from the list; index must lie within the list, or the lookup throws.
    val data = guideDataList.value[index]
    val modifier = Modifier.fillMaxWidth()

    ConstraintLayout(
        modifier = modifier
    ) {
        // Refs for the spacer, the image, the description column and the skip button, in that
        // order.
        val (top, topBean, topDesc, topTag) = createRefs()
        FitSystemWindowSpace(Modifier.constrainAs(top, TopConstraint))
        // The image's constraint takes the spacer and description refs, and aspectRatio(1f, true)
        // keeps the image square, fitting height constraints first.
        CustomImage(
            data.iconId, modifier = Modifier
                .constrainAs(topBean, ImageConstraint(top, topDesc))
                .fillMaxWidth()
                .aspectRatio(1f, true),
            contentScale = ContentScale.FillBounds,
            null
        )

        // The skip button's constraint takes the image and spacer refs rather than linking to the
        // parent.
        SkipButton(Modifier
            .constrainAs(topTag, TitleConstraint(topBean, top))
            .padding(end = 21.dp),
            R.string.common_skip_id) {
            GuideUtil.nextPage(activity, currentPageIndex)
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .sizeIn(minHeight = 90.dp)
                .constrainAs(topDesc) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    this.top.linkTo(topBean.bottom)
                },
            horizontalAlignment = Alignment.Start
        ) {
            // The title is drawn in black at alpha 0xCC (about 80% opacity) and wraps to at most
            // three lines.
            Text(text = data.title,
                modifier = Modifier.padding(
                    start = 20.dp,
                    end = 20.dp,
                    top = 10.dp),
                color = Color(0xCC000000),
                fontSize = 24.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start,
                maxLines = 3)
        }
    }

}

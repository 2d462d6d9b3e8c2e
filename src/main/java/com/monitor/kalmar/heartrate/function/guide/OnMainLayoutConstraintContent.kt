/*
 * Renders the four-page onboarding guide inside a ConstraintLayout scope: a horizontal pager on
 * top, a row of page-indicator dots constrained below it, and a bottom button. The shared
 * currentPageIndex state drives both which dot is highlighted and which button label and action
 * appear. The pager state is handed to the launched effect and to the continue-click handler,
 * together with the same index state. The scope's helpers hash is read before reset and compared
 * after all children are laid out, so onHelpersChanged runs only when the constraint helpers
 * differ.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.monitor.kalmar.heartrate.function.guide

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.widget.commonButton
import kotlinx.coroutines.CoroutineScope

/**
 * Holds everything the layout body needs from its caller; dirty is forwarded untouched to the page
 * content.
 */
internal class OnMainLayoutConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val currentPageIndex: MutableIntState,
    private val activity: GuideActivity,
    private val dirty: Int,
    private val animationScope: CoroutineScope
) {
    /**
     * Operator invoke lets an instance be called like a composable function from the constraint
     * layout body.
     */
    @Composable
    operator fun invoke() {
        // Read before reset, since reset rebuilds the scope's references and helpers, and the
        // end-of-body check needs the old value.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        val pagerState = rememberPagerState(initialPage = 0)
        val resources = LocalContext.current.resources
        // Remembered without keys, so the strings are resolved on first composition and kept
        // across recompositions.
        val tabList = remember {
            mutableStateOf(
                listOf(
                    GuideInfo(resources.getString(R.string.guide_1_content), R.drawable.guide_pic_1),
                    GuideInfo(resources.getString(R.string.guide_2_content), R.drawable.guide_pic_2),
                    GuideInfo(resources.getString(R.string.guide_3_content), R.drawable.guide_pic_3),
                    GuideInfo(resources.getString(R.string.guide_4_content), R.drawable.guide_pic_4)
                )
            )
        }
        // Three references, one per constrained child: the pager, the dot row and the button box.
        val (hpViewRibbon, indicatorsRow, buttonGetStarted) = scope.createRefs()
        // The page count of 4 must stay equal to the tabList size, the dot loop range and the
        // last-page check of index 3; changing one means changing all of them.
        HorizontalPager(
            pageCount = 4,
            modifier = with(scope) {
                Modifier
                    .fillMaxWidth().constrainAs(hpViewRibbon, OnMainLayoutConstraint1)
            }.padding(top = 16.dp),
            state = pagerState,
            userScrollEnabled = true,//默认true，是否可以左右滑动
            pageContent = OnMainLayoutPage(tabList, activity, currentPageIndex, dirty)
        )
        // Keyed on pagerState, so the effect starts once and restarts only if a different pager
        // state is supplied.
        LaunchedEffect(pagerState) {
            OnMainLayoutEffect(pagerState, currentPageIndex, activity)
        }
        Row(
            modifier = with(scope) {
                Modifier
                    .wrapContentHeight().background(Color.Transparent).wrapContentWidth()
                    .constrainAs(indicatorsRow, OnMainLayoutConstraint2(hpViewRibbon))
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            (0 until 4).forEach { iteration ->
                val color = if (currentPageIndex.value == iteration) Color(0xFF1260EE) else Color(
                    0x331260EE
                )
                Box(
                    modifier = Modifier
                        .padding(start = 4.dp, top = 29.dp, end = 4.dp)
                        .clip(CircleShape)
                        .background(color)
                        .width(if (currentPageIndex.value == iteration) 20.dp else 6.dp)
                        .height(6.dp)
                )
            }
        }
        Box(with(scope) { Modifier.fillMaxWidth().padding(bottom = 30.dp).constrainAs(buttonGetStarted, OnMainLayoutConstraint3) }) {
            // Index 3 is the last page, so only there does the button switch to "get started" and
            // leave the guide.
            if (3 == currentPageIndex.value) {
                commonButton(modifier = Modifier.fillMaxWidth().padding(horizontal = 32.dp), R.string.string_get_started, onClick = { //启动
                    navigateToMain(activity)
                })
            } else {
                // On every earlier page the click handler gets the pager state and animation
                // scope, together with the shared index.
                commonButton(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 32.dp), R.string.str_continue,
                    onClick = OnMainLayoutNextClick(activity, currentPageIndex, animationScope, pagerState)
                )
            }
        }
        // Notifies the caller only when this pass produced different constraint helpers, which
        // avoids redundant callbacks on ordinary recompositions.
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}

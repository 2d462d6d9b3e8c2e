package com.monitor.kalmar.heartrate.function.guide

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import com.monitor.kalmar.heartrate.utils.compose.clickAlpha
import com.monitor.kalmar.heartrate.widget.Text
import kotlinx.coroutines.CoroutineScope

/** Spacings of the guide screen. */
object Spacing {
    val Dp16 = 16.dp
    val Dp30 = 30.dp
}

/** Text sizes of the guide screen. */
object FontSize {
    val SP14 = 14.sp
}

/** The grey of the skip label. */
val greyColor = Color(0xFF999999)

/** A tap that dims the element while pressed (clickAlpha). */
fun Modifier.clickableBubble(action: () -> Unit) = clickAlpha(onClick = action)

/** Leaves the guide for the main screen (see GuideActivity.navigateToMain). */
fun navigateToMain(activity: GuideActivity) = activity.navigateToMain()

object GuideUtil {
    /** A page's own skip button: leaves the guide the way the top skip label does. */
    fun nextPage(activity: GuideActivity, currentPageIndex: MutableIntState) =
        SkipClickAction(activity, currentPageIndex).invoke()
}

/** The page counter above the pager, e.g. "2/4" on the second page; modifier1 keeps the image slot. */
@Composable
fun DescMiddleView(pageCount: MutableIntState, modifier: Modifier, modifier1: Modifier) {
    Text(
        text = "${pageCount.intValue + 1}/4",
        modifier = modifier,
        color = greyColor,
        fontSize = FontSize.SP14
    )
    androidx.compose.foundation.layout.Spacer(modifier1)
}

/**
 * The pager, its dots and the bottom button (OnMainLayoutConstraintContent), below the skip label,
 * so taps on the label still reach it.
 */
@Composable
fun GuideActivity.PageConstrainLayout(currentPageIndex: MutableIntState, page: MutableIntState) {
    val animationScope = rememberCoroutineScope()
    ConstraintLayout(Modifier.fillMaxSize()) {
        OnMainLayoutConstraintContent(this, {}, currentPageIndex, this@PageConstrainLayout, page.intValue, animationScope)()
    }
}

/** The pager: under the top bar, across the width. */
object OnMainLayoutConstraint1 : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, margin = 64.dp)
        scope.centerHorizontallyTo(scope.parent)
    }
}

/** The page dots: below the pager. */
fun OnMainLayoutConstraint2(pager: ConstrainedLayoutReference) = pagerConstraints(pager)

/** The bottom button. */
val OnMainLayoutConstraint3 = bottomToParent

/** Page content of the pager: page `index` of the guide list. */
fun OnMainLayoutPage(
    tabList: MutableState<List<GuideInfo>>,
    activity: GuideActivity,
    currentPageIndex: MutableIntState,
    @Suppress("UNUSED_PARAMETER") dirty: Int,
): @Composable (Int) -> Unit = { index -> GuidePageContent(index, tabList, activity, currentPageIndex) }

/** Follows the pager's page into currentPageIndex and logs each page shown. */
suspend fun OnMainLayoutEffect(pagerState: PagerState, currentPageIndex: MutableIntState, activity: GuideActivity) =
    trackCurrentPage(pagerState, currentPageIndex, activity)

/** The Continue button: logs and scrolls to the next page. */
fun OnMainLayoutNextClick(
    activity: GuideActivity,
    currentPageIndex: MutableIntState,
    animationScope: CoroutineScope,
    pagerState: PagerState,
): () -> Unit = { onNextClick(activity, currentPageIndex, animationScope, pagerState) }

fun currentPageSnapshot(pagerState: PagerState): () -> Int = CurrentPageProvider(pagerState)

/** A page's status-bar spacer: at the top. */
val TopConstraint = ConstrainTopToParent

/** A page's image: between the spacer and the title. */
fun ImageConstraint(space: ConstrainedLayoutReference, content: ConstrainedLayoutReference) = ConstrainBelowSpace(space, content)

/** A page's skip button: on the image's top, at the spacer's end. */
fun TitleConstraint(image: ConstrainedLayoutReference, space: ConstrainedLayoutReference) = ConstrainImageTopEndToSpace(image, space)

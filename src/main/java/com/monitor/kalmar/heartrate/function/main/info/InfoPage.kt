/*
 * Builds the information tab: a gradient screen with a scrollable row of category tabs above a
 * horizontal pager that holds one page per category. Page 0 shows the view model's news feed. Each
 * later page shows a two-column grid of articles that fetches pages of 20 from viewModel.infoApi
 * as the user scrolls near the end. The selected index lives in viewModel.selectedArticleIndex:
 * tapping a tab writes it and animates the pager, and swiping writes the pager's current page
 * back, so the tab row and pager stay in step. Both page kinds start loading only once
 * viewModel.categories is non-empty, because their load effects are keyed on its size.
 */
package com.monitor.kalmar.heartrate.function.main.info

import android.app.Activity
import android.view.ViewParent
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.EaseIn
import androidx.compose.animation.core.EaseInExpo
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.global.localnews.db.News
import com.zenralix.theme.nano.HealthProto.ArticleInfo
import com.zenralix.theme.nano.HealthProto.ArticleListRequest
import com.zenralix.theme.nano.HealthProto.ArticleListResponse
import com.monitor.kalmar.heartrate.function.language.AppLanguageHelper2
import com.monitor.kalmar.heartrate.function.main.MainViewModel
import com.monitor.kalmar.heartrate.function.main.TabInfo
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.utils.compose.FitSystemWindowSpace
import kotlinx.coroutines.launch

/**
 * Shows one article category as a paged, two-column grid, where index picks the category in
 * viewModel.categories.
 */
@Composable
fun ArticleItem(
    index: Int,
    viewModel: MainViewModel, //携带的数据
    onclick: (ArticleInfo) -> Unit
) {
    // Shared by the grid and the scroll watcher below, which keys its effect on it.
    val state = rememberLazyGridState()
    //是否还有数据下一页
    val hasNext = remember {
        // Starts true so the first scroll check may load; each response overwrites it, with false
        // when no response body came back.
        mutableStateOf(true)
    }

    //当前页
    val pageIndex = remember {
        // One-based page number, raised only by the scroll watcher together with requestStarter.
        mutableIntStateOf(1)
    }

    // Holds every loaded page in order, and is cleared only when a page-1 response arrives.
    val dataList = remember {
        mutableStateListOf<ArticleInfo>()
    }

    // A pure restart counter whose value is added to categories.size in the load effect's key. For
    // example, with 5 categories and counter 0 the key is 5, and after one scroll trigger it is 6,
    // which starts a new request.
    val requestStarter = remember {
        mutableIntStateOf(0)
    }

    //正在加载的标识
    val isLoading = remember {
        mutableStateOf(false)
    }

    //分类数量或请求计数变化时加载当前页
    LaunchedEffect(viewModel.categories.size + requestStarter.intValue) {
        // With no categories there is no categoryId to look up; because the size is part of the
        // key, the effect runs again when categories arrive.
        if (viewModel.categories.isEmpty()) {
            return@LaunchedEffect
        }
        val hasNextValue = hasNext.value
        val currentIndex = pageIndex.value
        val curListSize = dataList.size

        //标记正在加载
        isLoading.value = true
        // The page size of 20 must match pageSize in the scroll watcher, which compares pageIndex
        // × 20 with the item count.
        val request = ArticleListRequest().apply {
            this.langCode = AppLanguageHelper2.getLanguage()
            this.page = pageIndex.intValue
            this.size = 20
            this.category = viewModel.categories[index].categoryId
        }

        // Runs in the effect's coroutine, so if the key changes during the call, Compose cancels
        // this run and starts a fresh one.
        val result = viewModel.infoApi.getArticleList(request)
        // The payload is read from result.b; a null response leaves hasNext false, which stops
        // further scroll loads.
        val resData = result.b as ArticleListResponse?
        hasNext.value = resData?.hasNext ?: false

        //如果是第一页则清空列表
        if (pageIndex.intValue == 1) {
            // The clear happens after the response rather than before the request, so old items
            // stay on screen while page 1 reloads.
            dataList.clear()
        }

        if (resData != null) {
            resData.articleList?.let {
                dataList.addAll(it)
                //首次加载时同步到 viewModel 的文章列表
                if (viewModel.articles.size == 0) {
                    // Whichever category's load finishes first while viewModel.articles is empty
                    // fills it; later pages and categories leave it unchanged.
                    viewModel.articles.addAll(it)
                }
            }
        }

        //请求结束，取消加载标记
        isLoading.value = false
    }

    //监听相关
    LaunchedEffect(state) {
        //列表布局信息
        snapshotFlow { state.layoutInfo }
            .collect {
                // These reads happen inside collect, and only layout changes make the flow emit,
                // so a change in hasNext or isLoading alone is noticed at the next layout change.
                val hasNext1 = hasNext.value
                val isLoading1 = isLoading.value
                val currentIndex = pageIndex.intValue
                val lastDataListsize = dataList.size
                // Skips while a request is running, so only one page is in flight at a time, and
                // stops once the last response reported no more pages.
                if (it.visibleItemsInfo.isEmpty() || !hasNext1 || isLoading1) {
                } else {
                    val totalCount = it.totalItemsCount
                    val lastVisibleIndex = it.visibleItemsInfo.lastOrNull()?.index
                    if (lastVisibleIndex != null) {
                        //所有数据能装载2页以上时
                        val pageSize = 20
                        // Three conditions must hold. The last visible row must lie in the final
                        // half page, so its index is above totalCount − 10; there must be a full
                        // page or more items than loaded; and the count must equal pageIndex × 20,
                        // meaning every requested page came back full. For example, page 1 returns
                        // 20 items and row 11 appears: 11 > 10 and 1 × 20 = 20, so page 2 is
                        // requested. Then 2 × 20 ≠ 20, so nothing more happens until page 2
                        // arrives. A short page, such as 15 items, never matches and ends paging.
                        if (lastVisibleIndex > (totalCount - pageSize / 2) &&
                            (totalCount >= pageSize || totalCount > lastDataListsize) &&
                            currentIndex * pageSize == totalCount) {
                            // pageIndex is set before the counter, so the restarted load effect
                            // reads the new page number.
                            pageIndex.intValue = currentIndex + 1
                            requestStarter.intValue++
                        }
                    }
                }
            }
    }

    // This also shows during the first load, because dataList stays empty until a response
    // arrives.
    if (dataList.isEmpty()) {
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = stringResource(id = com.monitor.kalmar.heartrate.R.string.no_data),
                color = ThemeColors.noDataText,
                fontSize = 22.sp,
                lineHeight = 22.sp,
                maxLines = 4,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
            )
        }
    } else {
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            state = state,
            contentPadding = PaddingValues(horizontal = 8.dp),
        ) {
            // Here index is the row position and shadows the category parameter; every
            // dataList[index] below refers to the row.
            itemsIndexed(dataList) { index, _ ->
                val mod = Modifier
                    .padding(8.dp, 0.dp)
                Card(
                    shape = RoundedCornerShape(6.dp),
                    elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
                    modifier = mod
                        .padding(8.dp)
                        .fillMaxWidth()
                        .clickable {
                            // The item is looked up at click time from the current list.
                            onclick(dataList[index])
                        }
                        .heightIn(56.dp, 140.dp),
                ) {
                    val modifier = Modifier
                    Column(modifier) {
                        // The same default picture stands in while the image loads, on error and
                        // when imgUrl is null.
                        Image(
                            painter = rememberAsyncImagePainter(
                                model = dataList[index].imgUrl,
                                contentScale = ContentScale.Crop,
                                placeholder = painterResource(id = com.monitor.kalmar.heartrate.R.drawable.default_info_page_pic),
                                error = painterResource(id = com.monitor.kalmar.heartrate.R.drawable.default_info_page_pic),
                                fallback = painterResource(id = com.monitor.kalmar.heartrate.R.drawable.default_info_page_pic),
                            )
                            , contentDescription = null,
                            modifier = Modifier
                                .padding(8.dp, 8.dp)
                                .fillMaxHeight(0.5f)
                                .fillMaxWidth(),
                        )

                        Text(
                            text = dataList[index].title,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                            modifier = Modifier
                                .padding(8.dp, 8.dp)
                                .animateContentSize(
                                    animationSpec = tween(
                                        durationMillis = 300,
                                        easing = EaseInExpo
                                    )
                                )
                        )
                    }

                }
            }
        }
    }
}

/**
 * Hosts one pager page per category and mirrors the pager position into selectedArticleIndex.
 */
@Composable
fun ArticleListViews(viewModel: MainViewModel, pagerState: PagerState, activity: Activity) {
    val context = LocalContext.current
    // Emits on every page change, including swipes, so the tab row follows the pager.
    LaunchedEffect(pagerState) {
        snapshotFlow {
            pagerState.currentPage
        }.collect {
            viewModel.selectedArticleIndex.intValue = it
        }
    }
    // Setting beyondBoundsPageCount to the category count keeps every page composed off screen, so
    // each page's remembered list and paging state persist, and all pages begin their first load
    // once categories arrive.
    HorizontalPager(
        pageCount = viewModel.categories.size,
        state = pagerState,
        beyondBoundsPageCount = viewModel.categories.size) { page ->
        if (page == 0) {
            // Page 0 is always the news feed, so the first category only supplies its tab label
            // here.
            NewsItem(page, viewModel, activity) { viewModel.gotoWebActivity(activity, it) }
        } else {
            // The page number doubles as the index into viewModel.categories for the category id.
            ArticleItem(page, viewModel, ArticleInfoClickHandler(activity))
        }
    }
}

/**
 * Stacks the gradient background, the tab row and the pager, which share one PagerState.
 */
@Composable
fun InfoPage(activity:Activity, viewModel: MainViewModel, mainPageLoading: Boolean) {
    val pagerState = rememberPagerState()
    val scope = rememberCoroutineScope()
    // With three evenly spaced stops and the end colour repeated, the gradient finishes halfway
    // down and the lower half is solid end colour.
    val goalColors = listOf(
        ThemeColors.infoGradientStart,
        ThemeColors.infoGradientEnd,
        ThemeColors.infoGradientEnd,
    )
    Box(modifier = Modifier
        .fillMaxSize()
        .graphicsLayer {
            // The switch is immediate: while mainPageLoading is true, the content is fully
            // transparent and scaled up by 10%.
            if (!mainPageLoading) {
                this.alpha = 1f
                this.scaleX = 1f
                this.scaleY = 1f
            } else {
                this.alpha = 0f
                this.scaleX = 1.1f
                this.scaleY = 1.1f
            }
        }) {
        Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        brush = Brush.verticalGradient(
                            colors = goalColors
                        )
                    )
        ) {
            FitSystemWindowSpace()

            // Remembered per viewModel; it captures scope and pagerState, which are themselves
            // remembered for this composition.
            val clickTab: (Int) -> Unit = remember(viewModel) {
                {index: Int ->
                    scope.launch {
                        // The index is written before the scroll so the highlight moves at the
                        // tap; the pager's page collector writes it again as the page changes.
                        viewModel.selectedArticleIndex.intValue = index
                        pagerState.animateScrollToPage(index)
                    }
                }
            }
            SelectedViews(viewModel, clickTab)
            ArticleListViews(viewModel, pagerState, activity)
        }
    }
}


/**
 * The news-feed page; its rows and loading live in the view model, and only a restart counter is
 * kept here.
 */
@Composable
fun NewsItem(
    index: Int,
    viewModel: MainViewModel, //携带的数据
    activity: Activity,
    onclick: (News) -> Unit
) {
    val state = rememberLazyListState()
    // Passed to LoadMoreCollector; each change gives the load effect a new key.
    val requestStarter = remember {
        mutableIntStateOf(0)
    }

    // Keyed the same way as ArticleItem; each run calls loadNewsData, and the view model decides
    // what gets loaded.
    LaunchedEffect(viewModel.categories.size + requestStarter.intValue) {
        if (viewModel.categories.isEmpty()) {
            return@LaunchedEffect
        }
        viewModel.loadNewsData()
    }

    //滚动到底部附近时触发加载
    LaunchedEffect(state) {
        // The last row coming into view moves on to the next page, once per page.
        snapshotFlow(LastListItemVisibleCheck(state)).collect(LoadMoreCollector(viewModel, requestStarter))
    }

    // The no-data text shows until listItems holds rows.
    if (viewModel.listItems.value.isEmpty()) {
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = stringResource(id = com.monitor.kalmar.heartrate.R.string.no_data),
                color = ThemeColors.noDataText,
                fontSize = 22.sp,
                lineHeight = 22.sp,
                maxLines = 4,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
            )
        }
    } else {
        // One list snapshot supplies both the row count and the row builder.
        val dataList = viewModel.listItems.value
        LazyColumn(state = state) {
            // Rows are News or AdItem (native ad rows); NewsItemItemsIndexed draws both.
            val rowContent = NewsItemItemsIndexed(dataList, viewModel, { onclick(it as News) }, activity)
            // This index is the row position and shadows the parameter of the same name.
            itemsIndexed(dataList) { index, _ ->
                rowContent.invoke(this, index)
            }
        }
    }
}

/**
 * Draws the category tabs and highlights the one at selectedArticleIndex.
 */
@Composable
fun SelectedViews(viewModel: MainViewModel, clickTab: (Int) -> Unit) {
    // Remembers the MutableIntState object itself, not its value, so reading intValue below still
    // tracks every change.
    val state = remember {
        viewModel.selectedArticleIndex
    }
    // The indicator and divider are empty; selection is shown only by TitleTab's white background.
    ScrollableTabRow(
        selectedTabIndex = state.intValue,
        modifier = Modifier
            .padding(top = 20.dp)
            .padding(start = 14.dp, end = 6.dp)
            .fillMaxWidth()
            .background(
                color = ThemeColors.tabRowBackground,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(4.dp),
        containerColor = Color.Transparent,
        contentColor = Color.Transparent,
        edgePadding = 0.dp,
        indicator = { tabPositions ->
            // 不显示指示器
        }, divider = {

        }) {
        // Keeps the categories reference from the first composition.
        val list = remember {
            viewModel.categories
        }
        for ((index, tabInfo) in list.withIndex()) {
            // Each tab derives its selection from the shared index.
            val isSelected by derivedStateOf {
                index == state.intValue
            }

            // One stable lambda per tab, rebuilt only when clickTab or the position changes.
            val clickTabAdapter = remember(clickTab, index) {
                {
                    clickTab(index)
                }
            }

            TitleTab(isSelected, tabInfo, clickTabAdapter)
        }

        // While there are no categories, one inert tab stands in, so the row is never laid out
        // with zero tabs.
        if (list.isEmpty()) {
            //empty holder
            Tab(
                selected = false,
                onClick = {

                }
            )

        }
    }
}

/**
 * One rounded tab whose background, text colour, weight and size follow isSelected.
 */
@Composable
fun TitleTab(
    isSelected: Boolean,
    item: TabInfo,
    clickTab: () -> Unit,
) {
    // Text sets its own colour below, so the transparent content colours do not hide the label.
    Tab(modifier = Modifier
        .sizeIn(minHeight = 28.dp)
        .clip(
            RoundedCornerShape(6.dp)
        )
        .background(
            color = if (isSelected) {
                Color.White
            } else {
                Color.Transparent
            },
            shape = RoundedCornerShape(6.dp)
        ), selected = isSelected, onClick = { clickTab() },
        selectedContentColor = Color.Transparent,
        unselectedContentColor = Color.Transparent) {
        // Animates an Int between 16 and 18, which is used directly as the sp font size.
        val fontSize = animateIntAsState(targetValue = if (isSelected) {
            18
        } else {
            16
        }, label = "")
        Box(
            modifier = Modifier
                .wrapContentSize()
                .padding(horizontal = 16.dp)
        ){
            Text(
                text = item.name, color = if (isSelected) {
                    ThemeColors.tabSelectedText
                } else {
                    ThemeColors.tabUnselectedText
                }, fontSize = fontSize.value.sp,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
            )
        }

    }
}

//递归获取 AndroidComposeView 对象
fun findComposeViewParent(view: ViewParent?): ViewParent? {
    // Walks up the parent chain and returns the first parent whose class simple name is
    // AndroidComposeView, matching by name string; it returns null after passing the root, whose
    // parent is null.
    return if (view?.javaClass?.simpleName == "AndroidComposeView")
        // This inner return leaves the function at once with the matching parent.
        return view
    else if (view != null) {
        findComposeViewParent(view.parent)
    } else {
        null
    }
}

/**
 * The info tab as the main page hosts it: always composed, moved off screen while not shown (the
 * category tabs come from MainViewModel.requestArticleNames, which MainActivity starts).
 */
@Composable
fun infoPage(show: Boolean, activity: Activity, viewModel: MainViewModel) {
    Box(modifier = Modifier.fillMaxSize().graphicsLayer(GraphicsTranslationX(show))) {
        // Passing false keeps InfoPage's own layer at alpha 1 and scale 1, so only the outer layer
        // changes with show.
        InfoPage(activity, viewModel, false)
    }
}

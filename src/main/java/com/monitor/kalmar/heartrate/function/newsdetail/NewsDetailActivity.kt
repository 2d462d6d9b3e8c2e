/*
 * Shows one news story with its body and recommendations in a single list, the header view sitting
 * above the adapter's rows and the view model's live data driving everything. onCreate wires the
 * adapter, scroll listener and observers before loadNewsData asks the view model for the story.
 * newsLive and singleItemLive both feed showNews, contentItemsLive replaces the body rows and
 * moreItemsLive appends recommendation pages. The flags requestingMore and noMore gate loadMore so
 * only one page request is out at a time and none follow an empty page. The header's web page is
 * loaded from the story's HTML, with a delayed main-thread message timing its loading view.
 */
package com.monitor.kalmar.heartrate.function.newsdetail

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.format.DateUtils
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.EventTracker
import coil.load
import coil.size.h
import com.global.localnews.db.News
import com.monitor.kalmar.heartrate.function.news.BaseNewsActivity
import com.monitor.kalmar.heartrate.function.news.NewsWebActivity
import com.monitor.kalmar.heartrate.function.newsdetail.adapter.DividerVisibilityProvider
import com.monitor.kalmar.heartrate.function.newsdetail.adapter.NormalNewsProvider
import com.monitor.kalmar.heartrate.function.newsdetail.adapter.PureNewsProvider
import com.monitor.kalmar.heartrate.function.newsdetail.adapter.SectionTitleProvider
import com.monitor.kalmar.heartrate.function.newsdetail.adapter.SmallAdItemProvider
import com.monitor.kalmar.heartrate.function.newsdetail.data.ReadFullStoryBean
import com.monitor.kalmar.heartrate.function.newsdetail.data.SmallAdItemBean
import com.zenralix.news.nano.NewsProto
import databinding.ActivityNewsDetailBinding
import databinding.NewsDetailHeaderBinding

/**
 * One news story: header (title, media and time, cover, the story's own page when it brings one),
 * the body in paragraphs with ad slots and "read full story", then recommendations from the same
 * category that page on as the list nears its end. Opened from a news list (extra_news_data) or
 * from a recall notification (key_content_extra holds the recall NewsInfo).
 */
class NewsDetailActivity : BaseNewsActivity() {

    private lateinit var binding: ActivityNewsDetailBinding
    /**
     * Public and lateinit: it is set in onCreate before loadNewsData runs, so its views cannot be
     * reached earlier.
     */
    lateinit var mHeaderBinding: NewsDetailHeaderBinding

    /** Message 2000 hides the loading view once the header page stops loading resources. */
    val callbackHandler = Handler(Looper.getMainLooper(), LoadingTimeoutHandler(this))

    private val viewModel by lazy { ViewModelProvider(this)[NewsMainViewModel::class.java] }
    private val adapter = RecallAdsLayoutIds()
    /**
     * Body rows and recommendation rows are kept apart so a new body from contentItemsLive
     * replaces only the body; the adapter list is always the body first, then the recommendations.
     */
    private val bodyRows = ArrayList<Any>()
    /**
     * Only grows and is never cleared, so pages already shown survive a reload of the body.
     */
    private val moreRows = ArrayList<Any>()
    /**
     * Starts from the intent and is replaced by each showNews, so "read full story" opens the
     * latest story shown.
     */
    private var news: News? = null
    private var category = DEFAULT_CATEGORY
    private var requestingMore = false
    /**
     * Set by the first empty page and never reset, so paging stops for the life of the screen.
     */
    private var noMore = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewsDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        news = intent.getParcelableExtra(EXTRA_NEWS)
        // An absent or empty category falls back to the default, e.g. "" gives "Health".
        category = intent.getStringExtra(EXTRA_CATEGORY)?.takeIf { it.isNotEmpty() } ?: DEFAULT_CATEGORY
        binding.ivBack.setOnClickListener(ActionClickListener(this, 0))
        // Retrying reruns the whole load, the story and its recommendations.
        binding.networkState.setReloadButListener { loadNewsData() }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // Inflated against the RecyclerView with attachToRoot false, so it gets the list's layout
        // params but is added only through addHeaderView.
        mHeaderBinding = NewsDetailHeaderBinding.inflate(layoutInflater, binding.recyclerView, false)
        mHeaderBinding.webView.webViewClient = NewsWebViewClient(this)
        adapter.addItemProvider(NormalNewsProvider())
        adapter.addItemProvider(PureNewsProvider())
        adapter.addItemProvider(SectionTitleProvider())
        // Ads come from the ad stand-in, which has none: an ad row keeps its loading state.
        adapter.addItemProvider(SmallAdItemProvider { })
        adapter.addItemProvider(DividerVisibilityProvider())
        // A News with no image gets 1 and one with an image gets 0, e.g. a News with imgUrl ""
        // gets 1; ad rows get 4, read-full-story rows 13, any other row 3.
        adapter.viewTypeOf = { item ->
            when (item) {
                is News -> if (item.imgUrl.isNullOrEmpty()) 1 else 0
                is SmallAdItemBean -> 4
                is ReadFullStoryBean -> 13
                else -> 3
            }
        }
        adapter.addHeaderView(mHeaderBinding.root)
        // getOrNull and the News cast make clicks on ad, title or out-of-range positions do
        // nothing.
        adapter.setOnItemClickListener { _, _, position ->
            (adapter.data.getOrNull(position) as? News)?.let {
                // A recommended story opens a new detail screen with the same category, so its
                // recommendations continue the same list; fromMain is false.
                startActivity(createIntent(this, it, false, "news_detail", category, null))
            }
        }
        // The only child click is "read full story": the story's page in NewsWebActivity.
        adapter.setOnItemChildClickListener { _, _, _ -> news?.let { openFullStory(it) } }
        binding.recyclerView.adapter = adapter
        // Prefetch: once the reported position is within three of itemCount another page is asked
        // for, e.g. with itemCount 20 it fires at position 17 or later.
        binding.recyclerView.addOnScrollListener(VisibleItemScrollListener { position ->
            if (position >= adapter.itemCount - 3) loadMore()
        })

        // Only states 1 and 2 are acted on; any other value changes nothing.
        viewModel.loadStateLive.observe(this) { state ->
            if (state == 1) {
                h.T(mHeaderBinding.loadingView)
                h.X(binding.networkState)
            } else if (state == 2) {
                h.T(binding.networkState)
            }
        }
        viewModel.newsLive.observe(this) { showNews(it) }
        viewModel.singleItemLive.observe(this) { showNews(it.news) }
        viewModel.contentItemsLive.observe(this) { items ->
            bodyRows.clear()
            bodyRows.addAll(items)
            adapter.setList(bodyRows + moreRows)
        }
        // Any answer clears requestingMore; a null or empty page sets noMore.
        viewModel.moreItemsLive.observe(this) { items ->
            requestingMore = false
            if (items.isNullOrEmpty()) {
                noMore = true
            } else {
                moreRows.addAll(items)
                // Added to both moreRows and the adapter, so a later body update rebuilds the same
                // tail.
                adapter.addData(items)
            }
        }

        // A missing source is logged as an empty string.
        EventTracker.logEvent("event_news_details_page_show", mapOf("source" to (source ?: "")), null)
        loadNewsData()
    }

    /** Loads (or reloads after a failure) the story and its recommendations. */
    fun loadNewsData() {
        h.T(binding.networkState)
        h.X(mHeaderBinding.loadingView)
        val recallNews = intent.getParcelableExtra<Parcelable>("key_content_extra") as? NewsProto.NewsInfo
        // When key_content_extra holds a recall NewsInfo, its id wins over the news_id extra.
        val id = recallNews?.newsId ?: intent.getStringExtra(EXTRA_NEWS_ID)
        viewModel.loadData(news, id, category, null)
    }

    private fun loadMore() {
        // Three gates: a page already in flight, an earlier empty page, or recommendations not yet
        // shown (recommendShownLive false or still null).
        if (requestingMore || noMore || viewModel.recommendShownLive.value != true) return
        requestingMore = true
        viewModel.loadMore(category, null)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun showNews(news: News) {
        this.news = news
        mHeaderBinding.tvTitle.text = news.title
        // A publishTime of 0 or less gives no time; listOfNotNull drops it, so channel "X" alone
        // shows "X" with no separator.
        val time = if (news.publishTime > 0) DateUtils.getRelativeTimeSpanString(news.publishTime) else null
        mHeaderBinding.tvSource.text = listOfNotNull(news.channel, time).joinToString(" | ")
        if (news.imgUrl.isNullOrEmpty()) {
            h.T(mHeaderBinding.imgCover)
        } else {
            h.X(mHeaderBinding.imgCover)
            mHeaderBinding.imgCover.load(news.imgUrl) {
                // An empty referer adds no header.
                if (news.referer.isNotEmpty()) addHeader("Referer", news.referer)
                listener(ImageDownloadListener(this@NewsDetailActivity, news))
            }
        }
        val page = news.fullContent
        // Only content whose first non-blank character is "<" is taken as HTML; empty or plain
        // content takes the other branch.
        if (!page.isNullOrEmpty() && page.trimStart().startsWith("<")) {
            h.X(mHeaderBinding.webView)
            mHeaderBinding.webView.settings.javaScriptEnabled = true
            // The story's URL is the base, so relative links and images in the page resolve
            // against it.
            mHeaderBinding.webView.loadDataWithBaseURL(news.url, page, "text/html", "utf-8", null)
            // Hidden after 1.6 s unless the page keeps loading resources (see NewsWebViewClient).
            callbackHandler.removeMessages(2000)
            callbackHandler.sendEmptyMessageDelayed(2000, 1600L)
        } else {
            h.T(mHeaderBinding.webView)
            h.T(mHeaderBinding.loadingView)
        }
    }

    /** Fits the header page's pictures to the screen width. */
    fun loadJs(webView: WebView) {
        // Caps every image at the page width with automatic height, keeping its proportions; the
        // script's result is ignored.
        webView.evaluateJavascript(
            "document.querySelectorAll('img').forEach(function(i){i.style.maxWidth='100%';i.style.height='auto';});",
            null
        )
    }

    private fun openFullStory(news: News) {
        // The whole News goes under the same extra key this screen reads.
        startActivity(Intent(this, NewsWebActivity::class.java).putExtra(EXTRA_NEWS, news))
    }

    /** Leaves the story; type tells how (top_left_back, back). */
    fun exitWithClickType(type: String) {
        EventTracker.logEvent("event_news_details_exit", mapOf("type" to type, "source" to (source ?: "")), null)
        finish()
    }

    override fun onBackPressed() {
        // Routed through exitWithClickType rather than super, so every back press is logged before
        // finishing.
        exitWithClickType("back")
    }

    override fun onDestroy() {
        // Drops the pending 2000 message so it cannot reach a destroyed screen.
        callbackHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        const val EXTRA_NEWS = "extra_news_data"
        const val EXTRA_NEWS_ID = "news_id"
        const val EXTRA_CATEGORY = "category"
        private const val DEFAULT_CATEGORY = "Health"

        /**
         * fromMain: opened from the main news list (logged as "list" when the cover fails to load);
         * sc: the news category, whose cached list the recommendations continue.
         */
        fun createIntent(
            context: Context,
            news: News,
            fromMain: Boolean,
            source: String,
            sc: String,
            heartID: String?,
        ): Intent = Intent(context, NewsDetailActivity::class.java)
            .putExtra(EXTRA_NEWS, news)
            .putExtra("extra_from_news_list", fromMain)
            .putExtra("source", source)
            .putExtra(EXTRA_CATEGORY, sc)
            .putExtra("heart_id", heartID)
    }
}

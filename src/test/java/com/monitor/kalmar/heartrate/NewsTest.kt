/*
 * Exercises the app's news and health-article code against a local ApiServer, which the companion
 * starts once per class, by calling NewsModule, the view models and the detail, web and article
 * activities directly. The server's data includes seven Health news items, n101 to n107, and
 * articles such as a21 and a31 to a33, and the local news table keeps what the list and detail
 * calls return. After each test the server is restarted and its failure code is cleared, so a test
 * that stops the server or makes it fail leaves no trace for the next one.
 */
package com.monitor.kalmar.heartrate

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import apiserver.ApiServer
import com.global.localnews.NewsModule
import com.global.localnews.db.News
import com.global.localnews.db.NewsDetailRepository
import com.monitor.kalmar.heartrate.function.article.ArticleInfoActivity
import com.monitor.kalmar.heartrate.function.article.ArticleInfoViewModel
import com.monitor.kalmar.heartrate.function.language.AppLanguageHelper2
import com.monitor.kalmar.heartrate.function.main.MainViewModel
import com.monitor.kalmar.heartrate.function.news.NewsWebActivity
import com.monitor.kalmar.heartrate.function.newsdetail.NewsDetailActivity
import com.zenralix.localnews.nano.LocalNewsProto.ChannelNewsRequest
import com.zenralix.theme.nano.HealthProto.ArticleListRequest
import com.zenralix.theme.nano.HealthProto.ArticleListResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** News lists, their local cache, news detail, health articles and server errors, through the app's own code. */
@RunWith(RobolectricTestRunner::class)
class NewsTest {
    companion object {
        /**
         * The same server instance serves every test in the class.
         */
        lateinit var server: ApiServer

        @BeforeClass @JvmStatic fun startServer() { server = ApiServer().start().pointAppHere() }

        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    /**
     * Undoes what single tests do to the server, either a failure code or a stop, then settles
     * queued work so that it does not run into the next test.
     */
    @After fun drain() {
        server.failWith = 0
        server.start()
        AppDriver.settle(1)
    }

    /**
     * Runs the suspend block on Dispatchers.IO and blocks the test thread until it returns.
     */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /** A page of the Health news as the info tab asks for it (its country, no province or city). */
    private fun health(page: Int, size: Int) = io {
        NewsModule.getNewsList(AppLanguageHelper2.countryFromLanguage(), null, null, "Health", page, size, null,
            languageCode = AppLanguageHelper2.getLanguage())
    }

    private fun until(done: () -> Boolean) = AppDriver.waitFor(20, done)

    private fun texts(activity: Activity) = AppDriver.shownTexts(activity)

    private fun MainViewModel.newsIds() = listItems.value.filterIsInstance<News>().map { it.id }

    /**
     * Seven items at page size 4 give four on page 1 with hasNext set and three on page 2 without
     * it; the last request body, decoded as a ChannelNewsRequest, must carry page 2, size 4 and
     * the Health channel.
     */
    @Test fun newsListPagesOn() {
        val first = health(1, 4)
        assertEquals(listOf("n101", "n102", "n103", "n104"), first.news!!.map { it.id })
        assertTrue(first.hasNext)
        val second = health(2, 4)
        assertEquals(listOf("n105", "n106", "n107"), second.news!!.map { it.id })
        assertFalse(second.hasNext)
        val asked = server.lastRequest("tool-api/news/channel-news", ChannelNewsRequest())!!
        assertEquals(listOf(2, 4, "Health"), listOf(asked.pageInfo.pageNum, asked.pageInfo.pageSize, asked.channelId))
    }

    /**
     * The first view model's load fills the local cache from the server; with the server stopped,
     * a second view model must show the same ids from that cache.
     */
    @Test fun infoTabNewsComeFromTheCacheWhenTheServerIsDown() {
        val online = MainViewModel().apply { loadNewsData() }
        assertTrue(until { online.newsIds().isNotEmpty() })
        assertEquals((101..107).map { "n$it" }, online.newsIds())
        server.stop()
        val offline = MainViewModel().apply { loadNewsData() }
        assertTrue(until { offline.newsIds().isNotEmpty() })
        assertEquals(online.newsIds(), offline.newsIds())
    }

    /**
     * Opening the detail screen makes exactly one news_detail request, shows the story and writes
     * its full HTML and its like and comment counts (27 and 4) back into the stored row.
     */
    @Test fun newsDetailShowsTheStoryAndRefreshesTheStoredRow() {
        health(1, 4) // stores n104 from the list, without its full page
        val dao = NewsDetailRepository.instance(RuntimeEnvironment.getApplication()).dao
        assertEquals("", io { dao.getNews("n104") }!!.fullContent)
        val asked = server.requests("tool-api/news/news_detail").size
        val detail = AppDriver.start(NewsDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity::class.java).putExtra(NewsDetailActivity.EXTRA_NEWS_ID, "n104"))
        assertTrue(until { "Fiber-rich breakfasts steady blood sugar through the morning" in texts(detail) })
        assertTrue(until { io { dao.getNews("n104") }!!.fullContent.isNotEmpty() })
        val stored = io { dao.getNews("n104") }!!
        assertTrue(stored.fullContent.contains("<h3>Fiber-rich breakfasts</h3>"))
        assertEquals(listOf(27, 4), listOf(stored.likeCount, stored.commentCount))
        assertEquals(asked + 1, server.requests("tool-api/news/news_detail").size)
    }

    /**
     * The copy button puts the url of the news passed in the intent on the clipboard.
     */
    @Test fun newsWebPageCopiesItsLink() {
        val news = health(1, 4).news!!.first()
        val web = AppDriver.start(NewsWebActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), NewsWebActivity::class.java).putExtra("extra_news_data", news))
        web.binding.copyText.performClick()
        val clip = (web.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(news.url, clip.getItemAt(0).text.toString())
    }

    /**
     * The category list is the app's own News entry followed by the server's three; category 3 in
     * pages of 2 gives a31 and a32 with more to come, then a33 as the last.
     */
    @Test fun articleCategoriesAndAListPage() {
        val vm = MainViewModel()
        runBlocking { vm.requestArticleNames() }
        assertEquals(listOf("News", "Heart Health", "Blood Pressure", "Diet & Sugar"), vm.categories.map { it.name })
        fun page(n: Int) = runBlocking {
            vm.infoApi.getArticleList(ArticleListRequest().apply { category = 3; page = n; size = 2 }).data as ArticleListResponse
        }
        assertEquals(listOf("a31", "a32", true), page(1).articleList.map { it.id } + page(1).hasNext)
        assertEquals(listOf("a33", false), page(2).articleList.map { it.id } + page(2).hasNext)
    }

    /**
     * Article a21, opened from the info source, shows its title and the start of its body once
     * loaded.
     */
    @Test fun articlePageShowsItsContent() {
        val article = AppDriver.start(ArticleInfoActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ArticleInfoActivity::class.java)
                .putExtra("article_info_id", "a21").putExtra("source", "info"))
        assertTrue(until { "Reading your blood pressure numbers" in texts(article) })
        assertTrue(texts(article).any { it.startsWith("The first number, systolic") })
    }

    /**
     * With every request answered by 500, only the built-in News category remains, the article
     * list reply carries code 500, the article page stays untitled and the news detail comes back
     * null.
     */
    @Test fun serverErrorLeavesOnlyWhatTheAppHasItself() {
        server.failWith = 500
        val vm = MainViewModel()
        runBlocking { vm.requestArticleNames() }
        assertEquals(listOf("News"), vm.categories.map { it.name })
        val reply = runBlocking { vm.infoApi.getArticleList(ArticleListRequest().apply { category = 1; page = 1; size = 20 }) }
        assertEquals(listOf(500, false), listOf(reply.code, reply.isSuccess))
        val article = ArticleInfoViewModel().apply { runBlocking { requestArticleInfo("a11") } }
        assertEquals("", article.articleDetails.value.title)
        assertNull(io { NewsModule.getNewsDetail("n101") })
        // A list never stored locally has no fallback either.
        assertFalse(io { NewsModule.getNewsList("", null, null, "Fitness", 1, 20, null) }.success)
    }
}

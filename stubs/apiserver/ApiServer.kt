// Stand-in for the maker's API server, which can't be had here: a small HTTP server on loopback
// that answers the endpoints the app calls (news lists and detail, recall news and contents, push
// token, health article categories, lists and contents) with protobuf-nano bodies, from the data
// file beside it (data.json). It pages and looks up for real, records every request it gets, and
// can be stopped or made to fail. Point the app at it with System.setProperty("app.baseUrl", url)
// (or -Dapp.baseUrl=url) before App starts; run main() to serve it on its own.
package apiserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.protobuf.nano.MessageNano
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.zenralix.fcm.nano.FcmProto
import com.zenralix.localnews.nano.LocalNewsProto
import com.zenralix.matrix.nano.MatrixProto
import com.zenralix.news.nano.NewsProto
import com.zenralix.notification.nano.RecallProto
import com.zenralix.theme.nano.HealthProto
import fcm.nano.Fcm
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

class ApiServer(dataFile: File = defaultDataFile()) {

    /** One request the server got: its path (without the leading slash) and body. */
    class Recorded(val method: String, val path: String, val body: ByteArray)

    private val data: JsonObject = JsonParser.parseString(dataFile.readText()).asJsonObject
    private val startTime = System.currentTimeMillis()
    private var server: HttpServer? = null
    // The port of an app.baseUrl setting on this machine (the build reserves one for the tests), else any free one.
    private var port = System.getProperty("app.baseUrl")?.let { java.net.URI(it) }
        ?.takeIf { it.host == InetAddress.getLoopbackAddress().hostAddress }?.port?.takeIf { it > 0 } ?: 0

    /** Every request so far, oldest first. */
    val requests: MutableList<Recorded> = CopyOnWriteArrayList()

    /** Non-zero: every API call is answered with this HTTP status and no body (e.g. 500). */
    @Volatile
    var failWith: Int = 0

    /** The URL the app's Retrofit services take as base, e.g. http://127.0.0.1:41234/. */
    val baseUrl: String
        get() = "http://${InetAddress.getLoopbackAddress().hostAddress}:$port/"

    /** Starts serving; the first start takes the port above, a restart after stop() takes the same one. */
    @Synchronized
    fun start(): ApiServer {
        if (server != null) return this
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { handle(it) }
        http.executor = Executors.newCachedThreadPool { r -> Thread(r, "api-server").apply { isDaemon = true } }
        http.start()
        port = http.address.port
        server = http
        return this
    }

    /** Stops serving: calls then fail to connect, as with the server down. */
    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Points the app at this server (read by App when it starts). */
    fun pointAppHere(): ApiServer {
        System.setProperty("app.baseUrl", baseUrl)
        return this
    }

    fun requests(path: String): List<Recorded> = requests.filter { it.path == path.trimStart('/') }

    /** The body of the last request to path, parsed into message; null if there was none. */
    fun <T : MessageNano> lastRequest(path: String, message: T): T? =
        requests(path).lastOrNull()?.let { MessageNano.mergeFrom(message, it.body) }

    /** The push token of the last update-client-info request. */
    val lastFcmToken: String?
        get() = lastRequest("tool-api/update-client-info", Fcm.UpdateClientInfoRequest())?.fcmToken

    private fun handle(exchange: HttpExchange) {
        exchange.use {
            val path = it.requestURI.path.trimStart('/')
            val body = it.requestBody.readBytes()
            requests.add(Recorded(it.requestMethod, path, body))
            val (status, type, reply) = when {
                it.requestMethod == "GET" && path.startsWith("img/") -> Triple(200, "image/png", PIXEL_PNG)
                it.requestMethod == "GET" && path.startsWith("news/") -> storyPage(path)
                failWith != 0 -> Triple(failWith, PROTOBUF, ByteArray(0))
                else -> answer(path, body)?.let { message -> Triple(200, PROTOBUF, MessageNano.toByteArray(message)) }
                    ?: Triple(404, PROTOBUF, ByteArray(0))
            }
            it.responseHeaders.add("Content-Type", type)
            it.sendResponseHeaders(status, if (reply.isEmpty()) -1 else reply.size.toLong())
            if (reply.isNotEmpty()) it.responseBody.write(reply)
        }
    }

    /** The reply to a POST of the app's API, or null for an unknown endpoint or id (404). */
    private fun answer(path: String, body: ByteArray): MessageNano? = when (path) {
        "tool-api/news/channel-news" -> {
            val request = MessageNano.mergeFrom(LocalNewsProto.ChannelNewsRequest(), body)
            if (channels().none { it.str("id") == request.channelId }) null
            else newsPage(news().filter { it.str("channel") == request.channelId }, request.pageInfo)
        }
        "tool-api/news/for_you_news" -> newsPage(news(), MessageNano.mergeFrom(LocalNewsProto.ForyouNewsRequest(), body).pageInfo)
        "tool-api/news/local_news" -> newsPage(news(), MessageNano.mergeFrom(LocalNewsProto.LocalNewsRequest(), body).pageInfo)
        "tool-api/news/related_news" -> newsPage(news(), MessageNano.mergeFrom(LocalNewsProto.RelatedNewsRequest(), body).pageInfo)
        "tool-api/news/latest_news" -> newsPage(news().sortedBy { it.long("hoursAgo") },
            MessageNano.mergeFrom(LocalNewsProto.LatestNewsRequest(), body).pageInfo)
        "tool-api/news/rolling_news" -> newsPage(news().sortedBy { it.long("hoursAgo") },
            MessageNano.mergeFrom(LocalNewsProto.RollingNewsRequest(), body).pageInfo)
        "tool-api/news/hot_news" -> newsPage(news().sortedByDescending { it.long("likeCount") },
            MessageNano.mergeFrom(LocalNewsProto.HotNewsRequest(), body).pageInfo)
        "tool-api/news/search" -> {
            val request = MessageNano.mergeFrom(LocalNewsProto.SearchNewsRequest(), body)
            newsPage(news().filter {
                it.str("title").contains(request.query, true) || it.str("desc").contains(request.query, true)
            }, request.pageInfo)
        }
        "tool-api/news/medias-news" -> {
            val request = MessageNano.mergeFrom(LocalNewsProto.MediaNewsRequest(), body)
            newsPage(news().filter { it.str("sourceId") in request.sourceIdList }, request.pageInfo)
        }
        "tool-api/news/news_detail" -> {
            val request = MessageNano.mergeFrom(LocalNewsProto.NewsDetailRequest(), body)
            findNews(request.id)?.let { LocalNewsProto.NewsDetailResponse().apply { news = newsInfo(it, true) } }
        }
        "tool-api/news/channels" -> LocalNewsProto.ChannelResponse().apply {
            channels = channels().map { c -> LocalNewsProto.ChannelInfo().apply { id = c.str("id"); name = c.str("name") } }
                .toTypedArray()
        }
        "tool-api/news/medias" -> LocalNewsProto.MediaResponse().apply { medias = medias().toTypedArray() }
        "tool-api/news/top-medias-news" -> LocalNewsProto.TopMediaListNewsResponse().apply {
            infoList = medias().map { media ->
                LocalNewsProto.TopMediaNews().apply {
                    mediaInfo = media
                    news = news().filter { it.str("sourceId") == media.sourceId }.map { newsInfo(it, false) }.toTypedArray()
                }
            }.toTypedArray()
        }
        "tool-api/news/get_news_v3" -> recallNews()
        "tool-api/news/report" -> NewsProto.NewsReportResponse()
        "tool-api/get-contents" -> notifications()
        "tool-api/update-client-info" -> MatrixProto.HttpProtoResponse().apply { status = 0 }
        "tool-api/fcm/fcm-token" -> FcmProto.FcmTokenResponse()
        "tool-api/health/category-list" -> HealthProto.CategoryListResponse().apply {
            categories = data.list("articleCategories").map { c ->
                HealthProto.CategoryList().apply { id = c.int("id"); name = c.str("name") }
            }.toTypedArray()
        }
        "tool-api/health/article-list" -> {
            val request = MessageNano.mergeFrom(HealthProto.ArticleListRequest(), body)
            if (data.list("articleCategories").none { it.int("id") == request.category }) null
            else {
                val (items, more) = page(data.list("articles").filter { it.int("category") == request.category },
                    request.page, request.size)
                HealthProto.ArticleListResponse().apply {
                    articleList = items.map { articleInfo(it) }.toTypedArray()
                    hasNext = more
                }
            }
        }
        "tool-api/health/article-content" -> {
            val request = MessageNano.mergeFrom(HealthProto.ArticleContentRequest(), body)
            data.list("articles").firstOrNull { it.str("id") == request.id }?.let { article ->
                HealthProto.ArticleContentResponse().apply {
                    content = HealthProto.ArticleDetails().apply {
                        title = article.str("title")
                        content = article.str("content")
                    }
                }
            }
        }
        else -> null
    }

    private fun news() = data.list("news")

    private fun channels() = data.list("channels")

    private fun findNews(id: String) = news().firstOrNull { it.str("newsId") == id }

    /** pageNum counts from 1; a page size of 0 means the default page of 20. */
    private fun <T> page(all: List<T>, pageNum: Int, pageSize: Int): Pair<List<T>, Boolean> {
        val size = if (pageSize > 0) pageSize else DEFAULT_PAGE_SIZE
        val from = (maxOf(pageNum, 1) - 1) * size
        return all.drop(from).take(size) to (from + size < all.size)
    }

    private fun newsPage(all: List<JsonObject>, pageInfo: LocalNewsProto.PageInfo?): LocalNewsProto.LocalNewsResponse {
        val (items, more) = page(all, pageInfo?.pageNum ?: 1, pageInfo?.pageSize ?: 0)
        return LocalNewsProto.LocalNewsResponse().apply {
            news = items.map { newsInfo(it, false) }.toTypedArray()
            hasNext = more
        }
    }

    /** A news item; its full content (the story's own page) only comes with the detail. */
    private fun newsInfo(item: JsonObject, detail: Boolean) = LocalNewsProto.NewsInfo().apply {
        newsId = item.str("newsId")
        title = item.str("title")
        desc = item.str("desc")
        content = item.str("content")
        contentTotalLength = content.length
        url = "${baseUrl}news/$newsId.html"
        publishTime = startTime - item.long("hoursAgo") * 3_600_000L
        if (detail) fullContent = item.str("fullContent")
        imgUrl = item.str("imgUrl")
        source = item.str("source")
        sourceId = item.str("sourceId")
        commentCount = item.int("commentCount")
        likeCount = item.int("likeCount")
        tags = item.str("tags")
        categoryTags = item.str("channel")
    }

    private fun medias(): List<LocalNewsProto.MediaInfo> =
        news().distinctBy { it.str("sourceId") }.map { item ->
            LocalNewsProto.MediaInfo().apply {
                sourceId = item.str("sourceId")
                source = item.str("source")
            }
        }

    private fun articleInfo(item: JsonObject) = HealthProto.ArticleInfo().apply {
        category = item.int("category")
        id = item.str("id")
        imgUrl = item.str("imgUrl")
        title = item.str("title")
    }

    /** The recall news feed: the listed stories with their notification texts and templates. */
    private fun recallNews(): NewsProto.NewsResponse {
        val recall = data.getAsJsonObject("recallNews")
        return NewsProto.NewsResponse().apply {
            news = recall.strings("newsIds").mapIndexedNotNull { index, id ->
                val item = findNews(id) ?: return@mapIndexedNotNull null
                NewsProto.NewsInfo().apply {
                    this.id = index + 1L
                    newsId = id
                    category = item.str("channel")
                    title = item.str("title")
                    description = item.str("desc")
                    positiveBtn = recall.str("positiveBtn")
                    negativeBtn = recall.str("negativeBtn")
                    imgUrl = item.str("imgUrl")
                    notificationTemplate = recall.strings("notificationTemplate").toTypedArray()
                    dialogTemplate = recall.strings("dialogTemplate").toTypedArray()
                    mode = recall.ints("mode")
                    language = "en"
                }
            }.toTypedArray()
            ttl = System.currentTimeMillis() + recall.long("ttlMinutes") * 60_000L
        }
    }

    /** The recall contents; an article content carries its ArticleInfo as extra. */
    private fun notifications(): RecallProto.NotificationResponse {
        val block = data.getAsJsonObject("notifications")
        return RecallProto.NotificationResponse().apply {
            notifications = block.list("items").map { item ->
                RecallProto.NotificationInfo().apply {
                    contentId = item.str("contentId")
                    scene = item.str("scene")
                    action = item.str("action")
                    title = item.str("title")
                    content = item.str("content")
                    positiveBtn = item.str("positiveBtn")
                    negativeBtn = item.str("negativeBtn")
                    iconUrl = item.str("iconUrl")
                    notificationTemplate = item.strings("notificationTemplate").toTypedArray()
                    dialogTemplate = item.strings("dialogTemplate").toTypedArray()
                    mode = item.ints("mode")
                    language = item.str("language")
                    data.list("articles").firstOrNull { it.str("id") == item.str("extraArticleId") }?.let {
                        extra = MessageNano.toByteArray(articleInfo(it))
                    }
                }
            }.toTypedArray()
            ttl = System.currentTimeMillis() + block.long("ttlMinutes") * 60_000L
        }
    }

    /** GET news/<id>.html: the story as a plain web page (the url of each news item). */
    private fun storyPage(path: String): Triple<Int, String, ByteArray> {
        val item = findNews(path.removePrefix("news/").removeSuffix(".html"))
            ?: return Triple(404, "text/html", ByteArray(0))
        val paragraphs = item.str("content").split("\n\n").joinToString("") { "<p>$it</p>" }
        val html = "<html><head><title>${item.str("title")}</title></head><body><h1>${item.str("title")}</h1>$paragraphs</body></html>"
        return Triple(200, "text/html; charset=utf-8", html.toByteArray())
    }

    private fun JsonObject.list(name: String): List<JsonObject> =
        (get(name) as? JsonArray)?.map { it.asJsonObject } ?: emptyList()

    private fun JsonObject.value(name: String): JsonElement? = get(name)?.takeUnless { it.isJsonNull }

    private fun JsonObject.str(name: String): String =
        value(name)?.asString?.replace("{base}", baseUrl) ?: ""

    private fun JsonObject.long(name: String): Long = value(name)?.asLong ?: 0L

    private fun JsonObject.int(name: String): Int = value(name)?.asInt ?: 0

    private fun JsonObject.strings(name: String): List<String> =
        (get(name) as? JsonArray)?.map { it.asString } ?: emptyList()

    private fun JsonObject.ints(name: String): IntArray =
        (get(name) as? JsonArray)?.map { it.asInt }?.toIntArray() ?: IntArray(0)

    companion object {
        private const val PROTOBUF = "application/x-protobuf"
        private const val DEFAULT_PAGE_SIZE = 20
        private val PIXEL_PNG: ByteArray = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="
        )

        /**
         * The data file: -Dapiserver.data=<file>, else stubs/apiserver/data.json found from the
         * working directory or one of its parents.
         */
        fun defaultDataFile(): File {
            System.getProperty("apiserver.data")?.let { return File(it) }
            var dir: File? = File(System.getProperty("user.dir")).absoluteFile
            while (dir != null) {
                val candidate = File(dir, "stubs/apiserver/data.json")
                if (candidate.isFile) return candidate
                dir = dir.parentFile
            }
            throw IllegalStateException("stubs/apiserver/data.json not found; set -Dapiserver.data")
        }

        /** Serves on its own: `ApiServer [port]` prints the base URL and runs until stopped. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = ApiServer()
            args.firstOrNull()?.toIntOrNull()?.let { server.port = it }
            server.start()
            println("ApiServer serving ${server.baseUrl}")
            Thread.currentThread().join()
        }
    }
}

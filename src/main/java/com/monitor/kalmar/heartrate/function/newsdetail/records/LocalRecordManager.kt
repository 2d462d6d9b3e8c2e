/*
 * Keeps an in-memory set of liked news ids, loaded once from the news database off the main
 * thread, and writes likes, unlikes and dislikes to that database. Reads and updates of the set
 * take a coroutine mutex plus a lock on the set itself, so containsRecord can check it without
 * suspending once it is loaded. Like writes run as non-cancellable IO work, and news dislikes are
 * exposed as one shared flow.
 */
package com.monitor.kalmar.heartrate.function.newsdetail.records

import android.util.SparseArray
import androidx.core.util.containsKey
import com.global.localnews.db.Dislike
import com.global.localnews.db.LikeRecord
import com.global.localnews.db.NewsDatabase
import com.monitor.kalmar.heartrate.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object LocalRecordManager {

    private const val DISLIKE_COMMENT = 1
    private const val DISLIKE_NEWS = 4

    private val mutex = Mutex()

    /**
     * SYNCHRONIZED means only one thread runs the id query, even if several callers reach the set
     * at once.
     */
    private val recordsDelegate = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        NewsDatabase.getInstance(App.getInstance())
            .dao()
            .getAllIds()
            .toHashSet()
    }

    // Dislike flows cached by dislike type
    private val flowCache = SparseArray<Flow<List<Dislike>>>()

    /** The liked ids, loaded from the database on first use. */
    val records: Lazy<HashSet<String>> get() = recordsDelegate

    private fun getRecords() = recordsDelegate.value

    /**
     * Only the first load switches to IO; after that the set is returned on the caller's thread.
     */
    private suspend fun loadedRecords(): HashSet<String> =
        if (recordsDelegate.isInitialized()) getRecords() else withContext(Dispatchers.IO) { getRecords() }

    fun containsRecord(newsId: String): Boolean {
        // Before the first load this answers false rather than block on a query, so a suspend
        // method must run first to fill the set.
        if (!recordsDelegate.isInitialized()) return false
        val set = getRecords()
        return synchronized(set) { set.contains(newsId) }
    }

    suspend fun add(newsId: String) {
        mutex.withLock {
            val set = loadedRecords()
            // The set lock is still needed because containsRecord reads the set without the mutex.
            synchronized(set) { set.add(newsId) }
        }
    }

    /**
     * If two callers race past the cache check, whichever stores its flow first wins and the other
     * returns that stored flow, so all callers share one instance.
     */
    suspend fun dislikeList(): Flow<List<Dislike>> =
        synchronized(this) {
            if (flowCache.containsKey(DISLIKE_NEWS))
                flowCache.get(DISLIKE_NEWS)
            else
                null
        }
            ?: withContext(Dispatchers.IO) {
                NewsDatabase.getInstance(App.getInstance())
                    .dao()
                    .getDislikes(DISLIKE_NEWS)
                    .distinctUntilChanged { old, new -> old.size == new.size }
                    .let { flow ->
                        synchronized(this@LocalRecordManager) {
                            flowCache.get(DISLIKE_NEWS) ?: flow.also { flowCache.put(DISLIKE_NEWS, it) }
                        }
                    }
            }

    suspend fun getLikedIdSet(): HashSet<String> = mutex.withLock {
        // A copy is returned so callers cannot change the shared set.
        HashSet(loadedRecords())
    }

    suspend fun add(record: LikeRecord) {
        // Only the database row is written here; the in-memory set changes through add(newsId).
        // NonCancellable keeps the insert running after the caller is cancelled, and runCatching
        // discards any database error.
        withContext(NonCancellable + Dispatchers.IO) {
            launch(Dispatchers.IO) {
                runCatching {
                    NewsDatabase.getInstance(App.getInstance())
                        .dao()
                        .insert(record)
                }
            }
        }
    }

    suspend fun isLiked(newsId: String) = mutex.withLock {
        loadedRecords().contains(newsId)
    }

    suspend fun remove(newsId: String) {
        mutex.withLock {
            val set = loadedRecords()
            // The set changes before the delete is started, so lookups see the removal at once.
            synchronized(set) { set.remove(newsId) }
        }
        withContext(NonCancellable + Dispatchers.IO) {
            launch(Dispatchers.IO) {
                runCatching {
                    NewsDatabase.getInstance(App.getInstance())
                        .dao()
                        .deleteLike(newsId)
                }
            }
        }
    }

    /**
     * Comment dislikes use type 1; dislikeList watches only type 4.
     */
    suspend fun dislikeComment(refId: String) = withContext(IO) {
        NewsDatabase.getInstance(App.getInstance())
            .dao()
            .insertDislike(Dislike(refId = refId, type = DISLIKE_COMMENT))
    }

    suspend fun dislikeNews(newsId: String) = withContext(IO) {
        NewsDatabase.getInstance(App.getInstance())
            .dao()
            .insertDislike(Dislike(refId = newsId, type = DISLIKE_NEWS))
    }
}

package com.global.localnews.db

import android.content.Context

class LocalNewsRepository(private val dao: CategoryDao) {

    /** How many rows of this list come before row id, i.e. the position of that row in the list. */
    fun countBeforeId(countryCode: String, provinceCode: String, cityCode: String, categoryId: String, id: Long): Int =
        dao.countBeforeId(countryCode, provinceCode, cityCode, categoryId, id)

    fun deleteByFilter(countryCode: String, provinceCode: String, cityCode: String, categoryId: String, filter: String) =
        dao.deleteByFilter(countryCode, provinceCode, cityCode, categoryId, filter)

    fun insertAll(localNews: List<LocalNews>): List<Long> = dao.insertAll(ArrayList(localNews))

    /** Forgets every list (for example when the language changes). */
    fun clearCategory() = dao.clear()

    /**
     * Volatile so a value written on one thread is visible to others.
     */
    companion object {
        @Volatile
        private var INSTANCE: LocalNewsRepository? = null

        fun getInstance(dao: CategoryDao): LocalNewsRepository =
            INSTANCE ?: synchronized(this) { INSTANCE ?: LocalNewsRepository(dao).also { INSTANCE = it } }

        fun getInstance(context: Context): LocalNewsRepository =
            getInstance(NewsDatabase.getInstance(context).localNewsDao())
    }
}

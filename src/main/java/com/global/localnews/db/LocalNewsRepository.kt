package com.global.localnews.db

class LocalNewsRepository(private val dao: CategoryDao) {

    /**
     * Volatile so a value written on one thread is visible to others.
     */
    companion object {
        @Volatile
        private var INSTANCE: LocalNewsRepository? = null
    }
}

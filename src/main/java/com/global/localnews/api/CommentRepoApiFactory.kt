package com.global.localnews.api

import coil.util.g

import com.global.localnews.NewsModule

/**
 * create runs on every invocation; unlike NewsRepo, no service instance is kept here.
 */
internal object CommentRepoApiFactory : () -> CommentApi {

    // Builds the comment service against the module's configured base URL.
    override fun invoke(): CommentApi {
        return g.k(NewsModule.url).create(CommentApi::class.java)
    }
}

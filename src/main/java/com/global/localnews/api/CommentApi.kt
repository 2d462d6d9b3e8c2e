/*
 * Declares no endpoints; CommentRepoApiFactory creates an implementation from this class.
 */
package com.global.localnews.api

interface CommentApi

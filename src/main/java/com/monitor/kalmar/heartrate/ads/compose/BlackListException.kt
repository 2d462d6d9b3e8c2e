/*
 * Unchecked exception with no message or cause.
 */
package com.monitor.kalmar.heartrate.ads.compose

class BlackListException : RuntimeException()

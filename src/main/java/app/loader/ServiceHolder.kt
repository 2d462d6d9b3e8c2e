/*
 * Declares one accessor that hands callers an AnalyticsLogger instance.
 */
package app.loader

interface ServiceHolder {
    fun service(): AnalyticsLogger
}

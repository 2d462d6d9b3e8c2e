/*
 * Reports the JVM default locale's language code and the default time zone's ID, both read fresh
 * on each call.
 */
package app.locale

import java.util.Locale
import java.util.TimeZone

class LocaleTimeZoneProvider : LocaleInfoProvider {

    override fun getLanguage(): String {
        return Locale.getDefault().language
    }

    override fun getTimeZoneId(): String {
        return TimeZone.getDefault().id
    }
}

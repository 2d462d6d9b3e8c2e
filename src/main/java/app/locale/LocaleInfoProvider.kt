package app.locale

/** What LocaleTimeZoneProvider answers: the device's language and time zone. */
interface LocaleInfoProvider {
    fun getLanguage(): String

    fun getTimeZoneId(): String
}

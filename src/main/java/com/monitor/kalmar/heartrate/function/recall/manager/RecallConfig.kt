package com.monitor.kalmar.heartrate.function.recall.manager

object RecallConfig {
    /**
     * Template names a content may list. RecallUtil collects them by prefix ("notification" /
     * "dialog"); NotificationAlertHelper draws the notification ones, others fall back to style 1.
     */
    object UiTemplate {
        /** Title, text and the content's icon. */
        const val NOTIFICATION_160_STYLE1 = "notification_160_style1"

        /** As style 1, expandable to the whole text. */
        const val NOTIFICATION_160_STYLE2 = "notification_160_style2"

        /** As style 1, expandable to the icon as a big picture. */
        const val NOTIFICATION_160_STYLE3 = "notification_160_style3"

        /** The in-app dialog template (modes 1 and 2). */
        const val DIALOG_WEATHER_1 = "dialogWeather_1"
    }
}

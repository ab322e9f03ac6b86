/*
 * Base analytics event named push notification, tagged with each subclass's interaction type.
 */
package app.notification

import analytics2.AnalyticsEvent

open class PushNotificationEvent(interaction: String) : AnalyticsEvent("push notification") {
    init {
        addParameter("interaction", interaction)
    }
}

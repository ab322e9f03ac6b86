/*
 * Maps every learn-more type to null, so all learn-more rows share one content type.
 */
package notificationv21

import au.com.valrevan.banking.settings.model.NotificationV21LearnMoreType

internal object NullKeyMapper : (NotificationV21LearnMoreType) -> Nothing? {
    override fun invoke(p1: NotificationV21LearnMoreType): Nothing? = null
}

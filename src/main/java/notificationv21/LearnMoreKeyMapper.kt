/*
 * Adapts a null-returning per-type mapper to a list index for the lazy list's contentType
 * parameter; the Nothing? return type admits only null.
 */
package notificationv21

import au.com.valrevan.banking.settings.model.NotificationV21LearnMoreType

internal class LearnMoreKeyMapper(
    private val mapper: (NotificationV21LearnMoreType) -> Nothing?,
    private val items: Array<NotificationV21LearnMoreType>,
) : (Int) -> Nothing? {
    override fun invoke(index: Int): Nothing? = mapper(items[index])
}

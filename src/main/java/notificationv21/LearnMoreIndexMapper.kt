/*
 * Adapts a function of a learn-more type into a function of a list index by first reading the type
 * at that position in items.
 */
package notificationv21

import au.com.valrevan.banking.settings.model.NotificationV21LearnMoreType

internal class LearnMoreIndexMapper(
    private val mapper: (NotificationV21LearnMoreType) -> Int,
    private val items: Array<NotificationV21LearnMoreType>,
) : (Int) -> Int {
    override fun invoke(index: Int): Int = mapper(items[index])
}

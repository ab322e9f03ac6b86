/*
 * Binds one learn-more type to the shared click callback, giving a list row a no-argument action
 * that reports that type.
 */
package notificationv21

import au.com.valrevan.banking.settings.model.NotificationV21LearnMoreType

internal class LearnMoreItemClickAction(
    private val onItemClick: (NotificationV21LearnMoreType) -> Unit,
    private val type: NotificationV21LearnMoreType,
) : () -> Unit {
    override fun invoke() {
        onItemClick(type)
    }
}

/*
 * Pairs a section header with the notification items listed beneath it.
 */
package settings.compose

data class NotificationCategoryGroup(
    val header: String,
    val categoryItems: List<NotificationItemData>,
)

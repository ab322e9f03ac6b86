/*
 * Holds notification detail state: the item, loading flags for the view and each call to action, a
 * ScreenEvent-typed error, and the source DTO.
 */
package app.alerts2

import au.com.valrevan.alerts.view.item.AlertDetailUiItem
import com.valrevan.service.api.bellNotifications.model.BellNotificationDto

data class NotificationDetailState(
    val alertDetailUiItem: AlertDetailUiItem? = null,
    val isLoading: Boolean = false,
    val isPrimaryCtaLoading: Boolean = false,
    val isSecondaryCtaLoading: Boolean = false,
    val error: ScreenEvent? = null,

    val notificationDto: BellNotificationDto? = null
)

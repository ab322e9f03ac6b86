@file:JvmName("AlertCategoryKt")

package au.com.valrevan.alerts.model

import com.valrevan.service.api.bellNotifications.model.BellNotificationDto

/**
 * Null when any link in the chain is null; otherwise a constant, UNKNOWN if unmatched.
 */
val BellNotificationDto.categoryEnum: AlertCategory?
    get() = AlertCategory.fromString(this.customParameters?.alertInfo?.alertCategory)

/*
 * Resolves a bell notification's nested alert category string to AlertCategory, or null if any
 * level is missing.
 */
@file:JvmName("AlertCategoryKt")

package au.com.valrevan.alerts.model

import com.valrevan.service.api.bellNotifications.model.BellNotificationDto

fun BellNotificationDto.getCategoryEnum(): AlertCategory? =
    AlertCategory.fromString(this.customParameters?.alertInfo?.alertCategory)

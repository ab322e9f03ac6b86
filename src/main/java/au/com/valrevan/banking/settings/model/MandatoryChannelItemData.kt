/*
 * Pairs a channel name with the notification type it is mandatory for.
 */
package au.com.valrevan.banking.settings.model

data class MandatoryChannelItemData(val notificationChannel: String, val notificationType: String)

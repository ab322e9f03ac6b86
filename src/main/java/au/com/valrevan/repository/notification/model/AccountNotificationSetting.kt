/*
 * A Serializable pair of a notification setting id and its enabled flag.
 */
package au.com.valrevan.repository.notification.model

import java.io.Serializable

data class AccountNotificationSetting(val id: String, val enabled: Boolean) : Serializable

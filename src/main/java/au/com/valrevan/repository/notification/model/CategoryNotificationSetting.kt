/*
 * Serializable notification setting for one account and category; amount is nullable text.
 */
package au.com.valrevan.repository.notification.model

import java.io.Serializable

data class CategoryNotificationSetting(
    val accountId: String,
    val categoryId: String,
    val amount: String?,
    val enabled: Boolean
) : Serializable

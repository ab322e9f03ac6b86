/*
 * Serializable value for one category setting under an account, with a nullable text amount and
 * flags for checked, editable and can-disable.
 */
package app.notifications

import java.io.Serializable

data class CategoryNotificationSettingData(
    val accountId: String,
    val categoryId: String,
    val name: String,
    val amount: String?,
    val checked: Boolean,
    val editable: Boolean,
    val canDisable: Boolean,
) : Serializable

/*
 * One account's notification setting; its per-category settings default to an empty list.
 */
package au.com.valrevan.repository.notification.model

data class AccountSetting(
    val id: String,
    val accountId: String,
    val enabled: Boolean,
    val categories: List<CategorySetting> = emptyList()
)

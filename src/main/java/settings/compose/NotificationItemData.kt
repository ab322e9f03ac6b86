/*
 * Holds one notification entry, identified by id and title, with optional text lines, rule status
 * and product type. The companion provides one shared closed-accounts entry, created the first
 * time it is read.
 */
package settings.compose

data class NotificationItemData(
    val id: String,
    val title: String?,
    val content1: String? = null,
    val content2: String? = null,
    val content3: String? = null,
    val ruleStatus: RuleStatusItemData? = null,
    val productType: String? = null,
) {
    companion object {
        val closedAccount: NotificationItemData by lazy {
            NotificationItemData(
                id = "closed_account",
                title = "Closed accounts"
            )
        }
    }

}

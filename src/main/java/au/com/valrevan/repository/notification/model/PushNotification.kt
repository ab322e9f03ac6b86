/*
 * Holds one push notification as a serializable value: its identifiers, message text, creation
 * timestamp string, optional account, consent and link fields, and a read flag. The companion's
 * string constants are the values that the category extension checks in PushNotificationKt compare
 * against to classify a notification and choose where it can lead.
 */
package au.com.valrevan.repository.notification.model

import java.io.Serializable

/**
 * The fields notificationId, message, created and isRead are required and non-null, while
 * category, accountNumber and notificationType are nullable but have no default, so every caller
 * must pass them explicitly, even as null.
 */
data class PushNotification(
    val notificationId: String,
    val mac: String? = null,
    val businessChannel: String? = null,
    val category: String?,
    val channel: String? = null,
    val title: String? = null,
    val message: String,
    val created: String,
    val medium: String? = null,
    val resourceId: String? = null,
    val bsb: String? = null,
    val sapAccountNumber: String? = null,
    val accountNumber: String?,
    val conversationId: String? = null,
    val hrefId: String? = null,
    val accountType: String? = null,
    val consentType: String? = null,
    val consentId: String? = null,
    val notificationType: String?,
    val url: String? = null,
    val vrrRepriceId: String? = null,
    val alertId: String? = null,
    val bellNotificationId: String? = null,
    val isRead: Boolean
) : Serializable {

    /**
     * Each constant is compared by plain string equality, so category values from the payload must
     * match these exactly, including case and underscores.
     */
    companion object {
        @Retention(AnnotationRetention.SOURCE)
        annotation class NotificationType

        const val TYPE_TRANSFER: String = "transfer"
        const val TYPE_BPAY: String = "bpay"
        const val TYPE_DEPOSIT: String = "deposit"
        const val TYPE_WITHDRAWAL: String = "withdrawal"
        const val TYPE_REFUND: String = "refund"
        const val TYPE_PURCHASE: String = "purchase"
        const val TYPE_INTERNAL_TRANSFER: String = "internal_transfer"
        /**
         * These three gift-card values are the full set that isGiftCard accepts.
         */
        const val TYPE_E_GIFT_CARD: String = "egift_card"
        const val TYPE_E_GIFT_CARD_PURCHASE: String = "egift_card_purchase"
        const val TYPE_E_GIFT_CARD_REDEMPTION: String = "egift_card_redemption"
        const val TYPE_KYC_OCCUPATION: String = "kyc_refresh"
        const val TYPE_MESSAGING: String = "salesforce_messaging"
        const val TYPE_DECLINES = "decline"
        const val TYPE_FEE_REBATE = "fee_rebate"
        const val TYPE_GO_MANAGE_CARD = "go_manage_card"
        const val TYPE_GO_CONSENT_DETAILS = "go_to_consent_details"
        const val TYPE_PARTNER = "partner_connection"
        const val TYPE_GO_ALERTS = "go_alerts"
    }
}

/*
 * Carries launch inputs such as intent action, notification identifiers, forwarding target and
 * profile switch state in one immutable payload. Its helper methods answer routing questions by
 * reading the fields only. String checks are exact, case-sensitive comparisons against fixed
 * literals or InAppCardService actions.
 */
package launch.presenter

import app.inapp.InAppCardService

data class NavigationPayload(
    val action: String?,
    val profileSwitchStatus: ProfileSwitchStatus?,
    val androidPayData: String?,
    val notificationResourceId: String?,
    val notificationAccountBsb: String?,
    val notificationSapAccountNumber: String?,
    val notificationAccountNumber: String?,
    val notificationConsentId: String?,
    val notificationConsentType: String?,
    val hrefId: String?,
    val vrrRepriceId: String?,
    val conversationId: String?,
    val fetchAuthCode: Boolean,
    val existingMacs: Set<String>,
    val alertId: String?,
    val forward: String?,
    val bellNotificationId: String?
) {
    /**
     * Only an exact "trip" matches. A null forward gives false.
     */
    fun isForwardToTrip(): Boolean {
        return this.forward == "trip"
    }

    fun isForwardToLogin(): Boolean {
        return this.forward == "login"
    }

    /**
     * An empty string still counts as present, because only null is rejected.
     */
    fun hasNotificationAccountNumber(): Boolean {
        return this.notificationAccountNumber != null
    }

    fun hasHrefId(): Boolean {
        return this.hrefId != null
    }

    fun isBankingDeepLink(): Boolean {
        // The local copy lets the compiler smart-cast action to non-null in the check below.
        val action = this.action
        // Both action and androidPayData must be non-null, but the pay data's content is never
        // examined. For example, action set to the A2A action with null pay data gives false.
        return if (action != null && this.androidPayData != null) {
            action == InAppCardService.getA2aAction("au.com.valrevan.banking") || action == InAppCardService.getActivateMastercardDebitAction(
                "au.com.valrevan.banking"
            )
        } else false
    }

    /**
     * isLoggedIn defaults to null when the caller does not supply it.
     */
    data class ProfileSwitchStatus(
        val isProfileSwitched: Boolean,
        val isLoggedIn: Boolean? = null
    )
}

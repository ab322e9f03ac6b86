package au.com.valrevan.repository.cards.model

import app.core.equalsIgnoreCaseNullable

/**
 * Any other cardActivationStatus value counts as failure, because isActivationSuccessful accepts
 * only a comparison result of exactly true.
 */
private const val ACTIVE_STATUS = "Active"

/**
 * Response from the card activation API.
 * @property cardActivationStatus The new status of the card
 */
data class ActivateCardV2Response(
    val cardActivationStatus: String
) {
    /**
     * Checks if the card activation was successful.
     * @return true if the card status is "Active", false otherwise.
     */
    fun isActivationSuccessful(): Boolean =
        (cardActivationStatus equalsIgnoreCaseNullable ACTIVE_STATUS) == true
}

/*
 * Decides whether a card may be added to the wallet by combining the card's state and product key
 * with feature flags. The flag names come in through the constructor and are read only through
 * FeatureFlags.isFeatureEnabled. The non-activated checks look at each card, while the four
 * push-provisioning checks for activated cards depend on flags alone.
 */
package au.com.valrevan.repository.tappay.model

import au.com.valrevan.repository.cards.model.Card
import au.com.valrevan.repository.cards.model.isCredit
import app.core.FeatureFlags

class AndroidPayCardSupport constructor(
    private val featureFlagManager: FeatureFlags,
    private val supportVisaCreditActivatedPushProvisioningName: String,
    private val supportVisaCreditNotActivatedName: String,
    private val supportVisaDebitActivatedPushProvisioningName: String,
    private val supportVisaDebitNotActivatedName: String,
    private val supportMasterCardCreditActivatedPushProvisioningName: String,
    private val supportMasterCardCreditNotActivatedName: String,
    private val supportMasterCardDebitActivatedPushProvisioningName: String,
    private val supportMasterCardDebitNotActivatedName: String
) {

    fun canAddToAndroidPayNonActivatedCardViaPushProvisioning(card: Card): Boolean {
        // Cards with the listed product keys are always refused, and cards that
        // CONDITION_CAN_ACTIVATE rejects return true. Otherwise a flag is picked by network and by
        // credit or debit: an activatable Visa debit card returns the
        // supportVisaDebitNotActivatedName flag. Any non-Visa card uses the Mastercard flags.
        return if (card.isJetstarMastercard()) false
        else if (Card.CONDITION_CAN_ACTIVATE(card)) {
            if (card.isVisa) {
                if (card.isCredit) {
                    featureFlagManager.isFeatureEnabled(supportVisaCreditNotActivatedName)
                } else {
                    featureFlagManager.isFeatureEnabled(supportVisaDebitNotActivatedName)
                }
            } else {
                if (card.isCredit) {
                    featureFlagManager.isFeatureEnabled(supportMasterCardCreditNotActivatedName)
                } else {
                    featureFlagManager.isFeatureEnabled(supportMasterCardDebitNotActivatedName)
                }
            }
        } else true
    }

    /**
     * Requires an active card whose product key is not one of the listed keys.
     */
    fun canAddToAndroidPayNonActivatedCardViaVerification(card: Card) =
        Card.CONDITION_ACTIVE(card) && card.isJetstarMastercard() == false

    /**
     * A card with a null product is never matched.
     */
    fun Card.isJetstarMastercard() =
        when (this.product?.productKey) {
            "MCS_JSS", "MCS_JSC", "MCP_JSP" -> true
            else -> false
        }

    fun isPushProvisioningCreditMasterCard() =
        featureFlagManager.isFeatureEnabled(supportMasterCardCreditActivatedPushProvisioningName)

    fun isPushProvisioningCreditVisa() =
        featureFlagManager.isFeatureEnabled(supportVisaCreditActivatedPushProvisioningName)

    fun isPushProvisioningDebitMasterCard() =
        featureFlagManager.isFeatureEnabled(supportMasterCardDebitActivatedPushProvisioningName)

    fun isPushProvisioningDebitVisa() =
        featureFlagManager.isFeatureEnabled(supportVisaDebitActivatedPushProvisioningName)
}

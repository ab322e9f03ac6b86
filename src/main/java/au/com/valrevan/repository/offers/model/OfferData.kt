/*
 * Holds the state of an offer flow as one immutable Serializable value: the offer list, the
 * focused and selected offers, preselected ids, tax file number data for the user and a joint
 * holder, account choice data and the outcome of opening an account. Every constructor parameter
 * defaults to null, so an instance can be made with no arguments and changed only through copy.
 */
package au.com.valrevan.repository.offers.model

import au.com.valrevan.repository.accounts.model.Account
import java.io.Serializable

data class OfferData (
    val productOffersListModel: ProductOfferListModel? = null,
    val focusedOffer: ProductOffer? = null,
    val selectedOffer: ProductOffer? = null,
    val preselectedProductId: String? = null,
    val preselectedMortgageAccountResourceId: String? = null,
    val userTfn: TfnData? = null,
    val jointTfn: TfnData? = null,
    val accountData: AccountData? = null,
    val newAccountStatus: AccountStatus? = null,
    val statusSuccess: Boolean? = null,
    val statusFailed: Boolean? = null,
    val statusAccepted: Boolean? = null,
    val statusPendingApproval: Boolean? = null,
    val offerCreationAttempted: Boolean? = null
    ) : Serializable {

    /**
     * Plain Int codes of the same type that TfnUserInput.exemption holds.
     */
    companion object {
        const val TAX_EXEMPTION_SOCIAL_SECURITY_OR_VET_PENSION = 0
        const val TAX_EXEMPTION_OTHER = 1
    }

    /**
     * The four capability flags must always be given, while userInput defaults to null.
     */
    data class TfnData(
        val supplied: Boolean,
        val canEdit: Boolean,
        val canInputTfnNumber: Boolean,
        val canChooseNoTfnDetails: Boolean,
        val userInput: TfnUserInput? = null
    ) : Serializable

    data class TfnUserInput(
        val noDetails: Boolean = false,
        val tfn: String? = null,
        val exemption: Int? = null
    ) : Serializable

    /**
     * Four flags have no default and must be passed, while the two "multiple" flags default to
     * false.
     */
    data class AccountData(
        val isSingleAccount: Boolean,
        val needsCloneAccount: Boolean,
        val needsJointAccountHolder: Boolean,
        val defaultSingleAccount: Account? = null,
        val defaultJointAccount: Account? = null,
        val cloneAccount: Account? = null,
        val canOpenSingleAccount: Boolean,
        val canOpenJointAccount: Boolean,
        val areMultipleSingleAccounts: Boolean = false,
        val areMultipleJointAccounts: Boolean = false,
        val jointHolder: JointAccountHolder? = null
    ) : Serializable

    /**
     * Only status is required; isNtb defaults to false and all other fields to null.
     */
    data class AccountStatus(
        val status: String,
        val accountNumber: String? = null,
        val accountName: String? = null,
        val productId: String? = null,
        val productName: String? = null,
        val resourceId: String? = null,
        val channelId: String? = null,
        val bsb: String? = null,
        val expiryInDays: Int? = null,
        val isNtb: Boolean = false
    ) : Serializable

}

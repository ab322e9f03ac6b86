package payments.ui.screen

import au.com.valrevan.repository.payee.model.LookupAlertType
import java.io.Serializable

/**
 * UI State for PayeeScreen
 */
data class MboAddPayeeScreenState(
    // Mode
    val isEditMode: Boolean = false,
    val selectedTab: PayeeType = PayeeType.PAYEE,

    // Payee form inputs
    val bsb: String = "",
    val accountNumber: String = "",
    val accountName: String = "",
    val fiCode: String? = null,
    val savePayee: Boolean = true,
    val isSavePayeeToggleEnabled: Boolean = true,

    // Payee validation errors
    val bsbError: String? = null,
    val accountNumberError: String? = null,
    val accountNameError: String? = null,

    // Payee duplicate check
    val duplicatedPayeeNickName: String = "",
    val payeeDuplicateAlert: DuplicateCheckResult = DuplicateCheckResult.NONE,
    val payeeMatchingState: DuplicateCheckResult = DuplicateCheckResult.NONE,
    val hidePayeeHeadsUp: Boolean = false,

    // Biller form inputs
    val billerCode: String = "",
    val billerShortName: String? = null,
    val referenceNumber: String = "",
    val billerNickname: String = "",
    val saveBiller: Boolean = true,

    // Biller validation errors
    val billerCodeError: String? = null,
    val referenceNumberError: String? = null,
    val billerNicknameError: String? = null,

    // Biller duplicate check
    val duplicatedBillerNickName: String = "",
    val billerDuplicateAlert: DuplicateCheckResult = DuplicateCheckResult.NONE,
    val billerMatchingState: DuplicateCheckResult = DuplicateCheckResult.NONE,
    val hideBillerHeadsUp: Boolean = false,

    // Loading/processing states
    val isValidatingBsb: Boolean = false,
    val isValidatingBiller: Boolean = false,
    val isValidatingCrn: Boolean = false,
    val isSaving: Boolean = false,
    // The Use action runs (its checks and the save), so a field's focus check waits for it.
    val isUseInProgress: Boolean = false,

    // Button states
    val isUseButtonEnabled: Boolean = false,

    //BBCoP
    val isBbCoPEnabled: Boolean = false,
    val isVerifyingAccountName: Boolean = false,
    val copCompleted: Boolean = false,
    val copAlertType: LookupAlertType? = null,
    val copPayeeName: String? = null,
    val copErrorState: DialogMessage? = null,
): Serializable {
    // True while any BSB, biller or CRN validation, save or account-name verification is running;
    // false only when all five flags are false, as with the defaults. It is a getter outside the
    // constructor, so it is recomputed on every read, stays out of equals, hashCode, copy and
    // toString, and is not serialized. isUseButtonEnabled is not consulted here.
    val isBusy: Boolean
        get() = isValidatingBsb || isValidatingBiller || isValidatingCrn || isSaving || isVerifyingAccountName
}

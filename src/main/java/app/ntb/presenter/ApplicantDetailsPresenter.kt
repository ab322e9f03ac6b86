/*
 * Declares the contract an applicant details presenter must meet for ApplicantDetailsView: click
 * handlers, setters for names, mobile number and residential and postal address fields, a birth
 * date callback and address selection callbacks. It holds no state or logic, so a subclass decides
 * what each call does and in what order. ErrorState names error cases for implementations; nothing
 * here uses it.
 */
package app.ntb.presenter

import app.ntb.view2.ApplicantDetailsView
import au.com.valrevan.mvp.Presenter
import au.com.valrevan.repository.user.model.Address
import au.com.valrevan.widget.DateEditorView

abstract class ApplicantDetailsPresenter : Presenter<ApplicantDetailsView>() {

    abstract fun onPostalLookupClicked()

    abstract fun onResidentialLookupClicked()

    abstract fun onCancelClicked()

    abstract fun onContinueClicked()

    abstract fun onDismissClicked()

    abstract fun onReviewClicked()

    abstract fun onCloseClicked()

    abstract fun onBackClicked()

    abstract fun onDoneClicked()

    abstract fun onAddressSearchClicked()

    abstract fun onEditClicked()

    abstract fun onConfirmClicked()

    abstract fun onDialogResult(result: Boolean)

    abstract fun onRefreshClicked()

    abstract fun onHelpClicked()

    abstract fun onRetryClicked()

    abstract fun onSaveClicked()

    abstract fun onBackPressed()

    abstract fun onNextClicked()

    abstract fun setMiddleName(middleName: String)

    abstract fun setOtherMiddleName(otherMiddleName: String)

    /**
     * This and setPostalSameAsResidential both take the checkbox state; this class does not relate
     * them, so a subclass must implement both.
     */
    abstract fun setPostalAddressSame(checked: Boolean)

    abstract fun setFirstName(firstName: String)

    abstract fun setPostalSameAsResidential(checked: Boolean)

    abstract fun setPostalAddressQuery(address: String)

    abstract fun setPostalPostcode(postcode: String)

    abstract fun setPostalState(state: String)

    abstract fun setPostalSuburb(suburb: String)

    abstract fun onPostalAddressSelected(address: Address)

    abstract fun setOtherLastName(otherLastName: String)

    abstract fun setMobileNumber(mobileNumber: String)

    abstract fun setLastName(lastName: String)

    abstract fun setOtherFirstName(otherFirstName: String)

    /**
     * Both arguments are nullable, so implementations must handle a change that carries no date,
     * no validation result, or neither.
     */
    abstract fun onBirthDateChanged(birthDate: String?, error: DateEditorView.DateValidationResult?)

    /**
     * Unlike setPostalAddressQuery, the residential query accepts null.
     */
    abstract fun setResidentialAddressQuery(address: String?)

    abstract fun setResidentialPostcode(postcode: String)

    abstract fun setResidentialState(state: String)

    abstract fun setResidentialSuburb(suburb: String)

    /**
     * Both this and selectResidentialAddress take an Address; the same holds for the postal pair,
     * and each must be implemented separately.
     */
    abstract fun onResidentialAddressSelected(address: Address)

    // The names the personal details screen calls them by.

    abstract fun onAddressLookupClicked()

    abstract fun onManualEntryClicked()

    abstract fun onPostalManualEntryClicked()

    abstract fun onMatchRequestFailedDismissed()

    abstract fun onVerifyApplicationFailedConfirmed()

    abstract fun onScrolledToBottom()

    abstract fun onSkipClicked()

    /** The mobile number's SMS check came back (false when cancelled or failed). */
    abstract fun onVerifyResult(isVerified: Boolean)

    abstract fun selectResidentialAddress(address: Address)

    abstract fun selectPostalAddress(address: Address)

    /**
     * Takes the new flag value directly rather than toggling it.
     */
    abstract fun setNoOtherName(noOtherName: Boolean)

    abstract fun setResidentialAddress(address: String)

    abstract fun setPostalAddress(address: String)

    /**
     * ERROR_STATE_NONE is declared first, so its ordinal is 0. The existing-customer, home-loan
     * and existing-application cases come in three sets: plain, complete-together and invite-new.
     * Reordering constants changes their ordinals and the order of values().
     */
    enum class ErrorState {
        ERROR_STATE_NONE, ERROR_STATE_VERIFY_APPLICATION_FAILED, ERROR_STATE_MATCH_REQUEST_FAILED,

        ERROR_STATE_EXISTING_CUSTOMER,

        ERROR_STATE_EXISTING_HOME_LOAN,

        ERROR_STATE_EXISTING_APPLICATION,

        ERROR_STATE_COMPLETE_TOGETHER_IS_EXISTING_CUSTOMER,

        ERROR_STATE_COMPLETE_TOGETHER_HAS_EXISTING_HOME_LOAN,

        ERROR_STATE_COMPLETE_TOGETHER_HAS_EXISTING_APPLICATION,

        ERROR_STATE_INVITE_NEW_IS_EXISTING_CUSTOMER,

        ERROR_STATE_INVITE_NEW_HAS_EXISTING_HOME_LOAN,

        ERROR_STATE_INVITE_NEW_HAS_EXISTING_APPLICATION,

        ERROR_STATE_RESIDENTIAL_ADDRESS_MISMATCH,

        /**
         * Error when application is cancelled
         */
        ERROR_STATE_APPLICATION_CANCELLED,

        /**
         * Error when application is declined
         */
        ERROR_STATE_APPLICATION_DECLINED,

        /**
         * Error when application is expired
         */
        ERROR_STATE_APPLICATION_EXPIRED
    }
}

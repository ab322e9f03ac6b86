/*
 * Declares the abstract contract for an identity-verification presenter bound to
 * OpenAccountIdentityView: navigation callbacks, a flag for whether the user holds identification,
 * and submit methods for licence card number, licence number, passport number and state, plus an
 * error-state enum.
 */
package app.ntb.presenter

import app.ntb.view2.OpenAccountIdentityView
import au.com.valrevan.mvp.Presenter

abstract class IdentityVerificationPresenter : Presenter<OpenAccountIdentityView>() {

    abstract fun reload()
    abstract fun setUserHasId(userHasId: Boolean)
    abstract fun showDetails()
    abstract fun onContinue()
    abstract fun onRetry()
    abstract fun onSkip()
    abstract fun onHelp()
    abstract fun onConfirm()
    abstract fun onEdit()
    abstract fun onCancel()
    abstract fun onDocumentSelected()
    abstract fun onSubmit()
    abstract fun onBackPressed()
    abstract fun submitLicenceCardNumber(licenceCardNumber: String)
    abstract fun submitLicenceNumber(licenceNumber: String)
    abstract fun onStateSelectionRequested()
    abstract fun submitPassportNumber(passportNumber: String)
    abstract fun submitState(state: String)

    /**
     * Lists the identity error outcomes, with ERROR_STATE_NONE as the no-error value beside the
     * failure, duplicate-ID, address-mismatch and application-status cases.
     */
    enum class IdentityErrorState {
        ERROR_STATE_NONE,
        ERROR_STATE_UNKNOWN,
        ERROR_STATE_BSA_PRIMARY_APPLICANT_NO_ID,
        ERROR_STATE_VERIFICATION_FORBIDDEN,
        ERROR_STATE_SECOND_VERIFICATION_FAILED,
        ERROR_STATE_VERIFICATION_FAILED,
        ERROR_STATE_MAC_ID_ALREADY_EXISTS,
        ERROR_STATE_RESIDENTIAL_ADDRESS_MISMATCH,
        ERROR_STATE_APPLICATION_CANCELLED,
        ERROR_STATE_APPLICATION_DECLINED,
        ERROR_STATE_APPLICATION_EXPIRED
    }
}

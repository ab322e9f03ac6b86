/*
 * Declares what a login screen must support: lasting state is pushed as whole UiState snapshots
 * through renderState, while one-off effects such as errors, loading indicators, navigation,
 * closing and opening an application are separate calls. UiState holds an optional
 * ApplicationStatus to display, which is Serializable, so it can be written with Java
 * serialization.
 */
package app.ntb.view

import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.ntb.model.NtbApplication
import java.io.Serializable

interface LoginView : MvpView {

    fun renderState(uiState: UiState)

    fun close()

    fun showLoadingDialog()

    fun showSpinner()

    fun showLoginError()

    fun showIdError()

    fun navigateToNext()

    /**
     * The unlock flag and the mac value arrive in a single call, so the view never holds one
     * without the other.
     */
    fun showMacUnlock(canUnlockMac: Boolean, mac: String)

    /**
     * Both arguments are nullable, so an implementation must handle a missing application or
     * product id.
     */
    fun openApplication(application: NtbApplication?, productId: String?)

    enum class ApplicationStatus : Serializable {
        EXPIRED,
        INVITE_EXPIRED,
        NOT_FOUND,
        ERROR_LOADING,
        PENDING,
        PENDING_APPROVAL,
        PENDING_EV,
        PENDING_ECDD,
        EV_REJECTED,
        ECDD_REJECTED,
        DECLINED,
        CANCELLED,
        EXISTING_CUSTOMER,
        APPLICATION_IN_PROGRESS,
        JOINT_APPLICANT_COMPLETE_TOGETHER_RESUME_ERROR
    }

    data class UiState(
        val jointApplicationSelected: Boolean,
        val forgotLoginEnabled: Boolean,
        val nextEnabled: Boolean,
        val id: String?,
        val idError: String?,
        val password: String?,
        val passwordError: String?,
        val inviteCode: String?,
        val inviteCodeError: String?,
        val showProgress: Boolean,
        val showApplicationStatus: ApplicationStatus?,
        val applicationExpiryDate: String?,
        val loadFromLogin: Boolean,
        val productId: String?,
        val productName: String?
    )
}

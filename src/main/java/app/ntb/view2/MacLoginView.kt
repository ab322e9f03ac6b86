/*
 * Defines the contract between SignInPresenter and the sign-in screen. The presenter builds a
 * complete UiState snapshot and passes it to render, and the view redraws every control from it.
 */
package app.ntb.view2

import app.ntb.flow.ApplicationFlowView
import app.ntb.presenter.SignInPresenter
import au.com.valrevan.banking.ntb.model.StringEditItem
import au.com.valrevan.mvp.MvpView

interface MacLoginView : OverlayActions, MvpView, ApplicationFlowView {

    /**
     * Text fields are nullable StringEditItem values; validation flags are plain booleans that the
     * view shows without checking them again.
     */
    data class UiState (
        // Email
        val email: StringEditItem?,

        // Use email as MAC ID
        val useEmailAsMacId: Boolean,

        // MAC ID
        val macId: StringEditItem?,

        // Progress indicators
        val isCheckingUsername: Boolean,
        val isCheckingEmail: Boolean,
        val showValidationTicks: Boolean,

        // MAC Id requirement validation
        val isMacIdMinLenValid: Boolean,
        val isMacIdMaxLenValid: Boolean,
        val isMacId1AlphabeticValid: Boolean,
        val isMacIdNoSpecialCharValid: Boolean,
        val isMacIdNoConsecutiveSpacesValid: Boolean,

        // Progress indicators
        val isCheckingPassword: Boolean,

        // Password
        val password: StringEditItem?,
        val showPassword: Boolean,

        // Show/Hide Password
        val showHidePasswordBtnVisibility: Boolean,

        // Password requirement validation
        val isPasswordLengthValid: Boolean,
        val isPasswordRepeatRequirementValid: Boolean,
        val isPasswordAphabeticValid: Boolean,
        val isPasswordNonAphabeticValid: Boolean,

        // Error state
        val errorState: SignInPresenter.ErrorState,

        val isProgressBarVisible: Boolean,

        val enableNextButton: Boolean
    )

    /**
     * Every call carries the whole screen state, so the implementation rewrites each control
     * rather than applying a diff.
     */
    fun render(uiState: UiState)

}

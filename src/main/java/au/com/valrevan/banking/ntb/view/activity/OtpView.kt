/*
 * Defines what an OTP verification presenter can drive: masked number lookup, result display,
 * dialogs, progress, countdown text and full state rendering.
 */
package au.com.valrevan.banking.ntb.view.activity

import au.com.valrevan.mvp.MvpView
import au.com.valrevan.widget.ToastHelper

interface OtpView : MvpView {
    fun getMaskedPhoneNumber(): String
    fun showVerificationResult(result: Boolean)
    fun showNumberDialog(message: String, phoneNumber: String)
    fun render(uiState: UiState)
    fun showMessage(message: String, type: ToastHelper.ToastType)
    fun setProgress(progress: Float)
    fun showTimeLeft(formattedTimeLeft: String)

    /**
     * Holds the whole screen state passed to render; every field except showProgressBar is a var
     * and can be changed after construction.
     */
    data class UiState(
        var showContent: Boolean,
        var isConfirmButtonEnabled: Boolean,
        var isRetryButtonEnabled: Boolean,
        var showSoftLockState: Boolean,
        var loadingErrorMessage: String?,
        var otpErrorMessage: String?,
        val showProgressBar: Boolean
    )
}

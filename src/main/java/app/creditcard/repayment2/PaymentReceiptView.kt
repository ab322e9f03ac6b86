/*
 * Contract between the payment receipt presenter and its screen. The view renders a single
 * UiState, toggles a progress bar, shows repayment details or an error message, and also acts as a
 * PaymentNavigator. It exposes its resources and a bitmap capture of the receipt, and can share a
 * file under a subject or open an app by package name.
 */
package app.creditcard.repayment2

import android.content.res.Resources
import android.graphics.Bitmap
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.aemtemplate.model.PaymentDelayedTemplate
import au.com.valrevan.repository.payment.model.RepaymentAndAccount
import java.io.File
import payment.flow.PaymentNavigator

interface PaymentReceiptView : MvpView, PaymentNavigator {

  fun renderUiState(uiState: UiState)

  fun showProgressBar()

  fun hideProgressBar()

  fun showRepaymentDetails(repaymentAndAccount: RepaymentAndAccount)

  fun getResources(): Resources

  /**
   * Nullable, so callers must handle the case where no bitmap is produced.
   */
  fun captureReceiptBitmap(): Bitmap?

  fun shareFile(
    subject: String,
    file: File
  )

  fun openPackage(packageName: String)

  fun showError(errorMessage: String)

  /**
   * Immutable snapshot passed whole to renderUiState. Because it is a data class, equality
   * compares every field and copy can change individual ones.
   */
  data class UiState(
    val title: String?,
    val amount: String?,
    val isDualAuth: Boolean,
    val isDelayedStatus: Boolean,
    val isDelayedForNewPayee: Boolean,
    val description: String?,
    val fromAccountName: String?,
    val fromAccountNumber: String?,
    val toAccountName: String?,
    val toAccountNumber: String?,
    val eft: String?,
    val paymentFrequency: String?,
    val payingWhen: String?,
    val arrivingWhen: String?,
    val untilWhen: String?,
    val timeZone: String?,
    val isImmediatePayment: Boolean,
    val endToEndId: String?,
    val paymentType: String?,
    val receiptNumber: String?,
    val showAuthenticatorCard: Boolean,
    val showLiveChat: Boolean,
    val hideShareButton: Boolean,
    val toAccount: Account?,
    val shouldShowDdSetupTile: Boolean,
    val showPaymentDelayedWarning: Boolean,
    val delayedTime: String?,
    val paymentDelayedTemplate: PaymentDelayedTemplate?,
    val showOskoLogo: Boolean,
    val showPayIdLogo: Boolean,
    val delayHint: String?,
  )
}

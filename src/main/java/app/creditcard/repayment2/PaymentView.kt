/*
 * Declares what a payment screen must do so that a presenter can drive it. The presenter builds a
 * full UiState snapshot and pushes it through renderState, while the other methods handle one-off
 * effects such as progress, errors, files, attachments and the success screen. The Ui types
 * implement Serializable, so a snapshot can be written out whole; that succeeds only if the Payee,
 * attachment and template values it holds are serializable as well.
 */
package app.creditcard.repayment2

import android.app.Activity
import android.content.res.Resources
import android.view.View
import au.com.valrevan.mfa.model.PaymentMfaRequestResult
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.aemtemplate.model.PaymentDelayedTemplate
import au.com.valrevan.repository.payment.model.Payee
import com.valrevan.service.api.transaction.model.AddAttachmentDto
import java.io.Serializable
import payment.flow.PaymentNavigator

interface PaymentView : MvpView, PaymentNavigator {

    /**
     * UiFromAccount and UiToAccount have the same fields but are separate types, so a source
     * account cannot be passed where a destination is expected.
     */
    data class UiFromAccount(
        val name: String,
        val accountNumber: String,
        val balance: String?,
        val iconId: Int
    ) : Serializable

    data class UiToAccount(
        val name: String,
        val accountNumber: String,
        val balance: String?,
        val iconId: Int
    ) : Serializable

    /**
     * No field has a default value, so building a state means setting every field, and Kotlin's
     * generated copy() changes only the fields it names. applyAll is a nullable Boolean, unlike
     * the other flags, so it can be true, false or null.
     */
    data class UiState(
        val title: String,
        val amount: String?,
        val description: String?,
        val fromAccount: UiFromAccount?,
        val toAccount: UiToAccount?,
        val payee: Payee?,
        val eftCode: String?,
        val paymentFrequency: String?,
        val payingWhen: String?,
        val arrivingWhen: String?,
        val untilWhen: String?,
        val showWhenDelayedWarning: Boolean,
        val timeZone: String?,
        val isImmediatePayment: Boolean,
        val paymentType: String?,
        val additionalInfoEnabled: Boolean,
        val additionalInfoVisible: Boolean,
        val crn: String?,
        val category: String?,
        val tags: List<String>?,
        val notes: String?,
        val applyAll: Boolean?,
        val taxRelated: Boolean,
        val internalTransfer: Boolean,
        val fromAccountId: String?,
        val attachments: List<AddAttachmentDto>,
        val disclaimer: String?,
        val showConfirmDialog: Boolean,
        val showDelayedBottomSheet: Boolean,
        val confirmationTitle: String,
        val confirmationText: Int,
        val amountError: String?,
        val fromAccountError: String?,
        val toAccountError: String?,
        val whenError: String?,
        val isTaggingEnabled: Boolean,
        val isApplyAllEnabled: Boolean,
        val nextBtnLabel: String,
        val isPaymentDelayed: Boolean,
        val isPaymentDelayedForNewPayee: Boolean,
        val durationTime: String?,
        val paymentDelayedTemplate: PaymentDelayedTemplate?,
        val delayHint: String?
    ) : Serializable

    fun getHostActivity(): Activity

    fun showUnreadMessages(counts: Int, qUnreadMiawConversationId: String)

    fun showDownloadedFile(fileName: String, path: String)

    fun performActivityAction(activityId: String, action: String)

    fun showAttachmentOptions(attachmentId: String, attachmentName: String, accountId: String, viewClicked: View)

    fun showError(errorMessage: String?)

    /**
     * Each call receives the whole screen state rather than only the fields that changed.
     */
    fun renderState(uiState: UiState)

    fun getResources(): Resources

    fun setNextEnabled(enabled: Boolean)

    fun getMfaRequestResult(): Gu.a_2<PaymentMfaRequestResult>

    /**
     * Because disposable is a vararg, callers may pass any number of values, including none, after
     * the message.
     */
    fun showProgressDialog(message: String?, vararg disposable: iu.c_2)

    fun hideProgressDialog()

    fun showSuccessScreen()
}

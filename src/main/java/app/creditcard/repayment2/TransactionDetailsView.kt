/*
 * Declares the contract that a transaction details screen implements, joining MvpView and
 * PaymentNavigator. Most of the screen's content arrives as one UiState value through render,
 * while the other methods are single commands that open pickers, editors and dialogs, show errors
 * or progress, or close the screen. The implementer also exposes its Resources and host Activity
 * to callers through this interface.
 */
package app.creditcard.repayment2

import android.app.Activity
import android.content.res.Resources
import android.view.View

import au.com.valrevan.banking.payments.model.CategorisationApplyAll
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.ui.transaction.view.holder.CategoryPredictionItem

import com.valrevan.service.api.transaction.model.AddAttachmentDto

import iu.c_2

import java.util.ArrayList

import payment.flow.PaymentNavigator

interface TransactionDetailsView : MvpView, PaymentNavigator {

    /**
     * Immutable snapshot of everything render needs; being a data class, it gets equals and copy,
     * so one field can change while the rest are kept. The last six fields have defaults, so
     * callers may leave out hasPaymentSchedule, isCoreAccountSource, endToEndId, fastTracked,
     * amountError and creditCardWarning.
     */
    data class UiState(

        val availableBalance: String?,
        val amount: String?,
        val description: String?,
        val descriptionVisible: Boolean,
        val descriptionAllowEmoji: Boolean,
        val descriptionMaxLength: Int,
        val descriptionSingleLine: Boolean,
        val dailyLimitAlertType: String,
        val dailyLimit: String,
        val underDailyLimitIfScheduled: Boolean,
        val paymentFrequency: String?,
        val payingWhen: String?,
        val arrivingWhen: String?,
        val untilWhen: String?,
        val timeZone: String?,
        val isImmediatePayment: Boolean,
        val showAdditionalInfo: Boolean,
        val crn: String?,
        val crnVisible: Boolean,
        val category: String?,
        val subCategory: String?,
        val categoryPredictionItemsList: List<CategoryPredictionItem>,
        val notes: String?,
        val tags: List<String>?,
        val categorisationApplyAll: CategorisationApplyAll?,
        val taxRelated: Boolean,
        val internalTransfer: Boolean,
        val attachmentMaxSizeBytes: Long,
        val nextBtnEnabled: Boolean,
        val showAddAttachmentsDialog: Boolean,
        val fromAccountId: String?,
        val attachments: List<AddAttachmentDto>,
        val genericError: String?,
        val whenError: String?,
        val whenHint: String?,
        val warning: String?,
        val isTaggingEnabled: Boolean,
        val isApplyAllEnabled: Boolean,
        val applyAllHintString: String?,
        val isTransfer: Boolean,
        val hasPaymentSchedule: Boolean = false,
        val isCoreAccountSource: Boolean = false,
        val endToEndId: String? = null,
        val fastTracked: Boolean = false,
        val amountError: String? = null,
        val creditCardWarning: String? = null
    )

    fun getResources(): Resources

    /**
     * Takes the whole state in one call rather than field by field, so each render receives a full
     * snapshot.
     */
    fun render(uiState: UiState)

    fun pickFile(fileTypes: Array<String>)

    fun openAttachment(fileName: String, path: String)

    fun showAttachments()

    fun updateUnreadCount(counts: Int, qUnreadMiawConversationId: String)

    fun showCategory(category: String?, subCategory: String?)

    fun getHostActivity(): Activity

    fun takePhoto()

    fun showNotesEditor()

    fun hideKeyboard()

    fun showValidationErrors()

    fun showGenericError()

    fun showPaymentWarning()

    fun dismiss()

    fun showTagsEditor()

    fun clearForm()

    /**
     * The message may be null, and because disposable is vararg, zero or more c_2 values can be
     * passed, for example none at all.
     */
    fun showProgressDialog(message: String?, vararg disposable: c_2)

    fun hideProgressDialog()

    fun showError(errorMessage: String)

    /**
     * The clicked View is passed along with the attachment's id, name and account id.
     */
    fun showAttachmentOptions(
        attachmentId: String,
        attachmentName: String,
        accountId: String,
        viewClicked: View,
    )

    fun showDatePicker()

    fun showDate(formattedDate: String, isInternalTransfer: Boolean)

    /**
     * Tags come here as a nullable ArrayList, whereas UiState holds them as a nullable List.
     */
    fun showTags(fromAccountId: String?, tags: ArrayList<String>?)

    fun finishScreen()

}

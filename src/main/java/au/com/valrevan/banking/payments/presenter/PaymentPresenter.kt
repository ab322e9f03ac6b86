/*
 * Abstract presenter bound to TransactionDetailsView that declares the state setters and UI event
 * handlers a payment screen calls. It holds no state or logic, so every behaviour, call order and
 * default comes from the subclass.
 */
package au.com.valrevan.banking.payments.presenter

import android.content.ContentResolver
import android.content.Intent
import android.view.View
import app.creditcard.repayment2.TransactionDetailsView
import app.factory2.AuthenticatorMandatoryResult
import au.com.valrevan.mvp.Presenter

abstract class PaymentPresenter : Presenter<TransactionDetailsView>() {

    abstract fun setAttachmentSelected(selected: Boolean)
    abstract fun setAttachmentVisible(visible: Boolean)
    /**
     * Nullable, so callers must handle a presenter that provides no result here.
     */
    abstract fun getCategorisationHelper(): AuthenticatorMandatoryResult?

    abstract fun onAmountChanged(amount: String)
    abstract fun onSaveClicked()
    abstract fun onConfirmClicked()
    abstract fun onCancelClicked()
    abstract fun onContinueClicked()
    abstract fun onDismissed()
    abstract fun onPayeeClicked()
    abstract fun onCategorySelected(category: String?, subCategory: String?)
    abstract fun onAttachmentClicked()
    abstract fun onAddAttachmentClicked()
    abstract fun onBackPressed()
    abstract fun onEditClicked()
    /**
     * Gets the ContentResolver along with the returned Intent, so an implementation can read the
     * picked content itself.
     */
    abstract fun onAttachmentPicked(contentResolver: ContentResolver, data: Intent)
    abstract fun onDeleteAttachmentClicked()
    abstract fun onViewAttachmentClicked()
    /**
     * Also passes the tapped View along with the attachment's id.
     */
    abstract fun onAttachmentTapped(attachmentId: String, viewClicked: View)
    abstract fun onAttachmentRemoved(attachmentId: String)
    abstract fun onDescriptionChanged(description: String)
    abstract fun onApplyAllClicked()
    abstract fun setApplyAllSelected(selected: Boolean)
    abstract fun setApplyAllEnabled(selected: Boolean)
}

/*
 * Abstract presenter for a CreditCardRepaymentView covering the payment entry form: amount entry
 * and confirmation, account, date, category, scheduling, recurring and notify toggles,
 * attachments, and submission.
 */
package app.payment.presenter

import android.content.ContentResolver
import android.content.Intent
import app.creditcard.repayment2.CreditCardRepaymentView
import au.com.valrevan.mvp.Presenter
import java.math.BigDecimal

abstract class PaymentEntryPresenter : Presenter<CreditCardRepaymentView>() {
  abstract fun onAddAttachment()
  /**
   * The second argument reports whether the duplicate-payment alert was already shown.
   */
  abstract fun onAmountConfirmed(amountToPay: BigDecimal, isDuplicatePaymentAlertShown: Boolean)
  abstract fun onAmountEntered(amountToPay: BigDecimal)
  abstract fun onBackPressed()
  abstract fun onAttachmentRemoved(attachmentId: String?)
  abstract fun onCategorySelected(category: String?, subCategory: String?)
  abstract fun onNotifyToggled(isSelected: Boolean)
  abstract fun onPickCategory()
  abstract fun onPickDate()
  abstract fun onRecurringToggled(isSelected: Boolean)
  abstract fun onScheduleToggled(isSelected: Boolean)
  abstract fun onSelectAccount()
  abstract fun onSubmitPayment()
  abstract fun onContinue()
  /**
   * Receives the picked attachment's Intent with a ContentResolver to read its content.
   */
  abstract fun onAttachmentPicked(contentResolver: ContentResolver, data: Intent)
  abstract fun onRemoveAttachment()
}

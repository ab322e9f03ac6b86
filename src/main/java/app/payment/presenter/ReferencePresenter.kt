/*
 * Drives a CrnInputView for entering the reference on the payment template held by PaymentModel.
 * On attach it logs two screen views and loads the template to prefill the reference and show the
 * recipient payee. It also watches input so that a visible error clears on typing. onCancel checks
 * the entered reference, writes it into the template and its recipient payee, and saves, opening
 * the next page on success; onConfirm goes back.
 */
package app.payment.presenter

import analytics2.Analytics
import app.creditcard.repayment2.CrnInputView
import app.payee3.PaymentModel
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import payee3.PayeeFromDtoMapper
import payment.screens.EnterCrnScreen
import payment.screens.PaymentAnalytics

class ReferencePresenter(
  private val uiScheduler: Scheduler,
  private val paymentModel: PaymentModel,
  private val analytics: Analytics
) : ActionPresenter() {

  private var paymentTemplate: PaymentTemplateDto? = null
  private var subscription: Disposable? = null

  private fun subscribeToReferenceInput() {
    // Does nothing when no view is attached at that moment, so input is not watched for that
    // attach.
    view?.let {
      it.crnStream.observeOn(uiScheduler)
        .subscribe(onNext = { onReferenceInput(it) })
    }
  }

  private fun onReferenceInput(s: String) {
    if (view?.isErrorVisible() == true) {
      view?.clearError()
    }
  }

  private fun subscribeToTemplate() {
    paymentModel.paymentTemplate
      .observeOn(uiScheduler)
      .subscribe(analytics, onError = { onTemplateError(it) },
        onSuccess = { onTemplateLoaded(it) })
  }

  private fun onTemplateError(it: Throwable) {
    view?.dismissPaymentFlow()
  }

  private fun onTemplateLoaded(template: PaymentTemplateDto?) {
    paymentTemplate = template
    template?.reference?.let { view?.setCrn(it) }
    paymentTemplate?.recipient?.toPayee?.let { PayeeFromDtoMapper().toPayee(it)?.let { view?.showPayee(it) } }
  }

  override fun onConfirm() {
    view?.openPreviousPage()
  }

  override fun onCancel() {
    val currentView = view ?: return
    val reference = currentView.crnStream.A1()
    // A blank entry or a still-visible error returns focus to the input instead of saving.
    if (reference.isNullOrBlank() || (view?.isErrorVisible() == true)) {
      currentView.focusCrnInput()
      return
    }

    // A null or disposed subscription lets the save run; an active one blocks repeats.
    if (subscription?.isDisposed == false) {
      return
    }

    paymentTemplate?.reference = reference
    paymentTemplate?.recipient?.toPayee?.reference = reference
    subscription = paymentTemplate.save()
  }

  private fun PaymentTemplateDto?.save(): Disposable? {
    // A null template returns null without saving, leaving subscription null.
    return paymentModel.saveTemplate(this ?: return null)
      .observeOn(uiScheduler)
      .subscribe(analytics,
        onSuccess = { onReferenceSaved(it) })
  }

  private fun onReferenceSaved(dto: PaymentTemplateDto) {
    view?.openNextPage()
  }

  override fun onAttach(view: CrnInputView) {
    super.onAttach(view)
    analytics.trackScreenView(PaymentAnalytics.PaymentEnterCrnScreen())
    analytics.trackScreenView(EnterCrnScreen())
    subscribeToTemplate()
    subscribeToReferenceInput()
  }
}

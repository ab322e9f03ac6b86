/*
 * Lets a PayeeSelectionView set the EFT on the payment template held by PaymentModel. On attach it
 * logs two screen views and loads the template once. The loaded template shows its EFT and
 * recipient payee, and its invalid-EFT flag picks between the saved and empty states. showAddPayee
 * writes the held EFT into that same template and saves it, opening the next page on success.
 */
package app.payment.presenter

import analytics2.Analytics
import app.creditcard.repayment2.PayeeSelectionView
import app.payee3.PaymentModel
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import payee3.PayeeFromDtoMapper
import payment.screens.EnterEftScreen
import payment.screens.PaymentAnalytics

class EftTemplatePresenter(
  private val uiScheduler: Scheduler,
  private val paymentModel: PaymentModel,
  private val analytics: Analytics
) : BasePayeePresenter() {

  private var paymentTemplate: PaymentTemplateDto? = null
  /**
   * Starts blank, so showAddPayee shows loading instead of saving until a non-blank EFT arrives
   * from the template or from onEftSelected.
   */
  private var eft: String? = ""
  private var subscription: Disposable? = null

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
    // A template without an EFT leaves the previously held value in place.
    template?.eft?.let {
      eft = it
      view?.showEft(it)
    }

    paymentTemplate?.let {
      if (it.isInvalidEft) {
        showInvalidEft()
      } else {
        showTemplate()
      }
    }

    paymentTemplate?.recipient?.toPayee?.let { PayeeFromDtoMapper().toPayee(it)?.let { view?.showPayee(it) } }
  }

  private fun showTemplate() {
    view?.showEmptyState()
  }

  private fun onEftSaved(dto: PaymentTemplateDto) {
    view?.openNextPage()
  }

  private fun showInvalidEft() {
    view?.showSavedState()
  }

  override fun loadPayees() {
    view?.openPreviousPage()
  }

  override fun showAddPayee() {
    view?.let {
      if (it.hasPendingChanges()) {
        it.onSaveSuccess()
      } else {
        val validEft = eft?.takeUnless { value -> value.isBlank() } ?: run {
          it.showLoading()
          return
        }

        // A null subscription compares as not false, so the first save proceeds; only an
        // undisposed earlier save returns here.
        if (subscription?.isDisposed == false) {
          return
        }

        // The template is changed in place, so the saved DTO carries the new EFT with the invalid
        // flag cleared.
        paymentTemplate?.eft = validEft
        paymentTemplate?.isInvalidEft = false
        subscription = paymentTemplate?.save()
      }
    }
  }

  private fun PaymentTemplateDto?.save(): Disposable? {
    return paymentModel.saveTemplate(this!!)
      .observeOn(uiScheduler)
      .subscribe(analytics,
        onSuccess = { onEftSaved(it) })
  }

  override fun onEftSelected(eft: String) {
    this.eft = eft
    showTemplate()
  }

  override fun onAttach(view: PayeeSelectionView) {
    super.onAttach(view)
    analytics.trackScreenView(PaymentAnalytics.FrequencyScreen())
    analytics.trackScreenView(EnterEftScreen())
    subscribeToTemplate()
  }
}

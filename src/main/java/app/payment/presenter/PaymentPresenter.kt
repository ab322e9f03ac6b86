/*
 * Drives the payee editor inside a payment flow, turning the flow's step lists into editor
 * screens. Most actions ask paymentFlowNavigator for steps, observe the result on uiScheduler, and
 * pass the steps to navigateToStep. navigateToStep picks a screen from the last step: it loads the
 * payment template, opens the PayID editor, dismisses the editor, or hands the whole list to the
 * view. Errors on the step requests dismiss the editor, and a template-clear error is only logged.
 * The payment request goes into the saved Bundle under one key, next to the navigator's own state.
 */
package app.payment.presenter

import Gu.a_2
import analytics2.Analytics
import android.os.Bundle
import au.com.valrevan.repository.payee.model.LookupAlertType
import au.com.valrevan.repository.payment.model.Payee
import au.com.valrevan.repository.payment.model.PaymentRequest
import app.auth.UserService2 as UserService
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import fu.u_2
import java.io.Serializable
import logging.Logger
import payee3.PayeeFromDtoMapper
import app.payee3.PaymentModel as PaymentManager
import payment.flow.PaymentFlowPresenter
import payment.flow.PaymentStep
import payment.flow.PaymentNavigator
import payment.flow.PaymentNavigator.SharedElement
import app.payment.inject.PayeeEditorView
import app.useraccount.UserAccountManager
import app.util2.isAtLeastAndroid13

class PaymentPresenter(
  private val paymentRequest: a_2<PaymentRequest>,
  private val paymentFlowNavigator: PaymentFlowPresenter,
  private val paymentModel: PaymentManager,
  private val analytics: Analytics,
  private val uiScheduler: u_2,
  private val userRepository: UserService,
  private val userAccountRepository: UserAccountManager
) : PayeeLookupPresenter() {

  /**
   * Null until showAlert sets it; getLookupAlertType returns it as it was last stored.
   */
  private var lookupAlertType: LookupAlertType? = null
  private var payeeName: String? = null

  companion object {
    /**
     * Bundle key shared by saveInstanceState and restoreInstanceState; both must use the same
     * value for the request to come back.
     */
    private const val PAYMENT_INSTANCE_STATUS = "payment_instance_status"

    // The step and template handlers in the static form the Java adapters (ListResultFunction,
    // TemplateLoadFunction, ...) call: each hands the value on to the presenter's own handler and
    // returns Unit, as a Kotlin function value does.

    /** Next or added steps: the presenter routes to the last of them. */
    @JvmStatic
    fun onVerifySteps(owner: PaymentPresenter, sharedElement: SharedElement?, newSteps: List<PaymentStep>): Any {
      owner.navigateToStep(newSteps, sharedElement, analyticsProduct = null)
      return Unit
    }

    /** The steps of the PayID flow: routed like the other step lists. */
    @JvmStatic
    fun onPayIdSteps(owner: PaymentPresenter, sharedElement: SharedElement?, newSteps: List<PaymentStep>): Any {
      owner.navigateToStep(newSteps, sharedElement, analyticsProduct = null)
      return Unit
    }

    /** The payee editor opens for [payee] once the flow is back at the editor step. */
    @JvmStatic
    fun showPayeeResult(owner: PaymentPresenter, payee: Payee, sharedElement: SharedElement?, isFromSwipeToEdit: Boolean, newSteps: List<PaymentStep>): Any {
      owner.showPayee(payee, sharedElement, isFromSwipeToEdit)
      return Unit
    }

    /** The steps after a declined payment, routed with the analytics product they carry. */
    @JvmStatic
    fun onStepsWithProduct(owner: PaymentPresenter, sharedElement: SharedElement?, analyticsProduct: String?, newSteps: List<PaymentStep>): Any {
      owner.navigateToStep(newSteps, sharedElement, analyticsProduct)
      return Unit
    }

    /** The one step the flow went back to. */
    @JvmStatic
    fun onStepChangedForward(owner: PaymentPresenter, sharedElement: SharedElement?, step: PaymentStep): Any {
      owner.navigateToStep(listOf(step), sharedElement)
      return Unit
    }

    /** The loaded template's PayID payee opens in the editor. */
    @JvmStatic
    fun onPayIdTemplate(owner: PaymentPresenter, sharedElement: SharedElement?, template: PaymentTemplateDto): Any {
      // showSelectedPayId is a private extension declared inside the presenter, so it can only be
      // called with the presenter in scope; with(owner) supplies that.
      with(owner) { template.showSelectedPayId(sharedElement) }
      return Unit
    }

    /** The loaded template's payee opens in the editor when it is an NPP (PayID) payee. */
    @JvmStatic
    fun onNppTemplate(owner: PaymentPresenter, sharedElement: SharedElement?, template: PaymentTemplateDto): Any {
      with(owner) { template.showNppPayId(sharedElement) }
      return Unit
    }
  }

  override fun onAttach(view: PayeeEditorView) {
    super.onAttach(view)

    // At PAYMENT_START the presenter asks for the next steps and returns, so the editing check
    // below is skipped.
    if (paymentFlowNavigator.getCurrentStep() == PaymentStep.PAYMENT_START) {
      onLoadNextPage()
      return
    }

    // When the view is already editing, routing to the current step again rebuilds the matching
    // screen.
    if (view.isEditing()) {
      navigateToStep(listOf(paymentFlowNavigator.getCurrentStep()))
    }
  }

  override fun onRefresh() {
    // Only failures are handled here, and they are only logged; a successful clear changes nothing
    // in the view.
    val observable = paymentModel.clearPaymentTemplate().observeOn(uiScheduler)
    observable.subscribe(
        analytics,
        onError = { it.logClearTemplateError() }
    )
  }

  private fun observeTemplate() {
    // On success the recipient is shown or cleared, depending on onTemplateLoaded.
    val observable = paymentModel.loadPaymentTemplate().observeOn(uiScheduler)
    observable.subscribe(
        analytics,
        onSuccess = { template -> template.onTemplateLoaded(view) }
    )
  }

  override fun getLookupAlertType(): LookupAlertType? {
    return this.lookupAlertType
  }

  override fun onPayeeClicked(sharedElement: SharedElement?) {
    val observable = paymentFlowNavigator.observeStepsFor(PaymentStep.NEW_PAYEE)
        .observeOn(uiScheduler)

    observable.subscribe(
        analytics,
        onError = { it.onPaymentRequestError() },
        onSuccess = { newSteps ->
          this.navigateToStep(newSteps = newSteps, sharedElement, analyticsProduct = null)
        }
    )
  }

  override fun onLoadNextPage(sharedElement: SharedElement?) {
    val observable = paymentFlowNavigator.observeNextSteps()
        .observeOn(uiScheduler)

    observable.subscribe(
        analytics,
        onError = { it.onPayeeEditorError() },
        onSuccess = { newSteps ->
          this.navigateToStep(newSteps = newSteps, sharedElement, analyticsProduct = null)
          }

    )
  }

  /**
   * The PAYEE_EDITOR steps are awaited but not routed; on success the given payee opens directly
   * with continueToPaymentFlow false.
   */
  override fun editPayee(payee: Payee, sharedElement: SharedElement?, isfromSwipeToEdit: Boolean) {
    val observable = paymentFlowNavigator.observeStepsFor(PaymentStep.PAYEE_EDITOR)
        .observeOn(uiScheduler)

    observable.subscribe(
        analytics,
        onError = { it.onPayeeError() },
        onSuccess = {
          this.showPayee(payee, sharedElement, isfromSwipeToEdit) }
    )
  }

  override fun openPayee(sharedElement: SharedElement?, analyticsProduct: String?) {
    // Unlike the other requests, this passes analyticsProduct through to the view.
    val observable = paymentFlowNavigator.observeStepsFor(PaymentStep.PAYMENT_DECLINED)
        .observeOn(uiScheduler)

    observable.subscribe(
        analytics,
        onError = { it.onDeclineError() },
        onSuccess = { newSteps ->
          this.navigateToStep(newSteps, sharedElement, analyticsProduct)
          }
    )
  }

  override fun onSwipeToEdit(sharedElement: SharedElement?) {
    // The back step arrives as one step, so it is wrapped in a list for navigateToStep.
    val observable = paymentFlowNavigator.observeBackStep()
        .observeOn(uiScheduler)

    observable.subscribe(
        analytics,
        onError = { it.onCloseError() },
        onSuccess = { step ->
          this.navigateToStep(listOf(step), sharedElement)
          }
    )
  }
  override fun onAddPayeeClicked() {
    userRepository.reset()
    userRepository.isPinLocked()
    userAccountRepository.reset()
  }

  /**
   * Stores both values; only lookupAlertType is read back, through getLookupAlertType.
   */
  override fun showAlert(lookupAlertType: LookupAlertType?, name: String?) {
      this.lookupAlertType = lookupAlertType
      payeeName = name
  }

  override fun restoreInstanceState(savedInstanceState: Bundle?) {
    super.restoreInstanceState(savedInstanceState)
    if (savedInstanceState != null) {
      // From Android 13 the typed getSerializable overload is used. On older versions the cast
      // uses as?, so a value of another type under the key becomes null instead of throwing.
      val state = if (isAtLeastAndroid13()) {
        savedInstanceState.getSerializable(
          PAYMENT_INSTANCE_STATUS,
          PaymentStatus::class.java
        )
      } else {
        @Suppress("DEPRECATION")
        savedInstanceState.getSerializable(PAYMENT_INSTANCE_STATUS) as? PaymentStatus
      }
      if (state != null) {
        val paymentRequest = state.paymentRequest
        // A request is pushed into paymentRequest only when one was saved, so a null in the saved
        // status changes nothing.
        if (paymentRequest != null) {
          this.paymentRequest.onNext(paymentRequest)
        }
      }
    }
    // Runs even when savedInstanceState is null, so the navigator decides how to handle an empty
    // restore.
    paymentFlowNavigator.restoreInstanceState(savedInstanceState)
  }

  override fun saveInstanceState(outState: Bundle) {
    super.saveInstanceState(outState)
    // Wraps the current value of paymentRequest; the order (super, own key, navigator) matches
    // restoreInstanceState.
    outState.putSerializable(PAYMENT_INSTANCE_STATUS, PaymentStatus(paymentRequest.A1()))
    paymentFlowNavigator.saveInstanceState(outState)
  }

  private fun navigateToStep(
    newSteps: List<PaymentStep>,
    sharedElement: SharedElement? = null,
    analyticsProduct: String? = null
  ) {
    // Only the last step chooses the branch, and last() throws on an empty list. Example:
    // [PAYEE_EDITOR, VERIFY_PAYID] loads the template and checks it for an NPP payee.
    // [PAYEE_EDITOR, PAYMENT_DECLINED] falls to else, so the view gets both steps.
    when (newSteps.last()) {
      PaymentStep.PAYMENT_START, PaymentStep.PAYMENT_FINISHED -> observeTemplate()
      PaymentStep.VERIFY_PAYID -> verifyPayIdTemplate(sharedElement)
      PaymentStep.PAYEE_EDITOR -> loadPayIdDetails(sharedElement)
      PaymentStep.NOT_FOUND ->  {
          view?.dismissEditor()
      }
      else -> view?.navigatePaymentSteps(newSteps, sharedElement, analyticsProduct)
    }
  }

  private fun loadPayIdDetails(sharedElement: SharedElement?) {
    // The editor is opened inside doOnSuccess after observeOn, so it runs on uiScheduler. A
    // RuntimeException thrown while opening it becomes the stream's error and is handled by
    // onPayIdError.
    val observable = paymentModel.loadPaymentTemplate()
        .observeOn(uiScheduler)
        .doOnSuccess { it.showSelectedPayId(sharedElement) }

    observable.subscribe(
        analytics,
        onError = { it.onPayIdError() }
    )
  }

  private fun verifyPayIdTemplate(sharedElement: SharedElement?) {
    val observable = paymentModel.loadPaymentTemplate()
        .observeOn(uiScheduler)
        .doOnSuccess { it.showNppPayId(sharedElement) }

    observable.subscribe(
        analytics,
        onError = { it.onVerifyError() }
    )
  }

  private fun PaymentTemplateDto.showSelectedPayId(sharedElement: SharedElement?) {
    // Throws if recipient or toPayee is null. It also throws when view is null, because the let
    // block then yields null and the elvis branch runs.
    this.recipient?.toPayee?.let {
      view?.loadPayeeEditorFragment(PayeeFromDtoMapper().toPayee(it), true, sharedElement)
    } ?: throw RuntimeException("Unable to find selected PayId")
  }

  private fun PaymentTemplateDto.showNppPayId(sharedElement: SharedElement?) {
    this.recipient?.toPayee?.let {
      // The raw recipient is checked for the "npp" payment type before it is mapped. Any other
      // type throws, which the stream turns into onVerifyError.
      if (it.paymentType != "npp") {
        throw RuntimeException("Selected payable is not PayId")
      }
      view?.loadPayeeEditorFragment(PayeeFromDtoMapper().toPayee(it), true, sharedElement)
    } ?: throw RuntimeException("Unable to find selected PayId")
  }

  private fun PaymentTemplateDto.onTemplateLoaded(view: PayeeEditorView?) {
    // Outside the account-closure flow, null is passed so that no recipient is shown.
    if(this.isAccountClosureFlow) {
      view?.showRecipient(this.recipient)
    } else {
      view?.showRecipient(null)
    }
  }

  private fun showPayee(
    payee: Payee,
    sharedElement: SharedElement?,
    withyouVerification: Boolean
  ) {
    // withyouVerification is forwarded as isFromSwipeToEdit. continueToPaymentFlow is false here,
    // while the PayID template paths pass true.
    view?.loadPayeeEditorFragment(
        payee = payee,
        continueToPaymentFlow = false,
        sharedElement = sharedElement,
        isFromSwipeToEdit = withyouVerification
    )
  }

  /**
   * Each request has its own named handler, but all these handlers dismiss the editor, so any
   * failed step request closes it.
   */
  private fun Throwable.onPaymentRequestError() {
    view?.dismissEditor()
  }

  private fun Throwable.onDeclineError() {
    view?.dismissEditor()
  }

  private fun Throwable.onPayeeError() {
    view?.dismissEditor()
  }

  private fun Throwable.onCloseError() {
    view?.dismissEditor()
  }

  private fun Throwable.onPayeeEditorError() {
    view?.dismissEditor()
  }

  private fun Throwable.onVerifyError() {
    view?.dismissEditor()
  }

  private fun Throwable.onPayIdError() {
    view?.dismissEditor()
  }

  /**
   * Logs the failure without touching the view.
   */
  private fun Throwable.logClearTemplateError() {
    Logger.error(this, "Error clearing payment template")
  }

  /**
   * Serializable so it can go into the Bundle through putSerializable. A non-null PaymentRequest
   * must itself be serializable for the Bundle to be written.
   */
  data class PaymentStatus(
    val paymentRequest: PaymentRequest?
  ) : Serializable
}

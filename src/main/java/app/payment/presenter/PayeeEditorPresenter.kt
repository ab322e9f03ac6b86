/*
 * Backs the add-payee screen through a PaymentAlertsView. On resume it shows cached payment type
 * permissions or loads them, either from the payment template's source account or from the given
 * payee's type. It then turns NPP off unless the session id is registered. savePayee builds a
 * template from the payee and opens the next page; lookupPayee updates the payee and reloads the
 * payee list before showing the form.
 */
package app.payment.presenter

import analytics2.Analytics
import app.auth.UserService2
import app.creditcard.repayment2.PaymentAlertsView
import app.payee3.PaymentModel
import app.payee3.PayeeRepository
import app.resources5.ResourceIds
import app.option.Option
import app.option.toOption
import app.rx.justSingle as toSingle
import au.com.valrevan.repository.payee.model.PayeeList
import au.com.valrevan.repository.payment.model.Payee
import au.com.valrevan.repository.permissions.model.PaymentTypePermission
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import payee3.PayeeToDtoMapper
import payments.permissions.PaymentPermissionSource
import payment.screens.AddPayeeScreen
import payments.R

class PayeeEditorPresenter(
  private val payee: Payee?,
  private val uiScheduler: Scheduler,
  private val analytics: Analytics,
  private val paymentModel: PaymentModel,
  private val payeeModel: PayeeRepository,
  private val permissionsRepository: PaymentPermissionSource,
  private val userRepository: UserService2,
  private val payeeRepository: PayeeRepository
) : PayeeEditorBasePresenter() {

  /**
   * Stays null after a failed load, so the next onResume retries.
   */
  private var permission: PaymentTypePermission? = null
  private var subscription: Disposable? = null

  private fun loadPermissions() {
    // Without a payee, permission comes from the template's source account; any error there,
    // including one from loading the template, falls back to the general permissions.
    val permissions: Single<PaymentTypePermission> = if (payee == null) {
      paymentModel.paymentTemplate
        .flatMap { loadAccountPermission(it) }
        .onErrorResumeNext { fallbackPermissions(it) }
    } else {
      // With a payee, its type enables just one flag: "bpay" gives canBpay only, while an unknown
      // type leaves all three false.
      PaymentTypePermission(
        canTransferFunds = payee.paymentType == "funds_transfer",
        canBpay = payee.paymentType == "bpay",
        canPayId = payee.paymentType == "npp"
      ).toSingle()
    }

    // doFinally runs on success, error and disposal, so the progress alert is hidden whichever way
    // the load ends; errors also show a dialog.
    permissions.flatMap { checkNppPaymentWhiteList(it) }.observeOn(uiScheduler)
      .doFinally { hideProgressBar() }
      .subscribe(analytics, onError = { showLoadError(it) }, onSuccess = { onPermissionLoaded(it) })
  }

  private fun loadAccountPermission(paymentTemplate: PaymentTemplateDto): Single<PaymentTypePermission> {
    return permissionsRepository.getPaymentTypePermission(paymentTemplate.fromAccountId)
  }

  private fun fallbackPermissions(it: Throwable): Single<PaymentTypePermission> {
    return permissionsRepository.getPaymentTypePermissions()
  }

  private fun checkNppPaymentWhiteList(paymentTypePermission: PaymentTypePermission): Single<PaymentTypePermission> {
    // An absent token becomes an empty Option, which filterPermission passes on as null.
    return userRepository.getSessionToken().map { filterPermission(paymentTypePermission, it.getOrNull().toOption()) }
  }

  // NPP stays enabled only when the id is on the whitelist
  private fun filterPermission(
    permission: PaymentTypePermission,
    macId: Option<String>
  ): PaymentTypePermission {
    return if (payeeRepository.isRegistered(macId.orNull())) {
      permission
    } else {
      // copy keeps the other two flags unchanged.
      permission.copy(canPayId = false)
    }
  }

  private fun hideProgressBar() {
    view?.hideAlerts()
  }

  private fun showLoadError(it: Throwable) {
    view?.showErrorDialog(ResourceIds.errorTitle, ResourceIds.errorMessage)
  }

  private fun onPermissionLoaded(permission: PaymentTypePermission) {
    this.permission = permission
    showPermissions(permission)
  }

  /**
   * Builds the new template from the payee's DTO and eft; the loaded template only has to emit for
   * this to run.
   */
  private fun saveTemplate(payee: Payee, eft: String?, it: PaymentTemplateDto): Single<PaymentTemplateDto> {
    return paymentModel.buildTemplateForPayee(PayeeToDtoMapper().toDto(payee), eft)
  }

  private fun onSaved(dto: PaymentTemplateDto) {
    view?.openNextPage()
  }

  override fun onAttach(editorView: PaymentAlertsView) {
    super.onAttach(editorView)
    analytics.trackScreenView(AddPayeeScreen())
  }

  /**
   * Null or any other type falls back to "payee".
   */
  override fun getPaymentTypeLabel(paymentType: String?): String {
    return when (paymentType) {
      "funds_transfer" -> "payee"
      "bpay" -> "biller"
      "npp" -> "PayId"
      else -> "payee"
    }
  }

  override fun savePayee(payee: Payee, eft: String?) {
    // Only an active earlier save blocks; a null or disposed subscription lets a new save start.
    if (subscription?.isDisposed == false) {
      return
    }

    subscription = paymentModel.paymentTemplate
      .flatMap { saveTemplate(payee, eft, it) }
      .observeOn(uiScheduler)
      .subscribe(analytics, onSuccess = { onSaved(it) })
  }

  override fun onResume() {
    permission?.let {
      showPermissions(it)
    } ?: run {
      loadPermissions()
    }
  }

  override fun refresh() {
    if (isViewAttached) {
      view?.openPreviousPage()
    }
  }

  private fun showPermissions(paymentTypePermission: PaymentTypePermission) {
    view?.showPaymentTypeRestricted(paymentTypePermission, payee)
  }

  override fun onSubmitClicked() {
    view?.showPaymentDisabled()
  }

  private fun showPayeeError(payee: Payee, it: Throwable) {
    view?.let {
      it.hideAlerts()
      // Billers and other payees get different save-error messages.
      val msg = if (payee.isPayeeTypeBpay) it.getResourceString(R.string.error_save_biller) else it.getResourceString(
        R.string.error_save_payee
      )
      view?.showAlertMessage(ResourceIds.errorTitle, msg)
    }
  }

  private fun onPayeesLoaded(list: PayeeList) {
    view?.hideAlerts()
    view?.showPaymentForm()
  }

  override fun lookupPayee(payee: Payee) {
    view?.showProgressBar()
    // The payee list is fetched only after the update completes, using the session token or null
    // when none is present.
    payeeModel.updatePayee(payee)
      .andThen(userRepository.getSessionToken().flatMap { payeeModel.getPayees(it.getOrNull()) })
      .observeOn(uiScheduler)
      .subscribe(analytics, onError = { showPayeeError(payee, it) },
        onSuccess = { onPayeesLoaded(it) })
  }
}

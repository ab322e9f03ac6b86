/*
 * Runs the add or update payee screen for a PayeeLookupView: it validates the BSB, account number
 * and account name fields, resolves BSB details, looks the payee up, then saves it through
 * PayeeRepository. Two pieces of state tie the handlers together. selectedBsb is set by
 * BsbObserver and dropped when the BSB text moves away from it. payeeLookupResponses maps the
 * exact inputs to their lookup result. On Continue, validateInput runs first; if a continuable
 * response is already stored for the same key, onRetryLookup saves the payee, otherwise
 * lookupPayee stores a new response for a later Continue. onAttach must run before any
 * stream-driven handler, because it binds the view streams that feed this state.
 */
package app.payee2

import accounts2.AccountApi
import analytics2.Analytics
import analytics2.trackEvent
import analytics2.trackEventName
import analytics2.trackScreenOnly
import app.analytics4.ScreenName
import app.analytics5.Screen
import app.R
import app.auth.UserService2
import app.analytics5.MeltaTecSdk
import app.core.FeatureFlags
import app.core.formatBsb
import app.core.nullIfBlank
import app.dashboard.feature.FeatureFlag
import app.errors2.PayIdErrorHandler
import app.logging.Logger
import app.payee.view.PayeeLookupView
import app.payee3.PayeeRepository
import app.payee3.PaymentModel
import app.rx.AnalyticsObserver
import app.text.normalizeNumber
import app.text.sanitizeInput
import app.validation2.AccountNameErrorType
import app.validation2.AccountNameValidator
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.payee.model.Bsb
import au.com.valrevan.repository.payee.model.LookupAlertType
import au.com.valrevan.repository.payee.model.PayeeList
import au.com.valrevan.repository.payee.model.PayeeLookupResponse
import au.com.valrevan.repository.payee.model.canContinueToNextStep
import au.com.valrevan.repository.payee.model.isCloseMatch
import au.com.valrevan.repository.payee.model.isFullMatch
import au.com.valrevan.repository.payee.model.isNoMatch
import au.com.valrevan.repository.payee.model.getLookupAlertType
import au.com.valrevan.repository.payment.model.Payee
import com.valrevan.service.api.ErrorResponse
import com.valrevan.service.api.ErrorResponseHelper
import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables

/**
 * Flow flags are fixed at construction; isPayeesAndBillersFlow and isAddPayeeFlow together pick
 * every analytics screen name.
 */
open class PayeePresenter(
  val payeeModel: PayeeRepository,
  private val paymentModel: PaymentModel,
  private val accountsRepository: AccountApi,
  val schedulerUi: Scheduler,
  private val ioScheduler: Scheduler,
  val payeeChannelServiceErrorHandler: PayIdErrorHandler,
  val featureFlagManager: FeatureFlags,
  val analytics: Analytics,
  val disclaimer: String,
  private val userRepository: UserService2,
  val isPayeesAndBillersFlow: Boolean,
  val isAccountClosureFlow: Boolean
) : PayeeAccountPresenter() {

  /**
   * Set only from a successful BSB fetch; while set, validateInput skips the six-digit length
   * check and submitPayee saves with its code instead of fetching again.
   */
  protected var selectedBsb: Bsb? = null
  /**
   * Latest BSB fetch subscription only, so focusing the account number field can cancel a pending
   * fetch.
   */
  private var disposable: Disposable? = null
  /**
   * Null until getAccounts returns, and the own-account check in validateInput is skipped until
   * then.
   */
  private var accountList: AccountList? = null
  private var payeeList: PayeeList? = null
  private val accountNameValidator = AccountNameValidator()
  /**
   * Passed to createBsbPayee and gates trackSaveNickname; defaults to true until toggled.
   */
  private var saveNickname = true
  /**
   * Stays null until onConfirmChanged first fires, which suppresses the favourite analytics event
   * in trackSaveNickname.
   */
  var favourite: Boolean? = null
    private set
  /**
   * Keys compare on BSB digits, account number and name, so editing any field misses the stored
   * result; mutableMapOf keeps insertion order, which getLookupResponse relies on.
   */
  var payeeLookupResponses: MutableMap<PayeeLookupKey, PayeeLookupResponse> = mutableMapOf()
    private set
  /**
   * Constant true here; subclasses change the add/update split by overriding isAddPayeeFlow.
   */
  private val addPayeeFlow: Boolean = true

  companion object {}

  override fun onBsbSubmitted() {
    selectedBsb = null
  }

  override fun onAccountNumberFocusChanged(isInFocus: Boolean) {
    // Focus events can arrive after detach, when the view calls below would be pointless.
    if (!isViewAttached) return

    if (isInFocus) {
      // Gaining focus restores the resolved code into the BSB field, or cancels an unfinished
      // fetch so a stale result cannot set selectedBsb later.
      if (selectedBsb != null) {
        view?.setBsbCode(selectedBsb!!.bsbCode)
      } else {
        unSubscribe(disposable)
      }
      view?.setBsbMaxLength(6)
      return
    }

    // Separators are stripped first, so "123-456" becomes "123456" and triggers searchPayIds.
    val bsbInput = view?.bsb?.value?.filter { it.isDigit() }

    if (bsbInput != null && bsbInput.length == 6) {
      searchPayIds(bsbInput)
      return
    }

    // An empty field shows no error on blur; only partial input such as "1234" does.
    if (!bsbInput.isNullOrEmpty()) {
      view?.apply { showBsbError(this.getResourceString(R.string.enter_valid_bsb)) }
    }
  }

  override fun onBsbFocusChanged(isInFocus: Boolean) {
    if (!isViewAttached) return
    prefillAccountName()
  }

  override fun onConfirmChanged(isChecked: Boolean) {
    favourite = isChecked
  }

  override fun onAccountNameFocusChanged(isInFocus: Boolean) {
    if (!isViewAttached) return
    prefillAccountName()
  }

  override fun onFavouriteToggled(isChecked: Boolean) {
    saveNickname = isChecked
  }

  override fun onAccountNumberChanged(accountNumber: String) {
    view?.setAccountNumber(accountNumber.sanitizeInput())
  }

  override fun onBsbPasted(bsbPasted: String) {
    view?.setBsbText(bsbPasted.sanitizeInput())
  }

  override fun onContinueClicked() {
    // Returns quietly when no view is attached, since every input comes from the view.
    val payeeView = view ?: return
    if (!validateInput()) {
      return
    }

    val id = payeeView.payIdInput.value
    val name = payeeView.accountName.value
    // Digits only, matching how keys are built everywhere else so the stored lookup can be found.
    val bsb = payeeView.bsb.value?.filter { it.isDigit() }

    payeeView.showLoadingIndicator()

    // A continuable response stored under exactly these inputs means the lookup already ran, so
    // this click saves instead of looking up again.
    val isRetry = hasContinuableLookup(bsb, id, name)
    // Tracked before branching, so a retry records "Confirm" and a first attempt records the
    // flow's save, update or use event.
    trackValidationEvent(isRetry)

    if (isRetry) {
      onRetryLookup()
      return
    }

    lookupPayee(bsb, id, name, isAccountClosureFlow)
  }

  /**
   * Runs every check without stopping at the first failure, so each invalid field shows its error
   * in one pass, then applies the own-account check only if all of them pass.
   */
  fun validateInput(): Boolean {
    if (!isViewAttached) return false

    val viewInstance = view ?: return false
    val id = viewInstance.payIdInput.value
    val name = viewInstance.accountName.value
    val bsb = viewInstance.bsb.value?.filter { it.isDigit() }
    var invalidInput = false

    // Only the first matching BSB problem is reported; the length rule applies only when no BSB
    // has been resolved yet.
    if (viewInstance.hasBsbFieldError()) {
      viewInstance.showBsbKeyboard()
      invalidInput = true
    } else if (bsb.isNullOrEmpty()) {
      viewInstance.showBsbError(viewInstance.getResourceString(R.string.payee_enter_your_pay_id_error))
      invalidInput = true
    } else if (selectedBsb == null && bsb.length != 6) {
      viewInstance.showBsbError(viewInstance.getResourceString(R.string.enter_valid_bsb))
      invalidInput = true
    }

    // The first matching branch wins, so an empty id never reaches the length or all-zero checks;
    // "000" passes the length check and is then rejected as all zeros.
    val hasInvalidLookupInputs = when {
      viewInstance.isBsbValid() -> {
        viewInstance.showAccountNumberKeyboard()
        true
      }

      id.isNullOrEmpty() -> {
        viewInstance.showAccountNumberError(viewInstance.getResourceString(R.string.payee_enter_bsb))
        true
      }

      id.length < 3 -> {
        viewInstance.showAccountNumberError(viewInstance.getResourceString(R.string.payee_pay_id_invalid_length))
        true
      }

      id.all { it == '0' } -> {
        viewInstance.showAccountNumberError(viewInstance.getResourceString(R.string.payee_bsb_invalid))
        true
      }

      else -> false
    }

    if (hasInvalidLookupInputs) {
      invalidInput = true
    }

    val accountValidation = accountNameValidator.validate(name)
    if (viewInstance.hasValidAccountNumber()) {
      viewInstance.hideLoadingIndicator()
      invalidInput = true
    } else if (!accountValidation.isValid) {
      val showNumericOrSpecialCharError =
        featureFlagManager.isFeatureEnabled(FeatureFlag.CONFIRMATION_OF_PAYEE.flagName)

      val accountErrorMessage = when (accountValidation.errorType) {
        AccountNameErrorType.EMPTY_OR_NULL -> viewInstance.getResourceString(R.string.payee_your_name_empty_error_message)
        AccountNameErrorType.LENGTH_EXCEEDED ->
          if (showNumericOrSpecialCharError) {
            viewInstance.getResourceString(R.string.payee_pay_name_length_validation_error)
          } else {
            null
          }

        AccountNameErrorType.INVALID_CHARACTERS ->
          if (showNumericOrSpecialCharError) {
            viewInstance.getResourceString(R.string.payee_special_chars_and_numbers_error)
          } else {
            null
          }

        else -> accountValidation.errorMessage ?: "Invalid account name"
      }

      if (accountErrorMessage != null) {
        viewInstance.showAccountNameError(accountErrorMessage)
        invalidInput = true
      }
    }

    if (invalidInput) {
      return false
    }

    // Rejects a payee whose BSB digits and normalized number match one of the user's own accounts,
    // e.g. BSB "123456" with the same account number as one held.
    accountList?.accountList
      ?.firstOrNull { account ->
        account.bsb == bsb?.filter { it.isDigit() } &&
          id?.normalizeNumber() == account.accountNumber?.normalizeNumber()
      }?.apply {
        viewInstance.showAccountNumberError(viewInstance.getResourceString(R.string.payee_may_be_it_is_own_pay_id))
        return false
      }

    return true
  }

  override fun onRetryLookup() {
    val payeeView = view ?: return

    // Validation runs again because this is also called directly, not only after
    // onContinueClicked.
    if (!validateInput()) {
      return
    }

    val id = payeeView.payIdInput.value
    val name = payeeView.accountName.value
    val bsb = payeeView.bsb.value
    val accountNumber = payeeView.eftInput.value
    // The nickname is sent only when the favourite-payee flag is on; otherwise null is passed.
    val nickName = if (featureFlagManager.isFeatureEnabled(FeatureFlag.FAVOURITE_PAYEE.flagName)) {
      payeeView.payeeNameInput.value
    } else null

    submitPayee(payeeView, bsb, id, name, accountNumber, nickName)
  }

  private fun submitPayee(
    payeeView: PayeeLookupView,
    bsb: String?,
    id: String?,
    name: String?,
    accountNumber: String?,
    nickname: String?
  ) {
    payeeView.showLoadingIndicator()

    // With a resolved BSB the save starts at once; otherwise the BSB text is resolved first and
    // the save runs in doOnNext, while BsbObserver also stores the result as selectedBsb.
    selectedBsb?.let {
      savePayee(id!!, name!!, it.bsbCode!!, accountNumber, nickname)
    } ?: run {
      bsb?.let {
        payeeModel
          .getBsb(it)
          .subscribeOn(ioScheduler)
          .observeOn(schedulerUi)
          .doOnNext { bsbDetails ->
            savePayee(id!!, name!!, bsbDetails.bsbCode, accountNumber, nickname)
          }
          .subscribe(BsbObserver(analytics))
      }
    }
  }

  /**
   * Called from onAttach; it wires the view streams, starts loading the account and payee lists,
   * and starts the eligibility check, then shows the disclaimer.
   */
  open fun bindViewEventsFor(payeeView: PayeeLookupView) {
    payeeView.bsb
      .observeOn(schedulerUi)
      .subscribe(object : AnalyticsObserver<String>(analytics) {
        override fun onNext(bsb: String) {
          if (!isViewAttached) return
          if (payeeView.hasBsbFieldError()) {
            payeeView.clearBsbError()
          }
          if (payeeView.isBsbValid() && !featureFlagManager.isFeatureEnabled(FeatureFlag.CONFIRMATION_OF_PAYEE.flagName)) {
            payeeView.showAccountNameField()
          }
          // Drops the resolved BSB once the text is empty or contains neither its raw code nor its
          // formatBsb form, so a later save fetches the BSB again.
          selectedBsb
            ?.takeIf {
              bsb.isEmpty() ||
                bsb.isNotEmpty() &&
                !bsb.contains(it.bsbCode) &&
                !bsb.contains(it.bsbCode.formatBsb()!!)
            }
            ?.apply {
              selectedBsb = null
            }
        }

        override fun onSubscribe(d: Disposable) {
          addToComposite(d)
        }
      })

    payeeView
      .payIdInput
      .observeOn(schedulerUi)
      .subscribe(object : AnalyticsObserver<String>(analytics) {
        override fun onNext(t: String) {
          if (isViewAttached && payeeView.isBsbValid()) {
            payeeView.showAccountNameField()
          }
        }

        override fun onSubscribe(d: Disposable) {
          addToComposite(d)
        }
      })

    payeeView
      .payeeNameInput
      .observeOn(schedulerUi)
      .subscribe(analytics) {
        payeeView.bindViewEvents()
      }

    // fetch account list
    accountsRepository.getAccounts()
      .subscribeOn(ioScheduler)
      .observeOn(schedulerUi)
      .subscribe(onError = { Logger.logError(it) }) {
        accountList = it
      }

    // fetch payee list
    userRepository.getSessionToken()
      .flatMap { token ->
        payeeModel.getPayees(token.getOrNull())
      }
      .subscribeOn(ioScheduler)
      .observeOn(schedulerUi)
      .subscribe(onError = { Logger.logError(it) }) { payees ->
        payeeList = payees
      }

    prefillPayIdName()
    payeeView.showDisclaimer(disclaimer)
  }

  /**
   * Open so subclasses can change it; with the confirmation flag off, nothing is replayed and
   * field changes are not watched.
   */
  open fun showMatchAnalytics(payeeView: PayeeLookupView) {
    if (!featureFlagManager.isFeatureEnabled(FeatureFlag.CONFIRMATION_OF_PAYEE.flagName)) {
      return
    }

    showLookupResult()
    setupConfirmation(payeeView)
  }

  open fun setupViewForFlow(view: PayeeLookupView) {
    view.navigateBack()
    view.setAccountNameHint(R.string.pay_id_hint)
    if (isAccountClosureFlow) {
      view.showSaveScreen()
    }
  }

  fun lookupPayee(
    bsbCode: String?,
    accountNumber: String?,
    accountName: String?,
    isAccountClosureFlow: Boolean
  ) {
    // Earlier results are discarded first, so after this lookup the map holds only the entry for
    // these inputs or for the error.
    view?.let { viewInstance ->
      viewInstance.setLookupVisibility(true, isAccountClosureFlow)
      payeeLookupResponses.clear()
      payeeModel.lookupPayee(bsbCode, accountNumber, accountName)
        .subscribeOn(ioScheduler)
        .observeOn(schedulerUi)
        .doFinally {
          viewInstance.navigateBack()
          viewInstance.setLookupVisibility(false, isAccountClosureFlow)
        }.subscribe(
          analytics,
          onError = {
            handleLookupError(
              it,
              bsbCode,
              accountNumber,
              accountName,
              isAccountClosureFlow
            )
          }
        ) { response ->
          handleLookupResponse(
            response!!,
            bsbCode,
            accountNumber,
            accountName,
            isAccountClosureFlow
          )
        }
    }
  }

  /**
   * With confirmation-of-payee on, the same already resolved BSB is shown again without a fetch;
   * in every other case the selection is cleared and BsbObserver stores the new result.
   */
  fun searchPayIds(bsb: String) {
    val currentBsb = selectedBsb
    if (featureFlagManager.isFeatureEnabled(FeatureFlag.CONFIRMATION_OF_PAYEE.flagName) &&
      currentBsb != null &&
      bsb == currentBsb.bsbCode
    ) {
      view?.showBsbDetails(currentBsb)
      return
    }

    selectedBsb = null
    payeeModel
      .getBsb(bsb)
      .subscribeOn(ioScheduler)
      .observeOn(schedulerUi)
      .subscribe(BsbObserver(analytics))
  }

  open fun isLookupEnabled() = true

  protected open fun isAddPayeeFlow(): Boolean = addPayeeFlow

  /**
   * Shared by searchPayIds and submitPayee; any error clears selectedBsb and shows the handler's
   * message on the BSB field.
   */
  private inner class BsbObserver(analytics: Analytics) : AnalyticsObserver<Bsb>(analytics) {

    override fun onNext(bsb: Bsb) {
      if (!isViewAttached) return
      selectedBsb = bsb
      view?.showBsbDetails(bsb)
    }

    override fun onSubscribe(d: Disposable) {
      // Kept as well as added to the composite, so onAccountNumberFocusChanged can cancel just
      // this fetch.
      disposable = d
      disposable?.let { addToComposite(it) }
    }

    override fun onError(e: Throwable) {
      super.onError(e)
      if (!isViewAttached) return
      selectedBsb = null
      view?.navigateBack()
      view?.showBsbError(payeeChannelServiceErrorHandler.getErrorMessage(e))
    }
  }

  private fun handleLookupResponse(
    payeeLookupResponse: PayeeLookupResponse,
    bsbCode: String?,
    accountNumber: String?,
    accountName: String?,
    isAccountClosureFlow: Boolean
  ) {
    view?.apply {
      setLookupVisibility(false, isAccountClosureFlow)
      hideKeyboard()

      // The stored response lets a later Continue with the same inputs count as a retry.
      payeeLookupResponses[PayeeLookupKey(bsbCode, accountNumber, accountName)] =
        payeeLookupResponse
      // The match alert shows only when the response has an alert type; the confirmed payee name
      // falls back to an empty string.
      payeeLookupResponse.getLookupAlertType()?.let {
        setPayeeLookupAlert(true, payeeLookupResponse.confirmedData?.payeeName.orEmpty(), it)
      }

      when {
        payeeLookupResponse.isFullMatch() -> {
          trackMatchAnalytics(MatchType.FULL)
        }

        payeeLookupResponse.isCloseMatch() -> {
          trackMatchAnalytics(MatchType.CLOSE)
        }

        payeeLookupResponse.isNoMatch() -> {
          trackMatchAnalytics(MatchType.NONE)
        }

        else -> {}
      }
    }
  }

  /**
   * Service errors carrying an ErrorResponse become a stored response built from their error
   * codes, so the alert type decides the UI; any other error is recorded as unavailable
   * information.
   */
  private fun handleLookupError(
    throwable: Throwable,
    bsbCode: String?,
    accountNumber: String?,
    accountName: String?,
    isAccountClosureFlow: Boolean
  ) {
    view?.apply {
      payeeLookupResponses.clear()
      setLookupVisibility(false, isAccountClosureFlow)
      setLookupAlertVisibility(false)
      if (throwable is BusinessMacServiceThrowable && throwable.macError is ErrorResponse) {
        val payeeLookupResponse =
          PayeeLookupResponse(errorCodes = ErrorResponseHelper().getErrorsCodes(throwable.macError as ErrorResponse))
        val alertType = payeeLookupResponse.getLookupAlertType()

        payeeLookupResponses[PayeeLookupKey(bsbCode, accountNumber, accountName)] =
          payeeLookupResponse

        // An alert type that allows continuing hides the keyboard, so the user can press Continue
        // again and save against the stored response.
        if (alertType.canContinueToNextStep()) {
          hideKeyboard()
        } else {
          clearBsbError()
        }

        when (alertType) {
          // Too many requests disables saving and points the user to the name field.
          LookupAlertType.TOO_MANY_REQUESTS -> {
            setSaveEnabled(false)
            showAccountNameError(getResourceString(R.string.tap_to_add_pay_id_name))
            trackMatchAnalytics(MatchType.ERROR)
          }

          LookupAlertType.NO_RECORD -> {
            setLookupAlertVisibility(true, LookupAlertType.NO_RECORD, isAccountClosureFlow)
            analytics.trackScreenOnly(ScreenName.ERROR_NO_ACCOUNT_FOUND.label)
            logAlertContext(
              Screen.m_payee_add_invalid_account,
              Screen.m_payee_update_invalid_account
            )
          }

          LookupAlertType.ACCOUNT_CLOSED -> {
            setLookupAlertVisibility(true, LookupAlertType.ACCOUNT_CLOSED, isAccountClosureFlow)
            analytics.trackScreenOnly(ScreenName.ERROR_ACCOUNT_CLOSED.label)
            logAlertContext(
              Screen.m_payee_add_account_no_longer_active,
              Screen.m_payee_update_account_no_longer_active
            )
          }

          LookupAlertType.INFORMATION_UNAVAILABLE -> {
            setPayeeLookupAlert(true, null, LookupAlertType.INFORMATION_UNAVAILABLE)
            trackMatchAnalytics(MatchType.ERROR)
          }

          else -> {
            trackMatchAnalytics(MatchType.ERROR)
            recordLookupError(
              bsbCode,
              accountNumber,
              accountName,
              throwable.message.nullIfBlank()
            )
          }
        }
        // Skips the generic recording below, which would otherwise overwrite the response stored
        // above.
        return@apply
      }

      recordLookupError(bsbCode, accountNumber, accountName, throwable.message.nullIfBlank())
    }
  }

  /**
   * Picks the add or update screen context from isAddPayeeFlow.
   */
  private fun logAlertContext(addContext: Screen, updateContext: Screen) {
    if (isAddPayeeFlow()) {
      MeltaTecSdk.setContext(addContext)
    } else {
      MeltaTecSdk.setContext(updateContext)
    }
  }

  /**
   * Stores the throwable's message, if not blank, as the only error code, so a later Continue with
   * the same inputs is judged by that stored response.
   */
  private fun PayeeLookupView.recordLookupError(
    bsbCode: String?,
    accountNumber: String?,
    accountName: String?,
    errorMessage: String?
  ) {
    hideKeyboard()
    setPayeeLookupAlert(true, null, LookupAlertType.INFORMATION_UNAVAILABLE)

    payeeLookupResponses[PayeeLookupKey(bsbCode, accountNumber, accountName)] =
      PayeeLookupResponse(errorCodes = errorMessage?.let { listOf(it) })
  }

  /**
   * Clears a nickname error as soon as the nickname text changes.
   */
  private fun PayeeLookupView.bindViewEvents() {
    if (isViewAttached && hasNicknameError()) {
      clearValidationError()
    }
  }

  private enum class MatchType { FULL, CLOSE, NONE, ERROR }

  /**
   * Checks the EFT eligibility of the entered account whenever the inputs change,
   * as long as the user holds a CMA.
   */
  private fun prefillPayIdName() {
    val payeeView = view
    if (payeeView == null || !isLookupEnabled()) {
      return
    }

    // True when any account has type CMA; distinctUntilChanged keeps a repeat value from
    // restarting the check.
    val hasCma = accountsRepository.getAccounts().toObservable()
      .map { result ->
        result.all?.firstOrNull { it.accountTypeEnum == AccountType.CMA } != null
      }
      .distinctUntilChanged()

    // combineLatest waits until CMA status, BSB and account number have each emitted once;
    // switchMapSingle drops an in-flight check when any of them changes, and without a CMA false
    // is emitted with no call.
    Observables.combineLatest(hasCma, payeeView.bsb, payeeView.payIdInput) { cma, bsb, accountNumber ->
      EftWrapper(cma, bsb, accountNumber)
    }
      .switchMapSingle { (cma, bsb, accountNumber) ->
        if (cma) {
          payeeModel.checkAccount(bsb, accountNumber)
        } else {
          Single.just(false)
        }
      }
      .distinctUntilChanged()
      .observeOn(schedulerUi)
      .subscribe(object : AnalyticsObserver<Boolean>(analytics) {
        override fun onNext(t: Boolean) {
          view?.setProgressVisibility(t)
        }

        override fun onSubscribe(d: Disposable) {
          addToComposite(d)
        }
      })

    payeeView
      .eftInput
      .observeOn(schedulerUi)
      .subscribe(object : AnalyticsObserver<String>(analytics) {
        // Each change to the EFT input shows the lookup loading state, but only while the payee
        // name is valid.
        override fun onNext(t: String) {
          if (isViewAttached && view?.isPayeeNameValid() == true) {
            view?.showLookupLoading()
          }
        }

        override fun onSubscribe(d: Disposable) {
          addToComposite(d)
        }
      })
  }

  /**
   * A non-empty nickname wins over the account name; with both empty the payee name is left as it
   * is.
   */
  private fun prefillAccountName() {
    val payeeView = view ?: return
    val accountName = payeeView.accountName.value
    val nickname = payeeView.payeeNameInput.value
    if (!nickname.isNullOrEmpty()) {
      payeeView.setPayeeName(nickname)
      return
    }
    if (!accountName.isNullOrEmpty()) {
      payeeView.setPayeeName(accountName)
    }
  }

  /**
   * Four flow combinations times four match types: Payees and Billers add or update, then Payments
   * add or update.
   */
  private fun trackMatchAnalytics(matchType: MatchType) {
    val screenName = when {
      isPayeesAndBillersFlow && isAddPayeeFlow() -> when (matchType) {
        MatchType.FULL -> ScreenName.PAYEES_AND_BILLERS_ADD_NEW_PAYEE_MATCH
        MatchType.CLOSE -> ScreenName.PAYEES_AND_BILLERS_ADD_NEW_PAYEE_CLOSE_MATCH
        MatchType.NONE -> ScreenName.PAYEES_AND_BILLERS_ADD_NEW_PAYEE_NO_MATCH
        MatchType.ERROR -> ScreenName.PAYEES_AND_BILLERS_ADD_NEW_PAYEE_ERROR
      }

      isPayeesAndBillersFlow -> when (matchType) {
        MatchType.FULL -> ScreenName.PAYEES_AND_BILLERS_UPDATE_PAYEE_MATCH
        MatchType.CLOSE -> ScreenName.PAYEES_AND_BILLERS_UPDATE_PAYEE_CLOSE_MATCH
        MatchType.NONE -> ScreenName.PAYEES_AND_BILLERS_UPDATE_PAYEE_NO_MATCH
        MatchType.ERROR -> ScreenName.PAYEES_AND_BILLERS_UPDATE_PAYEE_ERROR
      }

      isAddPayeeFlow() -> when (matchType) {
        MatchType.FULL -> ScreenName.PAYMENTS_ADD_NEW_PAYEE_MATCH
        MatchType.CLOSE -> ScreenName.PAYMENTS_ADD_NEW_PAYEE_CLOSE_MATCH
        MatchType.NONE -> ScreenName.PAYMENTS_ADD_NEW_PAYEE_NO_MATCH
        MatchType.ERROR -> ScreenName.PAYMENTS_ADD_NEW_PAYEE_ERROR
      }

      else -> when (matchType) {
        MatchType.FULL -> ScreenName.PAYMENTS_UPDATE_PAYEE_MATCH
        MatchType.CLOSE -> ScreenName.PAYMENTS_UPDATE_PAYEE_CLOSE_MATCH
        MatchType.NONE -> ScreenName.PAYMENTS_UPDATE_PAYEE_NO_MATCH
        MatchType.ERROR -> ScreenName.PAYMENTS_UPDATE_PAYEE_ERROR
      }
    }

    analytics.trackScreenOnly(screenName.label)
  }

  private fun trackValidationEvent(isPayeeValidated: Boolean) {
    val screenName = if (isPayeesAndBillersFlow && isAddPayeeFlow()) {
      ScreenName.PAYEES_AND_BILLERS_ADD_NEW_PAYEE.label
    } else if (isPayeesAndBillersFlow) {
      ScreenName.PAYEES_AND_BILLERS_UPDATE_PAYEE.label
    } else if (isAddPayeeFlow()) {
      ScreenName.PAYMENTS_ADD_NEW_PAYEE_TYPE.label
    } else {
      ScreenName.PAYMENTS_UPDATE_PAYEE.label
    }
    // "Confirm" marks a repeat Continue that saves; the Payments add and update flows both send
    // "Use".
    val eventName = if (isPayeeValidated) {
      "Confirm"
    } else if (isPayeesAndBillersFlow && isAddPayeeFlow()) {
      "Save"
    } else if (isPayeesAndBillersFlow) {
      "Update"
    } else if (isAddPayeeFlow()) {
      "Use"
    } else {
      "Use"
    }

    analytics.trackEvent(eventName, screenName)
  }

  /**
   * Returns the earliest stored entry in insertion order, or null when nothing is stored.
   */
  override fun getLookupResponse(): PayeeLookupResponse? = payeeLookupResponses.map { it.value }.firstOrNull()

  /**
   * False when no response is stored under exactly these three inputs, e.g. after the name is
   * edited.
   */
  open fun hasContinuableLookup(bsbCode: String?, accountNumber: String?, accountName: String?): Boolean {
    val response = payeeLookupResponses[
      PayeeLookupKey(
        bsbCode,
        accountNumber,
        accountName
      )
    ]
    return response != null && response.getLookupAlertType().canContinueToNextStep()
  }

  /**
   * Stores an empty lookup response for the current inputs so that they count as already looked up.
   */
  override fun setBypassWarning(shouldBypass: Boolean) {
    // A false argument leaves existing responses untouched.
    if (!shouldBypass) {
      return
    }
    view?.let {
      val payId = it.payIdInput.value
      val name = it.accountName.value
      // Digits only, so the key matches the one onContinueClicked builds.
      val bsb = it.bsb.value?.filter { c -> c.isDigit() }
      payeeLookupResponses[PayeeLookupKey(bsb, payId, name)] =
        PayeeLookupResponse()
    }
  }

  override fun resetLookup() {
    view?.setLookupAlertVisibility(false, null, isAccountClosureFlow)
  }

  /**
   * Second attempt after a failed remote save; unlike savePayee it sets no subscribeOn and passes
   * false and null for the last two arguments.
   */
  private fun saveLocally(
    bsb: String,
    accountName: String,
    accountNumber: String,
    nickName: String?,
    eft: String?
  ) {
    payeeModel.createBsbPayee(
      bsb,
      accountName,
      accountNumber,
      favourite,
      nickName,
      false,
      null
    )
      .observeOn(schedulerUi)
      .subscribe(analytics, onError = { error -> onLocalSaveError(error) }) { payee ->
        onPayeeSavedLocally(eft, payee)
      }
  }

  /**
   * A failed local save is only logged, and the screen closes without showing payee details.
   */
  private fun onLocalSaveError(throwable: Throwable) {
    Logger.logErrorMessage(throwable, "Error saving payee locally")
    view?.finishScreen()
  }

  /**
   * Analytics are sent before the request, so they record the attempt even if it fails.
   */
  open fun savePayee(
    accountNumber: String,
    accountName: String,
    bsb: String,
    eft: String?,
    nickName: String?
  ) {
    if (saveNickname) {
      trackSaveNickname(nickName)
    }

    payeeModel
      .createBsbPayee(
        bsb,
        accountName,
        accountNumber,
        favourite,
        nickName,
        saveNickname,
        true
      )
      .subscribeOn(ioScheduler)
      .observeOn(schedulerUi)
      .subscribe(
        analytics,
        onError = { error -> onBsbLookupError(error, bsb, accountName, accountNumber, nickName, eft) }
      ) { payee ->
        onPayeeSaved(eft, payee)
      }
  }

  /**
   * Order matters: the streams must be bound before setupViewForFlow, and showMatchAnalytics
   * replays any response stored under earlier inputs.
   */
  override fun onAttach(view: PayeeLookupView) {
    super.onAttach(view)
    bindViewEventsFor(view)
    setupViewForFlow(view)
    showMatchAnalytics(view)
  }

  /**
   * Outcome tree: an invalid nickname shows a validation error; outside Payees and Billers, a lone
   * "payeeAlreadyExist" or any non-service error saves locally; everything else closes the screen.
   * So ["payeeAlreadyExist"] saves locally, while ["payeeAlreadyExist", "x"] closes.
   */
  private fun onBsbLookupError(
    throwable: Throwable,
    bsb: String,
    accountName: String,
    accountNumber: String,
    nickName: String?,
    eft: String?
  ) {
    if (!isViewAttached) return
    view?.navigateBack()
    analytics.trackEventName("error_saving_payee")
    if (throwable is BusinessMacServiceThrowable) {
      val macError = throwable.macError
      val errorCodes = ErrorResponseHelper().getErrorCodes(macError as? ErrorResponse)
      if (errorCodes.contains("kickback_invalidNickname")) {
        view?.showValidationError()
      } else {
        if (errorCodes.size <= 1 && errorCodes.contains("payeeAlreadyExist") && !isPayeesAndBillersFlow) {
          saveLocally(bsb, accountName, accountNumber, nickName, eft)
          return
        }
        view?.finishScreen()
      }
    } else {
      if (!isPayeesAndBillersFlow) {
        saveLocally(bsb, accountName, accountNumber, nickName, eft)
        return
      }
      view?.finishScreen()
    }
  }

  /**
   * Shows the saved payee together with the EFT value typed into the form.
   */
  private fun onPayeeSaved(eft: String?, payee: Payee?) {
    if (!isViewAttached) return
    view?.navigateBack()
    view?.showEftDetails(payee!!, eft)
  }

  private fun onPayeeSavedLocally(eft: String?, payee: Payee?) {
    if (!isViewAttached) return
    view?.navigateBack()
    view?.showEftDetails(payee!!, eft)
  }

  /**
   * Replays the stored response on attach; the alert is shown only if that response has an alert
   * type.
   */
  private fun showLookupResult() {
    if (payeeLookupResponses.isEmpty()) return

    view?.hideKeyboard()

    // If there was a previous lookup error then show it again
    val response = payeeLookupResponses.firstNotNullOf { it.value }
    view?.setPayeeLookupAlert(
      response.getLookupAlertType() != null,
      response.confirmedData?.payeeName,
      response.getLookupAlertType()
    )
  }

  /**
   * The BSB is reduced to digits before the key is built, so formatting characters do not break
   * the match with stored lookups.
   */
  open fun setupConfirmation(payeeView: PayeeLookupView) {
    Observables.combineLatest(
      payeeView.bsb,
      payeeView.payIdInput,
      payeeView.accountName
    ) { bsb, payId, name ->
      PayeeLookupKey(bsb.filter { it.isDigit() }, payId, name)
    }
      .observeOn(schedulerUi)
      .subscribe(
        LookupFieldObserver(payeeView)
      )
  }

  /**
   * Called only while saveNickname is true. With favourite true and nickname "Bob", three events
   * fire; with nickname "" only the first two fire, and a null nickname fires just the favourite
   * event.
   */
  private fun trackSaveNickname(nickName: String?) {
    val isFavourite = favourite
    if (isFavourite != null) {
      if (saveNickname && isFavourite) {
        analytics.trackEventName("save_and_favourite_payee")
      }
    }

    if (nickName != null) {
      if (saveNickname) {
        analytics.trackEventName("save_payee_nickname")
      }
    }

    if (!nickName.isNullOrEmpty()) {
      if (saveNickname && favourite == true) {
        analytics.trackEventName("save_favourite_payee_nickname")
      } else {
        analytics.trackEventName("save_payee_nickname")
      }
    }
  }

  private inner class LookupFieldObserver(
    val view: PayeeLookupView
  ) : AnalyticsObserver<PayeeLookupKey>(analytics) {
    /**
     * Inputs with no stored lookup clear the BSB error; inputs matching a stored lookup hide the
     * keyboard instead.
     */
    override fun onNext(value: PayeeLookupKey) {
      if (!isViewAttached) {
        return
      }
      if (!payeeLookupResponses.keys.contains(value)) {
        view.clearBsbError()
      } else {
        view.hideKeyboard()
      }
    }

    override fun onSubscribe(d: Disposable) {
      addToComposite(d)
    }
  }

  /**
   * Data-class equality makes all three fields part of the key; nulls are valid and match only
   * other nulls.
   */
  data class PayeeLookupKey(
    val bsbCode: String? = null,
    val accountNumber: String? = null,
    val accountName: String? = null
  )
}

/*
 * Edits an existing bank-account payee through PayeeLookupView, using the payee passed in as the
 * record that edits are compared against and written into. On attach it fills an empty form from
 * that payee and starts a search from the BSB. When Confirmation of Payee is on, it shows any
 * lookup alert or the payee's stored warning. Saving validates input, derives the CoP flag from
 * the stored copStatus and from whether bank details changed, writes the edits into the original
 * payee, logs analytics and calls verifyPayee. A failure either shows a nickname error, falls back
 * to createBsbPayee, or closes the screen.
 */
package app.payee2

import accounts2.AccountApi as AccountRepository
import analytics2.Analytics
import analytics2.trackEventName
import app.auth.UserService2
import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import app.errors2.PayIdErrorHandler
import app.payee.view.PayeeLookupView
import app.payee3.PayeeRepository
import app.payee3.PaymentModel
import app.resources5.ResourceIds
import au.com.valrevan.repository.payee.model.LookupAlertType
import au.com.valrevan.repository.payee.model.canContinueToNextStep
import au.com.valrevan.repository.payee.model.getLookupAlertType
import au.com.valrevan.repository.payment.model.Payee
import com.valrevan.service.api.ErrorResponse
import com.valrevan.service.api.ErrorResponseHelper
import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import io.reactivex.Scheduler
import logging.Logger2

class PayeeEditPresenter(
    payee: Payee,
    paymentModel: PaymentModel,
    accountsRepository: AccountRepository,
    payeeModel: PayeeRepository,
    schedulerUi: Scheduler,
    ioScheduler: Scheduler,
    payeeChannelServiceErrorHandler: PayIdErrorHandler,
    featureFlagManager: FeatureFlags,
    analytics: Analytics,
    disclaimer: String,
    private val editAction: String?,
    userRepository: UserService2,
    isPayeesAndBillersFlow: Boolean,
    isAccountClosureFlow: Boolean,
    isFromSwipeToEdit: Boolean
) : PayeePresenter(
    payeeModel,
    paymentModel,
    accountsRepository,
    schedulerUi,
    ioScheduler,
    payeeChannelServiceErrorHandler,
    featureFlagManager,
    analytics,
    disclaimer,
    userRepository,
    isPayeesAndBillersFlow,
    isAccountClosureFlow
) {

    /**
     * Mutable reference payee that applyEdits writes saved values into. After a save,
     * hasBankDetailsChanged compares against the new values rather than the ones the screen opened
     * with.
     */
    private val originalPayee: Payee = payee

    private val fromSwipeToEdit: Boolean = isFromSwipeToEdit

    /**
     * Returned by isAddPayeeFlow, and starts false.
     */
    private var saveEnabled: Boolean = false

    private fun saveLocally(
        bsb: String,
        accountName: String,
        accountNumber: String,
        nickName: String?,
        eft: String?
    ) {
        // Fallback used when an update fails. It creates a payee from the entered details and the
        // current favourite value instead of updating originalPayee.
        val newPayee = payeeModel.createBsbPayee(
            bsb,
            accountName,
            accountNumber,
            favourite,
            nickName,
            false,
            null
        )
        subscribe(
            newPayee.observeOn(schedulerUi),
            analytics,
            false,
            { throwable ->
                Logger2.error(throwable, "Error saving payee locally")
                // A failure here is logged and closes the screen.
                view?.finishScreen()
            },
            { pendingPayee ->
                if (isViewAttached) {
                    // Success is ignored if the view detached meanwhile. Otherwise the new pending
                    // payee, not originalPayee, is shown together with the eft value.
                    view?.showConfirmation()
                    view?.showEftDetails(pendingPayee, eft)
                }
            }
        )
    }

    private fun trackSaveNickname(nickName: String?) {
        // The favourite state picks the swipe or tap event. A null favourite, or an editAction
        // other than these two, logs no favourite event.
        favourite?.let {
            when (editAction) {
                "swipe_to_edit" -> {
                    analytics.trackEventName(
                        if (it) {
                            "swipe_edit_and_favourite_payee"
                        } else {
                            "swipe_edit_and_unfavourite_payee"
                        }
                    )
                }

                "tap_to_edit" -> {
                    analytics.trackEventName(
                        if (it) {
                            "tap_edit_and_favourite_payee"
                        } else {
                            "tap_edit_and_unfavourite_payee"
                        }
                    )
                }
            }
        }
        // A null or empty nickname logs nothing. The favourite variant needs favourite to be
        // exactly true.
        if (!nickName.isNullOrEmpty()) {
            analytics.trackEventName(
                if (favourite == true) {
                    "edit_favourite_payee_nickname"
                } else {
                    "edit_payee_nickname"
                }
            )
        }
    }

    private fun handleUpdateError(
        throwable: Throwable,
        bsb: String,
        accountName: String,
        accountNumber: String,
        nickName: String?,
        eft: String?
    ) {
        // The confirmation is shown on every error path before the outcome is decided.
        view?.showConfirmation()
        analytics.trackEventName("error_updating_payee")
        Logger2.error(throwable, "Error updating payee")

        if (throwable is BusinessMacServiceThrowable) {
            val errorCodes =
                ErrorResponseHelper().getErrorCodes(throwable.macError as? ErrorResponse)
            // An invalid-nickname code wins over any other code in the same response.
            if (errorCodes.contains("kickback_invalidNickname")) {
                view?.showValidationError()
            } else if (errorCodes.size <= 1 && errorCodes.contains("payeeAlreadyExist") && !isPayeesAndBillersFlow) {
                saveLocally(bsb, accountName, accountNumber, nickName, eft)
            } else {
                view?.finishScreen()
            }
        } else if (!isPayeesAndBillersFlow) {
            // Errors that are not business errors also fall back to a local save outside the
            // payees-and-billers flow.
            saveLocally(bsb, accountName, accountNumber, nickName, eft)
        } else {
            view?.finishScreen()
        }
    }

    /**
     * True if the BSB, account number or name differs from originalPayee. The comparison is exact,
     * so a difference only in case or spacing counts as a change.
     */
    private fun hasBankDetailsChanged(bsbCode: String?, accountNumber: String?, accountName: String?): Boolean =
        bsbCode != originalPayee.bsb ||
            accountNumber != originalPayee.accountNumber ||
            accountName != originalPayee.accountName

    /**
     * Looks up the selected BSB, or else the digits entered in the BSB field.
     */
    private fun prefillBsb(view: PayeeLookupView) {
        // A selected BSB takes precedence. Otherwise non-digit characters are stripped, so
        // '123-456' becomes '123456'.
        val bsb = if (selectedBsb?.bsbCode.isNullOrEmpty()) {
            view.bsb.A1()?.filter(Char::isDigit)
        } else {
            selectedBsb?.bsbCode
        }
        // A result that is blank after filtering, such as '---', starts no search.
        if (!bsb.isNullOrBlank()) {
            searchPayIds(bsb)
        }
    }

    private fun applyEdits(accountNumber: String, accountName: String, bsb: String, nickName: String?) {
        // Mutates originalPayee in place with the presenter's current favourite value. The same
        // object is then passed to verifyPayee and showEftDetails.
        originalPayee.accountNumber = accountNumber
        originalPayee.accountName = accountName
        originalPayee.bsb = bsb
        originalPayee.favourite = favourite
        originalPayee.nickname = nickName
    }

    override fun savePayee(accountNumber: String, accountName: String, bsb: String, eft: String?, nickName: String?) {
        // Invalid input returns before anything is changed or tracked.
        if (!validateInput()) return

        // Must be computed before applyEdits, which overwrites the fields this compares against.
        val hasBankDetailsChanged: Boolean = hasBankDetailsChanged(bsb, accountNumber, accountName)

        // With Confirmation of Payee (CoP) enabled, copPreviouslyUnavailable is sent as true when the payee's
        // copStatus isn't UNKNOWN, or when it is UNKNOWN and the bank details have changed.
        val copEnabled = featureFlagManager.isFeatureEnabled(FeatureFlag.CONFIRMATION_OF_PAYEE.flagName)
        // 'unknown' in any letter case counts as UNKNOWN. With that status and unchanged details
        // the flag stays null, and with CoP off it is always null.
        val isUnknownCopStatus = originalPayee.copStatus.equals("UNKNOWN", ignoreCase = true)
        val copPreviouslyUnavailable: Boolean? = if (copEnabled) {
            if (hasBankDetailsChanged && isUnknownCopStatus) {
                true
            } else if (!isUnknownCopStatus) {
                true
            } else {
                null
            }
        } else {
            null
        }

        applyEdits(accountNumber, accountName, bsb, nickName)

        trackSaveNickname(nickName)

        subscribe(
            payeeModel.verifyPayee(originalPayee, copPreviouslyUnavailable).observeOn(schedulerUi),
            analytics,
            false,
            {
                // Errors are handled only while the view is attached, so a detached screen neither
                // saves locally nor closes.
                if (isViewAttached) {
                    handleUpdateError(it, bsb, accountName, accountNumber, nickName, eft)
                }
            },
            {
                view?.showConfirmation()
                // Shows the edited originalPayee together with the eft passed to savePayee.
                view?.showEftDetails(originalPayee, eft)
            }
        )
    }

    override fun setupViewForFlow(view: PayeeLookupView) {
        view.showSaveScreen()
        view.showLoadingIndicator()
        updateWarningVisibility(view)
        view.showDisclaimer(disclaimer)
    }

    override fun isLookupEnabled(): Boolean {
        return false
    }

    override fun setupConfirmation(view: PayeeLookupView) {
        // Nothing to do here if CoP is not enabled
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.CONFIRMATION_OF_PAYEE.flagName).not()) {
            // Returning early also skips super.setupConfirmation, so the parent's confirmation
            // setup runs only when CoP is enabled.
            return
        }

        // Find if we have any response with an alert
        val lookupAlertType = payeeLookupResponses
            .asSequence()
            .map { it.value }
            .mapNotNull { it.getLookupAlertType() }
            .firstOrNull()

        // A lookup response with an alert takes precedence over the stored showViewWarning and
        // showLookupWarning flags.
        if (lookupAlertType != null) {
            // Hide the keyboard for users that can continue
            if (lookupAlertType.canContinueToNextStep()) {
                view.hideKeyboard()
            }

            // firstNotNullOf throws when no entry matches, but the non-null lookupAlertType above
            // guarantees at least one entry has an alert.
            val payeeLookupResponse = payeeLookupResponses.firstNotNullOf { entry ->
                entry.value.takeIf { it.getLookupAlertType() != null }
            }
            view.setPayeeLookupAlert(
                payeeLookupResponse.getLookupAlertType() != null,
                payeeLookupResponse.confirmedData?.payeeName,
                payeeLookupResponse.getLookupAlertType()
            )
        } else if (originalPayee.showViewWarning == true) {
            val warningAlert = LookupAlertType.PAYEE_LIST_NO_MATCH
            // The alert is always set, but it pops up and the keyboard is hidden only outside the
            // payees-and-billers flow and swipe-to-edit.
            view.setPayeeLookupAlert(true, null, warningAlert)
            if (!isPayeesAndBillersFlow && !fromSwipeToEdit) {
                view.showLookupAlert(warningAlert)
                view.hideKeyboard()
            }
        } else if (originalPayee.showLookupWarning == true) {
            // Outside those entry points, a stored lookup warning re-runs the lookup with the
            // payee's saved details. Inside them, it only shows the could-not-be-matched alert.
            if (!isPayeesAndBillersFlow && !fromSwipeToEdit) {
                lookupPayee(
                    originalPayee.bsb,
                    originalPayee.accountNumber,
                    originalPayee.accountName,
                    isAccountClosureFlow
                )
            } else {
                val warningAlert = LookupAlertType.PAYEE_LIST_COULD_NOT_BE_MATCHED
                view.setPayeeLookupAlert(true, null, warningAlert)
                view.showLookupAlert(warningAlert)
            }
        }
        super.setupConfirmation(view)
    }

    fun updateWarningVisibility(view: PayeeLookupView) {
        val hasBankDetailsChanged: Boolean =
            hasBankDetailsChanged(originalPayee.bsb, originalPayee.accountNumber, originalPayee.accountName)

        // The warning text is considered only when the payee carries a view or lookup warning and
        // the screen was reached neither from payees-and-billers nor by swipe. Every other case
        // gets the plain message.
        if ((originalPayee.showViewWarning == true || originalPayee.showLookupWarning == true) && !isPayeesAndBillersFlow
            && !fromSwipeToEdit
        ) {
            if (payeeLookupResponses.isNotEmpty() && hasBankDetailsChanged) {
                view.setAlertMessage(ResourceIds.pay_payee_account_and_select_alert_message)
            } else {
                view.setAlertMessage(ResourceIds.pay_payee_account_and_select_alert_warning)
            }
        } else {
            view.setAlertMessage(ResourceIds.pay_payee_account_and_select_alert_message)
        }
    }

    /**
     * Returns true if the bank details haven't changed, or if the lookup response for them
     * can continue to the next step.
     */
    override fun hasContinuableLookup(bsbCode: String?, accountNumber: String?, accountName: String?): Boolean {
        // Responses are keyed by the exact BSB, account number and name together, so editing any
        // one field needs its own lookup. Example: unchanged details return true with no lookup,
        // while a changed account number with no stored response returns false.
        val lookupResponse = payeeLookupResponses[PayeeLookupKey(bsbCode, accountNumber, accountName)]
        val isContinuableLookup =
            lookupResponse != null && lookupResponse.getLookupAlertType().canContinueToNextStep()
        return hasBankDetailsChanged(bsbCode, accountNumber, accountName).not() || isContinuableLookup
    }

    /**
     * Fills the form with the payee's details while the fields are still empty.
     */
    override fun bindViewEventsFor(view: PayeeLookupView) {
        super.bindViewEventsFor(view)
        // Populates only while all three checks are null or empty, so a form that already holds
        // input keeps it. The eftInput check's result is passed along.
        if (view.bsb.A1().isNullOrEmpty() && view.payIdInput.A1().isNullOrEmpty() && view.accountName.A1().isNullOrEmpty()) {
            view.populateEditPayee(originalPayee, view.eftInput.A1())
        }
    }

    override fun isAddPayeeFlow(): Boolean = saveEnabled

    override fun onAttach(view: PayeeLookupView) {
        super.onAttach(view)
        // Runs after super.onAttach, so the BSB search starts once the parent attach has finished.
        prefillBsb(view)
    }
}

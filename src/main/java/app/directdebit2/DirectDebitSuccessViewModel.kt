/*
 * Turns a finished direct debit request into one-off UI updates sent on a single event stream, and
 * reports screen views and taps to analytics. showSuccess drives the screen: it emits the
 * confirmation details, the button text, an optional cancellation subtitle and the success title
 * in that order, then remembers the entry point. onGoToAccountsClicked reads that entry point to
 * choose how the screen closes, so it should follow showSuccess. Because the stream is a
 * PublishSubject, observers only see events emitted after they subscribe.
 */
package app.directdebit2

import analytics2.Analytics
import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreenView
import analytics2.trackScreenOnly
import app.analytics4.ScreenName
import app.directdebit.AccountCloseType
import app.resources5.ResourceIds
import app.util3.StringProvider
import app.util3.DateUtils
import app.util3.RxViewModel
import javax.inject.Inject
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class DirectDebitSuccessViewModel @Inject constructor(
    private val analytics: Analytics,
    private val stringProvider: StringProvider
) : RxViewModel() {
    private val events: PublishSubject<UpdateEvent> = PublishSubject.create()
    /**
     * Null until showSuccess runs; while it is null, onGoToAccountsClicked emits
     * ClearConfirmation.
     */
    private var entryPoint: AccountCloseType? = null


    fun showSuccess(
        entryPoint: AccountCloseType, dueDate: String,
        isHlRepaymentSelected: Boolean,
        isFeesAndChargesSelected: Boolean,
        selectedAction: DirectDebitAction,
        directDebitUiModels: List<DirectDebitUiState>,
        confirmationDetails: ConfirmationDetailsUiModel
    ) {
        events.onNext(UpdateEvent.UpdatedConfirmationDetails(confirmationDetails))
        showTitle(entryPoint)
        showDueDateMessage(dueDate, selectedAction)
        showMessage(isHlRepaymentSelected,isFeesAndChargesSelected,selectedAction,  directDebitUiModels)
        this.entryPoint = entryPoint
    }

    fun showTitle(entryPoint: AccountCloseType) {
        // Only savings account closure gets its own button text; every other entry point shares
        // the default.
        val title = when (entryPoint) {
            AccountCloseType.SAVINGS_ACCOUNT_CLOSURE -> {
                stringProvider.getResourceString(ResourceIds.SAVINGS_CLOSURE_PRIMARY_BUTTON)
            }
            else -> {
                stringProvider.getResourceString(ResourceIds.DEFAULT_PRIMARY_BUTTON)
            }
        }
        events.onNext(UpdateEvent.UpdatedPrimaryButtonText(title))
    }

    fun showDueDateMessage(dueDate: String, selectedAction: DirectDebitAction) {
        // The subtitle is emitted only for a cancellation with a non-empty due date; otherwise no
        // subtitle event is sent.
        if (selectedAction == DirectDebitAction.CANCEL) {
            if (dueDate.isNotEmpty()) {
                // Reformats the due date from yyyy-MM-dd into day, short month name and year for
                // display.
                val transformedDate = DateUtils.convertDateWithZones(
                    dueDate,
                    "yyyy-MM-dd", "dd MMM yyyy"
                )
                val title = stringProvider.getResourceString(ResourceIds.CANCELLATION_DUE_DATE_SUBTITLE, transformedDate)
                events.onNext(UpdateEvent.UpdatedCancellationSubtitle(title))
            }

        }
    }

    fun showMessage(
        isHlRepaymentSelected: Boolean,
        isFeesAndChargesSelected: Boolean,
        selectedAction: DirectDebitAction,
        directDebitUiModels: List<DirectDebitUiState>
    ) {
        // Cancellation takes priority over the selection flags, and having both options selected
        // always gives the repayment title.
        val title = if (selectedAction == DirectDebitAction.CANCEL) {
            ResourceIds.CANCELLED_SUCCESS_TITLE
        } else if (isHlRepaymentSelected && isFeesAndChargesSelected) {
            ResourceIds.REPAYMENT_SUCCESS_TITLE
        } else {

            // Only one option is selected here: take the first model of that type
            val directDebitUiModel = directDebitUiModels.first { isHlRepaymentSelected && it.ddUiType == DirectDebitUiType.HOME_LOAN_REPAYMENT
                    ||  isFeesAndChargesSelected && it.ddUiType == DirectDebitUiType.FEES_AND_CHARGES}

            // A no-setup model of either kind gets the no-setup title whatever its type; otherwise
            // the model's type picks fees or repayment.
            when (directDebitUiModel) {
                is DirectDebitUiState.FeeDirectDebitNoSetup, is DirectDebitUiState.HlDirectDebitNoSetup -> {
                    ResourceIds.NO_SETUP_SUCCESS_TITLE
                }
                else -> if (directDebitUiModel.ddUiType == DirectDebitUiType.FEES_AND_CHARGES) {
                    ResourceIds.FEES_SUCCESS_TITLE
                } else{
                    ResourceIds.REPAYMENT_SUCCESS_TITLE
                }
            }

        }
        events.onNext(UpdateEvent.UpdatedSuccessTitle(stringProvider.getResourceString(title)))
        analytics.trackScreenOnly(
            if (selectedAction == DirectDebitAction.CANCEL) ScreenName.LOAN_DIRECT_DEBIT_CANCEL.label
            else ScreenName.LOAN_DIRECT_DEBIT_ACKNOWLEDGEMENT.label
        )
    }


    fun onGoToAccountsClicked() {
        analytics.trackEvent(AnalyticsEvent("ddhl_success_tap_go_to_accounts_button"))
        events.onNext(
            if (entryPoint == AccountCloseType.SAVINGS_ACCOUNT_CLOSURE)
                UpdateEvent.ResetCancellation else
                UpdateEvent.ClearConfirmation
        )
    }

    fun onSuccessViewed() {
        analytics.trackScreenView(AnalyticsScreenView("Screen_Success"))
        analytics.trackEvent(AnalyticsEvent("ddhl_success_view"))

    }

    fun observeEvents(): Observable<UpdateEvent> {
        // hide() hands callers a read-only Observable, so only this view model can push events.
        return events.hide()
    }

}

/*
 * Drives a home-loan direct-debit management screen by pushing UI states through one
 * PublishSubject that the screen reads via observeState. The first load call subscribes to the
 * account list, and each emission builds a repayment card and a fees card. Each card builder
 * stores its result in repaymentCardState or feesCardState, and onSelectionChanged checks the
 * user's tile choices against those cards, so selections only validate after cards exist.
 * Selection flags also feed refreshDueState, which compares due dates with today and emits the
 * reminder box and its text. Because a PublishSubject does not replay, states emitted before the
 * screen subscribes are lost.
 */
package app.directdebit2

import accounts2.AccountApi
import app.util3.formatBigDecimal
import analytics2.Analytics
import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreenView
import analytics2.trackScreenWithSubName
import app.analytics4.ScreenName
import app.clock.TimeProvider
import app.core.ModelWrapper
import app.directdebit.DirectDebitScreenClickEvent
import app.directdebit.buildDebitAccountDescription
import app.directdebit.toDebitDescriptionText
import app.resources5.ResourceIds
import app.scheduler.SchedulerProvider
import app.util3.DateUtils
import app.util3.ResourceProvider
import app.util3.RxViewModel
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.accounts.model.FeesFrequency
import au.com.valrevan.repository.accounts.model.Repayment
import au.com.valrevan.repository.quabeza.model.FaStatus
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject

 class HomeLoanDirectDebitViewModel @Inject constructor(
    private val stringProvider: ResourceProvider,
    private val analytics: Analytics,
    private val schedulers: SchedulerProvider,
    private val kronosRepository: TimeProvider,
    private val accountsRepository: AccountApi

) : RxViewModel() {
    /**
     * Set only by the first load call; while it is null, load still works, but refreshDueState and
     * showDueTodayMessage do nothing.
     */
    private var repayment: Repayment? = null
    private val stateSubject: PublishSubject<HomeLoanDirectDebitState> = PublishSubject.create()
     /**
      * Last state built by buildRepaymentCard, null before the first build; a null value makes any
      * home loan selection invalid in onSelectionChanged.
      */
     private var repaymentCardState: DirectDebitUiState? = null

     private var feesCardState: DirectDebitUiState? = null

    /**
     * Raw tile choice from the last onSelectionChanged, kept even when the card is not selectable;
     * refreshDueState reads it.
     */
    private var hlRepaymentSelected = false

    private var feesAndChargesSelected = false

    /**
     * Cached button flags from the last onSelectionChanged, both false until then; publishState
     * re-emits them after rebuilding the cards.
     */
    private var anyPaymentSelected = false

    private var hlRepaymentOnly = false

    companion object

    /**
     * hide() exposes only the Observable side, so callers cannot push states into the subject.
     */
    fun observeState(): Observable<HomeLoanDirectDebitState> = stateSubject.hide()

    fun onBackClicked() {
        analytics.trackEvent(AnalyticsEvent("ddhl_tap_back_button"))
        stateSubject.onNext(HomeLoanDirectDebitState.AddNewAccount)
    }

    fun onCancelClicked() {
        analytics.trackEvent(AnalyticsEvent("ddhl_manage_tap_cancel_button"))
        stateSubject.onNext(HomeLoanDirectDebitState.NoAccountSelected)
    }

    fun onChooseAccountClicked() {
        analytics.trackEvent(DirectDebitScreenClickEvent())
        stateSubject.onNext(HomeLoanDirectDebitState.ClearSelection)
    }

    fun onDirectDebitDetailsClicked() {
        analytics.trackScreenWithSubName(ScreenName.LOAN_DIRECT_DEBIT_DETAILS.label)
        analytics.trackScreenView(AnalyticsScreenView("Screen_My_direct_debits"))
    }

    /**
     * Only the first call does work; later calls return at once and their arguments, including a
     * different faStatus or accountTo, are ignored.
     */
    fun load(repayment: Repayment, accountTo: Account, faStatus: FaStatus?) {
        if (this.repayment == null) {
            this.repayment = repayment
            val result = accountsRepository.accountListResult
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())

            // Every emission of the account list rebuilds and republishes both cards; a null model
            // becomes an empty list, so the cards fall back to the account details stored on the
            // debit records.
            result.subscribeObservableWith { modelWrapper: ModelWrapper<AccountList> ->
                publishState(
                    repayment = repayment,
                    accountTo = accountTo,
                    cachedAccounts = modelWrapper.model?.all ?: arrayListOf(),
                    faStatus = faStatus
                )
            }
        }
    }

    fun onNextClicked() {
        analytics.trackEvent(AnalyticsEvent("ddhl_manage_tap_next_button"))
        stateSubject.onNext(HomeLoanDirectDebitState.ReturnToForm)
    }

    /**
     * True for an "interest_only" repayment unless faStatus is IN_PLACE; a null faStatus also
     * counts as not in place.
     */
    private fun isInterestOnlyNotInPlace(
        repayment: Repayment,
        faStatus: FaStatus?
    ): Boolean =
        repayment.repaymentType == "interest_only" && faStatus != FaStatus.IN_PLACE


    /**
     * A selected tile counts as valid only when its card is selectable: AlreadySetup or
     * HlDirectDebitNoSetup for the repayment card, AlreadySetup or FeeDirectDebitNoSetup for the
     * fees card, so Error or unbuilt cards never validate. Example: home loan selected with a
     * HlDirectDebitNoSetup card and fees selected with an Error card gives isHomeLoanValid true,
     * isFeesValid false, isAnyValid true, isOnlyHomeLoan false.
     */
    fun onSelectionChanged(hlRepaymentSelected: Boolean, feesAndChargesSelected: Boolean) {
        this.hlRepaymentSelected = hlRepaymentSelected
        this.feesAndChargesSelected = feesAndChargesSelected

        val isHomeLoanValid =
            hlRepaymentSelected && (repaymentCardState is DirectDebitUiState.AlreadySetup || repaymentCardState is DirectDebitUiState.HlDirectDebitNoSetup)
        val isFeesValid =
            feesAndChargesSelected && (feesCardState is DirectDebitUiState.AlreadySetup || feesCardState is DirectDebitUiState.FeeDirectDebitNoSetup)

        val isAnyValid = isHomeLoanValid || isFeesValid
        // Needs an already set up repayment debit, not the no-setup state; an invalid fees
        // selection does not block it.
        val isOnlyHomeLoan =
            hlRepaymentSelected && (repaymentCardState is DirectDebitUiState.AlreadySetup) && !(isFeesValid)

        anyPaymentSelected = isAnyValid
        hlRepaymentOnly = isOnlyHomeLoan

        stateSubject.onNext(
            HomeLoanDirectDebitState.UpdateStateButtons(
                isAnyValid,
                isOnlyHomeLoan
            )
        )
        stateSubject.onNext(
            HomeLoanDirectDebitState.ValidatedSelectedRepayments(
                isHomeLoanValid,
                isFeesValid
            )
        )

        // Track selected tiles
        trackTileSelection(isHomeLoanValid, isFeesValid)
        // Uses the raw selection flags stored above, not the validated ones, so a selected tile on
        // an Error card can still raise the due-today reminder.
        refreshDueState()
    }

    private fun trackTileSelection(isHomeLoanValid: Boolean, isFeesValid: Boolean) {
        // The combined case must come first, because each single case would also match when both
        // flags are true.
        when {
            isHomeLoanValid && isFeesValid ->
                analytics.trackEvent(AnalyticsEvent("ddhl_manage_select_repayment_fees_tile"))

            isHomeLoanValid ->
                analytics.trackEvent(AnalyticsEvent("ddhl_manage_select_repayment_tile"))

            isFeesValid ->
                analytics.trackEvent(AnalyticsEvent("ddhl_manage_select_fees_tile"))

            else ->
                analytics.trackEvent(AnalyticsEvent("ddhl_manage_select_empty"))
        }
    }

    /**
     * Maps repayment + fees into UI state
     */
    private fun publishState(
        repayment: Repayment,
        accountTo: Account,
        cachedAccounts: ArrayList<Account>,
        faStatus: FaStatus?,

    ) {
        // Runs before the cards are rebuilt, using the selection flags from the last
        // onSelectionChanged; on the first load both are false, so the reminder box is emitted
        // hidden.
        refreshDueState()
        val showInfoTooltip = isInterestOnlyNotInPlace(repayment, faStatus)

        // Both builders also overwrite repaymentCardState and feesCardState as a side effect.
        val repaymentState = buildRepaymentCard(repayment, accountTo, cachedAccounts)
        val feeState = buildFeesCard(repayment, accountTo, cachedAccounts)

        // Send both updates to the UI


        stateSubject.onNext(
            HomeLoanDirectDebitState.UpdateRepaymentList(
                listOf(
                    repaymentState,
                    feeState
                )
            )
        )
        stateSubject.onNext(HomeLoanDirectDebitState.ShowAmountTooltip(showInfoTooltip))
        // Re-emits the cached button flags so a rebuild does not reset the buttons; they were
        // computed against the previous card states.
        stateSubject.onNext(
            HomeLoanDirectDebitState.UpdateStateButtons(
                anyPaymentSelected,
                hlRepaymentOnly
            )
        )
        analytics.trackEvent(AnalyticsEvent("ddhl_manage_view"))
    }

    /**
     * Builds the reminder text from the two due-today flags; refreshDueState only calls this when
     * at least one flag is true.
     */
    private fun showDueTodayMessage(isRepayDueToday: Boolean, isFeeDueToday: Boolean) {
        repayment?.let {
            // Empty when there are no fee details or the first one has no name, which leaves the
            // fee wording blank.
            val feeName = it.repaymentFeeDetails?.firstOrNull()?.name.orEmpty()
            val whatsDue: String
            val informationBoxMsg: String

            when {
                isRepayDueToday && isFeeDueToday -> {
                    whatsDue = "Repayment and $feeName"
                    informationBoxMsg =
                        stringProvider.getResourceString(
                            ResourceIds.Mc,
                            "home loan repayment and $feeName"
                        )
                }

                isRepayDueToday -> {
                    informationBoxMsg =
                        stringProvider.getResourceString(ResourceIds.Rc, "home loan repayment")
                    whatsDue = "Repayment"
                }

                isFeeDueToday -> {
                    informationBoxMsg = stringProvider.getResourceString(ResourceIds.B8, feeName)
                    whatsDue = feeName
                }

                else -> { // No items are due today
                    informationBoxMsg = ""
                    whatsDue = ""
                }
            }
            // The first value is whatsDue passed through a resource string, and the second is the
            // information box message as built above.
            stateSubject.onNext(
                HomeLoanDirectDebitState.UpdateReminderValues(
                    stringProvider.getResourceString(
                        ResourceIds.Nc,
                        whatsDue
                    ), informationBoxMsg
                )
            )
        }
    }

    /**
     * Build UI state for Repayment card
     */
    fun buildRepaymentCard(
        repayment: Repayment,
        accountTo: Account,
        cachedAccounts: ArrayList<Account>,
    ): DirectDebitUiState {
        // Only the first direct debit with type "repayment" is used; its presence alone marks the
        // card as set up.
        val repaymentDebit =
            repayment.directDebitDetails?.firstOrNull { it.directDebitType == "repayment" }
        val isSetup = repaymentDebit != null

        val linkText: String = stringProvider.getResourceString(ResourceIds.W8)


        // Prefers the description of a cached account with the same BSB and account number, and
        // otherwise builds one from the debit record; null when no repayment debit exists.
        val accountFrom = repaymentDebit?.let {
            cachedAccounts
                .find { acc -> acc.mBsb == it.accountBsb && acc.accountNumber == it.accountNumber }
                ?.toDebitDescriptionText() ?:
                buildDebitAccountDescription(
                accountName = it.accountName,
                bsb = it.accountBsb,
                accountNumber = it.accountNumber,
            )

        }

        val accountToText = accountTo.toDebitDescriptionText()

        val format =
            if (repayment.repaymentType == "interest_only") "Your estimated monthly repayment of %s" else "Your monthly repayment of %s"

        // Null when the repayment has no amount, which sends the card to Error whether or not it
        // is set up.
        val repaymentText =
            repayment.repaymentAmount?.amount?.let { String.format(format, it.formatBigDecimal()) }
        // Always contains the fixed prefix, so the dueText emptiness checks below never fail.
        val dueText = String.format(
            "Next repayment debited on %s",
            DateUtils.convertDateWithZones(
                oldDate = repayment.repaymentDueDate,
                inputFormat = "yyyy-MM-dd",
                outputFormat = "dd MMM yyyy"
            )
        )

        // Example: no repayment debit and an amount present gives HlDirectDebitNoSetup. No debit
        // and no amount fails the first branch, and also the second because accountFrom is null,
        // so the result is Error.
        val uiState = when {
            !isSetup && !repaymentText.isNullOrEmpty() && dueText.isNotEmpty() -> {
                DirectDebitUiState.HlDirectDebitNoSetup(
                    DirectDebitUiType.HOME_LOAN_REPAYMENT,
                    linkText,
                    stringProvider.getResourceString(ResourceIds.j7),
                    repaymentText,
                    dueText
                )
            }

            linkText.isNotEmpty() && !accountFrom.isNullOrEmpty() &&
                    accountToText
                        .isNotEmpty() && !repaymentText.isNullOrEmpty()
                    && dueText.isNotEmpty() -> {

                DirectDebitUiState.AlreadySetup(
                    DirectDebitUiType.HOME_LOAN_REPAYMENT,
                    linkText,
                    accountFrom,
                    accountToText,
                    repaymentText,
                    dueText
                )
            }

            else -> {
                DirectDebitUiState.Error(
                    ddUiType = DirectDebitUiType.HOME_LOAN_REPAYMENT,
                    title = linkText,
                    errorMessage = stringProvider.getResourceString(ResourceIds.Tg),
                )
            }
        }

        // Stored for onSelectionChanged, which decides whether the repayment tile can be selected.
        repaymentCardState = uiState

        return uiState

    }

    /**
     * Build UI state for Fees & Charges card
     */
    fun buildFeesCard(
        repayment: Repayment,
        accountTo: Account,
        cachedAccounts: ArrayList<Account>,
    ): DirectDebitUiState {
        // Uses the first "fee" direct debit and the first fee detail; any later entries are
        // ignored.
        val feeDebit =
            repayment.directDebitDetails?.firstOrNull { it.directDebitType == "fee" }
        val feeDetail = repayment.repaymentFeeDetails?.firstOrNull()
        val isSetup = feeDebit != null

        val linkText: String =
            stringProvider.getResourceString(ResourceIds.A8)

        // Falls back to "—" when no fee debit exists, so accountFrom is never empty and the not
        // set up branch can pass its account check.
        val accountFrom = feeDebit?.let { debit ->
            cachedAccounts.firstOrNull { acc ->
                acc.mBsb == debit.accountBsb && acc.accountNumber == debit.accountNumber
            }?.toDebitDescriptionText()
                ?: buildDebitAccountDescription(
                    accountName = debit.accountName,
                    bsb = debit.accountBsb,
                    accountNumber = debit.accountNumber,
                )

        } ?: "—"

        val accountToText = accountTo.toDebitDescriptionText()

        // With no fee detail the text is fixed; with a fee detail but no amount it is null, which
        // forces the Error card. Otherwise it is the formatted amount, a space, then the fee name.
        val feeDisplay = if (feeDetail != null) {
            val amountText = feeDetail.feeAmount?.amount?.formatBigDecimal()
            amountText?.let { amt -> "$amt ${feeDetail.name}" }
        } else {
            "Refer to your loan offer"
        }

        // Frequency description parsed from the fee detail, followed by the formatted next due
        // date when one exists; with no fee detail it is a fixed text.
        val frequencyText = feeDetail?.let {
            val nextDue = feeDetail.nextDueDate?.let { date ->
                DateUtils.convertDateWithZones(
                    oldDate = date,
                    inputFormat = "yyyy-MM-dd",
                    outputFormat = "dd MMM yyyy"
                )
            }

            FeesFrequency.fromString(feeDetail.frequency).description + (nextDue?.let { "on $it" } ?: "")
        }
            ?: "As and when charged"


        // The two selectable branches differ only in isSetup, so Error comes only from a null or
        // empty feeDisplay or from an empty linkText, accountToText or frequencyText.
        val uiState = when {
            isSetup && linkText.isNotEmpty() && accountFrom.isNotEmpty() && accountToText.isNotEmpty() && !feeDisplay.isNullOrEmpty()
                    && frequencyText.isNotEmpty() -> {
                DirectDebitUiState.AlreadySetup(
                    ddUiType = DirectDebitUiType.FEES_AND_CHARGES,
                    title = linkText,
                    ddFrom = accountFrom,
                    ddTo = accountToText,
                    amountToPay = feeDisplay,
                    whenToPay = frequencyText
                )
            }

            !isSetup && linkText.isNotEmpty() && accountFrom.isNotEmpty() && accountToText.isNotEmpty() && !feeDisplay.isNullOrEmpty()
                    && frequencyText.isNotEmpty() -> {
                DirectDebitUiState.FeeDirectDebitNoSetup(
                    ddUiType = DirectDebitUiType.FEES_AND_CHARGES,
                    title = linkText,
                    ddFrom = accountFrom,
                    ddTo = accountToText,
                    amountToPay = feeDisplay,
                    whenToPay = frequencyText)
            }

            else -> {


                DirectDebitUiState.Error(
                    ddUiType = DirectDebitUiType.FEES_AND_CHARGES,
                    title = linkText,


                    errorMessage = stringProvider.getResourceString(ResourceIds.Tg),
                )
            }
        }
        // Stored for onSelectionChanged, which decides whether the fees tile can be selected.
        feesCardState = uiState

        return uiState


    }


    /**
     * The repayment date is compared in whole days with today's date from kronosRepository, while
     * the fee date is checked with DateUtils.isToday.
     */
    fun refreshDueState() {
        repayment?.let { repay ->
            val today = kronosRepository.getDateFormatted("yyyy-MM-dd")
            val isRepayDueToday =
                (DateUtils.diffInUnitsIso(today, repay.repaymentDueDate, TimeUnit.DAYS) == 0)
            val isFeeDueToday =
                repay.repaymentFeeDetails?.firstOrNull()?.nextDueDate?.let { DateUtils.isToday(it) }
                    ?: false

            // Only selected tiles count. Example: home loan selected with the repayment due today,
            // fees not selected with a fee due today, gives anyDueToday true and a repayment-only
            // message.
            val anyDueToday =
                (hlRepaymentSelected && isRepayDueToday) || (feesAndChargesSelected && isFeeDueToday)

            // Visibility is emitted on every call, but new text only when true, so hiding the box
            // leaves the last reminder values in place.
            stateSubject.onNext(
                HomeLoanDirectDebitState.ShowReminderInfoBox(
                    anyDueToday
                )
            )


            if (anyDueToday) {
                showDueTodayMessage(
                    hlRepaymentSelected && isRepayDueToday,
                    feesAndChargesSelected && isFeeDueToday
                )
            }
        }
    }

}

/*
 * Drives a payment-scheduling screen as a small state machine. It takes a payment template's
 * schedule through a date choice, a one-off or recurring type, a frequency and an optional end
 * date, then saves it back through PaymentManager. onScheduledRepaymentToggled starts the flow: it
 * sets the picker's range, records today in currentDate and loads the template, whose schedule,
 * edit flag and payee flags are kept in fields that later callbacks read. Each view callback
 * branches on the state integer and advances it, and asynchronous results come back on the UI
 * scheduler. saveSchedule is the only method that persists the template.
 */
package app.payment.request

import analytics2.Analytics
import analytics2.trackScreenOnly
import app.analytics4.ScreenName
import app.auth.UserService2
import app.clock.TimeProvider
import app.errors2.DefaultErrorHandler
import app.payee3.PayeeRepository
import app.payee3.PaymentManager
import app.payment.view.PaymentScheduleView
import app.resources5.ResourceIds
import app.util3.DateTimeUtils
import app.util3.DateUtils
import app.util3.formatLocalDate
import app.util3.sydneyStartOfDayUtc
import com.valrevan.service.api.payment.model.PaymentScheduleDto
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import com.valrevan.service.api.payment.model.RecipientDto
import au.com.valrevan.repository.payment.model.Payee
import fu.u_2
import payment.screens.PaymentAnalytics
import java.text.ParseException
import io.reactivex.MaybeObserver
import java.util.Date
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import arrow.core.Option

internal class PaymentSchedulePresenter(
    private val mUiScheduler: u_2,
    private val mIoScheduler: u_2,
    private val mPaymentModel: PaymentManager,
    private val mPayeeRepository: PayeeRepository,
    private val mAnalytics: Analytics,
    private val mServiceErrorHandler: DefaultErrorHandler,
    private val userRepository: UserService2,
    private val kronosRepository: TimeProvider,
) : RepaymentSchedulePresenter() {

    /**
     * Holds one of the STATE_ constants. It starts at STATE_INITIAL and goes back there when
     * options are cancelled or a recurring choice is rejected.
     */
    private var state: Int = STATE_INITIAL
    private var subscription: Disposable? = null
    private var paymentSchedule: PaymentScheduleDto? = null
    /**
     * Today as yyyy-MM-dd from the time provider, set only in showDatePicker. It stays null until
     * then, which handleTemplateLoaded checks before moving the calendar to today.
     */
    private var currentDate: String? = null
    /**
     * Maps frequency keys to the labels shown as options; onOptionSelected searches it in reverse
     * to turn a chosen label back into its key.
     */
    private var frequencyMap: Map<String, String>? = null
    /**
     * These two flags come from the payee once it arrives. They stay false if the recipient has no
     * payee id, or if the request errors or completes empty.
     */
    private var hasExistingRecurring = false
    private var isBpayPayee = false
    private var fromProductType: String? = null
    private var isEdit = false

    /**
     * Collects the user's choices (scheduled date, recurring, frequency, end date) and is sent as
     * one analytics event when next is clicked in STATE_END_DATE_SELECTED.
     */
    private val stateTracker = PaymentAnalytics.ScheduleChangedEvent()

    /**
     * Runs only when the recipient has a payee id. It passes the session token, or null when the
     * Option is empty, to the repository, then copies two flags: isBpayPayee later feeds
     * getFrequencyOptions and hasExistingRecurring blocks the recurring choice. Errors and empty
     * completion are ignored.
     */
    private fun loadPayeeForRecipient(recipientDto: RecipientDto) {
        recipientDto.toPayee?.id?.let {
            userRepository
                .getSessionToken()
                .flatMapMaybe { existingToken -> lookupPayee(it, existingToken) }
                .observeOn(mUiScheduler)
                .subscribe(object : MaybeObserver<Payee> {
                    override fun onSuccess(payee: Payee) {
                        isBpayPayee = payee.isPayeeTypeBpay
                        hasExistingRecurring = payee.isVariableCrnBpayPayee
                    }

                    override fun onComplete() {}
                    override fun onError(e: Throwable) {}

                    override fun onSubscribe(disposable: Disposable) {
                        addSubscription(disposable)
                    }
                })
        }
    }

    private fun lookupPayee(id: String, existingToken: Option<String>) =
        mPayeeRepository.deletePayee(id, existingToken.getOrNull())

    /**
     * True only while editing and when the loaded scheduleType is exactly "recurring"; for a new
     * schedule it is always false.
     */
    private fun isRecurringSchedule(): Boolean {
        return isEdit && paymentSchedule?.scheduleType?.let { it == "recurring" } == true
    }

    /**
     * Receives scheduleTypeOptionsObservable's list. If the schedule's next payment date equals
     * today's formatted date, it saves at once without showing the list; otherwise it shows the
     * list as options.
     */
    private fun handleLoadedDates(scheduleDates: List<String>) {
        if (!isViewAttached) {
            return
        }
        val today = kronosRepository.getDateFormatted("yyyy-MM-dd")
        if (paymentSchedule?.nextPaymentDate == today) { // Immediate payment
            saveSchedule(paymentSchedule)
        } else { // Deferred payment
            view?.showOptions(scheduleDates)
        }
    }

    private fun handleFrequencyMapLoaded(frequencyMap: Map<String, String>) {
        if (!isViewAttached) {
            return
        }
        this.frequencyMap = frequencyMap
        view?.showOptions(frequencyMap.values.toList())
    }

    private fun handleOptionsLoaded(options: List<String>) {
        if (!isViewAttached) {
            return
        }
        view?.showOptions(options)
    }

    /**
     * The chain puts the schedule into the loaded template, passes it through
     * updateTemplateSchedule and saveTemplate, then shows the schedule or a snackbar. The previous
     * disposable goes to unSubscribe before the new one is stored, so the field holds only the
     * latest save.
     */
    private fun saveSchedule(paymentSchedule: PaymentScheduleDto?) {
        mPaymentModel
            .loadPaymentTemplate()
            .map { attachScheduleToTemplate(paymentSchedule, it) }
            .flatMap { updateTemplateSchedule(paymentSchedule, it) }
            .flatMap { createPayment(it) }
            .observeOn(mUiScheduler)
            .subscribe(
                mAnalytics,
                onError = { handleSaveError(it) },
                onSuccess = { onSaveSuccess(paymentSchedule, it) },
            )
                .let { unSubscribe(subscription); subscription = it }
    }

    private fun attachScheduleToTemplate(
        paymentSchedule: PaymentScheduleDto?,
        paymentTemplateDto: PaymentTemplateDto,
    ): PaymentTemplateDto {
        paymentTemplateDto.scheduleDto = paymentSchedule
        return paymentTemplateDto
    }

    private fun updateTemplateSchedule(
        paymentSchedule: PaymentScheduleDto?,
        paymentTemplateDto: PaymentTemplateDto,
    ): Single<PaymentTemplateDto> = mPaymentModel.loadPaymentTemplate().map {
        paymentTemplateDto.apply { scheduleDto = paymentSchedule }
    }

    private fun createPayment(paymentTemplateDto: PaymentTemplateDto): SingleSource<PaymentTemplateDto> = mPaymentModel
        .saveTemplate(paymentTemplateDto)

    private fun handleSaveError(error: Throwable) {
        val errorMessage = mServiceErrorHandler.getErrorMessage(error)
        view?.showSnackBarMessage(errorMessage)
    }

    private fun onSaveSuccess(paymentSchedule: PaymentScheduleDto?, dto: PaymentTemplateDto) {
        paymentSchedule?.let { view?.showSchedule(it) }
    }

    /**
     * The loaded template is not stored here; handleTemplateLoaded copies the fields it needs.
     */
    private fun loadTemplate() {
        mPaymentModel
            .loadPaymentTemplate()
            .observeOn(mUiScheduler)
            .subscribe(
                mAnalytics,
                onError = { handleLoadError(it) },
                onSuccess = { handleTemplateLoaded(it) },
            )
    }

    private fun handleLoadError(error: Throwable) {
        val errorMessage = mServiceErrorHandler.getErrorMessage(error)
        view?.showSnackBarMessage(errorMessage)
    }

    /**
     * Requires a non-null recipient, since the !! below throws otherwise. The calendar position
     * comes from comparing nextPaymentDate with currentDate: no date gives today (only once
     * currentDate is known), a different date gives that date's Sydney start of day, and an equal
     * date gives today.
     */
    private fun handleTemplateLoaded(dto: PaymentTemplateDto) {
        if (!isViewAttached) {
            return
        }
        paymentSchedule = dto.scheduleDto
        isEdit = dto.isEdit
        fromProductType = dto.fromProductType
        loadPayeeForRecipient(dto.recipient!!)
        val nextPaymentDate = paymentSchedule?.nextPaymentDate
        when {
            nextPaymentDate == null -> {
                // No next payment date yet: show today once the current date is known.
                if (currentDate != null) {
                    view?.setTimeInMillis(Date().sydneyStartOfDayUtc().timeInMillis)
                }
            }

            // Also taken when currentDate is still null and a date exists. If parsing fails, the
            // calendar falls back to today.
            nextPaymentDate != currentDate -> {
                paymentSchedule?.nextPaymentDate?.let {
                    try {
                        val date = DateTimeUtils.parseDate(it, "yyyy-MM-dd")
                        val timeInMillis = date.sydneyStartOfDayUtc().timeInMillis
                        view?.setTimeInMillis(timeInMillis)
                    } catch (e: ParseException) {
                        val timeInMillis = Date().sydneyStartOfDayUtc().timeInMillis
                        view?.setTimeInMillis(timeInMillis)
                    }
                }
            }

            else -> {
                // The next payment date is today, so the calendar is set to today.
                if (currentDate != null) {
                    val timeInMillis = Date().sydneyStartOfDayUtc().timeInMillis
                    view?.setTimeInMillis(timeInMillis)
                }
            }
        }

        // For a credit card repayment the button uses the submit-repayment label from the start.
        if (dto.isCreditCardRepayment) {
            view?.setButtonText(view!!.getResourceString(ResourceIds.submitDefaultRepaymentMessage))
        }
    }

    /**
     * Sets the selectable window from today's start of day in Sydney. For example, in the
     * scheduled flow the earliest date is tomorrow and the latest is today plus 365 days;
     * otherwise today itself is selectable.
     */
    private fun showDatePicker(isScheduledRepaymentFlow: Boolean) {
        currentDate = kronosRepository.getDateFormatted("yyyy-MM-dd")
        val currentDate = kronosRepository
            .getDateFormatted("yyyy-MM-dd")
            .also { stateTracker.setCurrentDate(it) }
        // On a parse failure the bound comes from the device clock through Date() rather than from
        // the time provider.
        val lowerLimit = try {
            DateTimeUtils.parseDate(currentDate, "yyyy-MM-dd").sydneyStartOfDayUtc()
        } catch (e: ParseException) {
            Date().sydneyStartOfDayUtc()
        }
        val minDateInMillis = if (isScheduledRepaymentFlow) {
            // In the scheduled repayment flow the earliest selectable date is tomorrow
            DateTimeUtils.addDays(lowerLimit, 1).timeInMillis
        } else {
            lowerLimit.timeInMillis
        }
        val maxDateInMillis = DateTimeUtils.addDays(lowerLimit, MAX_END_DATE_DAYS).timeInMillis
        view?.setTimeRange(minDateInMillis, maxDateInMillis)
    }

    override fun onAttach(view: PaymentScheduleView) {
        super.onAttach(view)
        mAnalytics.trackScreenView(PaymentAnalytics.PaymentScheduleScreen())
    }

    override fun onPreviousClicked() {
        view?.cancelSchedule()
    }

    /**
     * Only STATE_INITIAL and STATE_END_DATE_SELECTED are accepted; any other state throws
     * RuntimeException.
     */
    override fun onNextClicked() {
        when (state) {
            STATE_INITIAL -> {
                state = STATE_FREQUENCY_PENDING

                // Editing skips the option list. A recurring schedule re-enters the recurring
                // branch, and anything else passes "", which reaches the else branch that clears
                // frequency and end date and saves.
                if (isEdit) {
                    onOptionSelected(if (isRecurringSchedule()) RECURRING_OPTION else "")
                } else {
                    // For a new schedule the options are fetched on the io scheduler and delivered
                    // to handleLoadedDates.
                    mPaymentModel
                        .scheduleTypeOptionsObservable
                        .observeOn(mUiScheduler)
                        .subscribeOn(mIoScheduler)
                        .subscribe(
                            mAnalytics,
                            onNext = { handleLoadedDates(it) },
                        )
                }
            }
            // Reached after an end date was picked via onDateSelected: it sends the tracker event
            // and then saves.
            STATE_END_DATE_SELECTED -> {
                mAnalytics.trackEvent(stateTracker)
                saveSchedule(paymentSchedule)
            }
            else -> throw RuntimeException("state not recognised for click of next -> $state")
        }
    }

    /**
     * Ignored until a template has loaded. The millis become a Sydney local date formatted
     * yyyy-MM-dd, so every comparison with currentDate is plain string equality.
     */
    override fun onDateSelected(date: Long) {
        val paymentSchedule = this.paymentSchedule ?: return
        val sydneyLocalDate = DateTimeUtils.getSydneyLocalDate(date)
        val selectedDateString = sydneyLocalDate.formatLocalDate("yyyy-MM-dd")
        when (state) {
            STATE_INITIAL -> {
                paymentSchedule.nextPaymentDate = selectedDateString
                // For a new schedule the type is recomputed on every pick: a date equal to
                // currentDate gives "immediate" and any other gives "deferred".
                if (!isRecurringSchedule()) {
                    // If user has previously selected recurring, and is now changing the
                    // next payment date, then payment is still recurring.
                    paymentSchedule.scheduleType =
                        if (selectedDateString == currentDate) "immediate" else "deferred"
                }
                paymentSchedule.nextPaymentDate
                    .also { stateTracker.setScheduledDate(it) }
            }
            // Only stores the end date; the save waits for the next click.
            STATE_END_DATE_SELECTED -> {
                paymentSchedule.lastPaymentDate = selectedDateString
                paymentSchedule.lastPaymentDate
                    .also { stateTracker.setEndDate(it) }
            }
            else -> {
                throw RuntimeException("state not recognised for date change -> $state")
            }
        }
    }

    /**
     * What the option string means depends on state: the schedule type in STATE_INITIAL and
     * STATE_FREQUENCY_PENDING, a frequency label in STATE_FREQUENCY_SELECTED, and an end-date
     * choice in STATE_OPTION_SELECTED.
     */
    override fun onOptionSelected(optionSelected: String) {
        when (state) {
            STATE_INITIAL, STATE_FREQUENCY_PENDING -> {
                when (optionSelected) {
                    RECURRING_OPTION -> {
                        stateTracker.setIsRecurring("true")
                        // Recurring is refused when the next payment date is today or when the
                        // payee's hasExistingRecurring flag is set. The tracker has already
                        // recorded "true" in both cases.
                        if (paymentSchedule?.nextPaymentDate == currentDate) {
                            view?.showError2(view!!.getResourceString(ResourceIds.recurringFutureMessage))
                            // Back to STATE_INITIAL so user can choose another date.
                            state = STATE_INITIAL
                            return
                        } else if (hasExistingRecurring) {
                            view?.showError2(view!!.getResourceString(ResourceIds.variableRecurringFutureMessage))
                            // Back to STATE_INITIAL.
                            state = STATE_INITIAL
                            return
                        }

                        // The state advances before the map arrives, so the next option call is
                        // treated as a frequency label. The !! throws if the schedule or its next
                        // payment date is null.
                        state = STATE_FREQUENCY_SELECTED
                        paymentSchedule?.scheduleType = "recurring"
                        mPaymentModel
                            .getFrequencyDateMap(paymentSchedule?.nextPaymentDate!!)
                            .observeOn(mUiScheduler)
                            .subscribeOn(mIoScheduler)
                            .subscribe(
                                mAnalytics,
                                onNext = { handleFrequencyMapLoaded(it) },
                            )
                    }
                    else -> {
                        stateTracker.setIsRecurring("false")
                        // Clear any recurrence before saving.
                        paymentSchedule?.frequency = null
                        paymentSchedule?.lastPaymentDate = null
                        saveSchedule(paymentSchedule)
                    }
                }
            }
            STATE_FREQUENCY_SELECTED -> {
                state = STATE_OPTION_SELECTED

                // The map from getFrequencyDateMap must have arrived before a frequency can be
                // chosen.
                if (frequencyMap.isNullOrEmpty()) {
                    throw RuntimeException("Frequency map should not be empty or null")
                }
                // For example, if the map holds key K with the label "Weekly", choosing "Weekly"
                // sets frequency to K. If no label matches, any earlier frequency stays, and if
                // none exists the check below throws.
                frequencyMap!!.entries
                    .firstOrNull { it.value == optionSelected }
                    ?.let { paymentSchedule?.frequency = it.key }

                if (paymentSchedule?.frequency == null) {
                    throw RuntimeException("Frequency should not be null")
                }

                stateTracker.setFrequency(paymentSchedule?.frequency)
                // The end-date options depend on whether fromProductType is exactly "cash" and on
                // the isBpayPayee flag.
                mPaymentModel.getFrequencyOptions("cash" == fromProductType, isBpayPayee)
                    .observeOn(mUiScheduler)
                    .subscribeOn(mIoScheduler)
                    .subscribe(
                        mAnalytics,
                        onNext = { handleOptionsLoaded(it) },
                    )
            }
            // Only the exact label "No end date" saves directly; any other label starts end-date
            // picking.
            STATE_OPTION_SELECTED -> {
                when (optionSelected) {
                    NO_END_DATE_OPTION -> {
                        paymentSchedule?.lastPaymentDate = null
                        stateTracker.setIfEndDateSet("false")
                        //If the last payment date is null its a recurring payment without a defined end date
                        saveSchedule(paymentSchedule)
                    }
                    else -> {
                        stateTracker.setIfEndDateSet("true")
                        // The next onDateSelected sets lastPaymentDate, and the following
                        // onNextClicked saves.
                        state = STATE_END_DATE_SELECTED
                        view?.showHeading(view!!.getResourceString(ResourceIds.bpayEndDateHeading))
                        view?.setButtonText(view!!.getResourceString(ResourceIds.submitDefaultRepaymentMessage))
                        // If DateUtils.parseDate returns null, the picker keeps its earlier range.
                        // Otherwise the end date can fall from the next payment date up to 365
                        // days after it.
                        val nextPaymentDate =
                            DateUtils.parseDate(paymentSchedule?.nextPaymentDate)
                        if (nextPaymentDate != null) {
                            val lower = nextPaymentDate.timeInMillis
                            val upper =
                                DateTimeUtils.addDays(nextPaymentDate, MAX_END_DATE_DAYS).timeInMillis
                            view?.setTimeRange(lower, upper)
                        }
                        //User has selected an End Date
                    }
                }
            }
            else -> throw RuntimeException("state not recognised for option selected-> $state")
        }
    }

    /**
     * Only the state resets; changes already written into paymentSchedule remain.
     */
    override fun onOptionsCancelled() {
        state = STATE_INITIAL
    }

    /**
     * showDatePicker runs synchronously before the template request, so currentDate is set before
     * handleTemplateLoaded compares against it.
     */
    override fun onScheduledRepaymentToggled(isScheduledRepaymentFlow: Boolean) {
        if (isScheduledRepaymentFlow) {
            mAnalytics.trackScreenOnly(ScreenName.PAYMENTS_UPDATE_PAYMENT_CALENDAR.label)
        } else {
            mAnalytics.trackScreenOnly(ScreenName.PAYMENTS_PAYMENT_CALENDAR.label)
        }
        showDatePicker(isScheduledRepaymentFlow)
        loadTemplate()
    }

    override fun onCancelClicked() {
        mAnalytics.trackEvent(PaymentAnalytics.ScheduleCancelEvent())
        view?.cancelSchedule()
    }

    /**
     * The state values are only compared for equality. The two option strings must match the
     * labels the view passes back exactly.
     */
    companion object {
        private const val RECURRING_OPTION = "Recurring"
        private const val STATE_INITIAL = 100
        private const val STATE_FREQUENCY_PENDING = 101
        private const val STATE_FREQUENCY_SELECTED = 102
        private const val STATE_OPTION_SELECTED = 103
        private const val STATE_END_DATE_SELECTED = 104
        private const val NO_END_DATE_OPTION = "No end date"
        private const val MAX_END_DATE_DAYS = 365
    }
}

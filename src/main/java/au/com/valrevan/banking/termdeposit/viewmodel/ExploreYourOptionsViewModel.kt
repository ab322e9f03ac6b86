/*
 * Backs a term deposit step where the user picks a deposit amount, an investment term and an
 * interest payment frequency, and sees the rate and interest earned. It loads the application
 * named by applicationIdSubject, then the product, and keeps one ExploreYourOptionsModel in a
 * StateFlow. The public setters rewrite that model on each edit. calculateInterest then reprices
 * it once both the application and the product are loaded. onNextClicked saves the chosen values
 * back to the application and reloads it. IdlingResourceHolder acquire and release calls bracket
 * the loads, saves and recalculations.
 */
package au.com.valrevan.banking.termdeposit.viewmodel

import analytics2.Analytics
import analytics2.trackScreenOnly
import analytics2.trackScreenWithSubName
import app.analytics4.ScreenName
import app.codes4.ArrayResources
import app.codes4.StringResources
import app.dashboard.feature.FeatureFlag
import app.termdeposit.api.TermDepositRepository
import app.util3.ResourceProvider
import app.util3.CurrencyFormatter
import app.util3.isValidInput
import application.analytics.CustomApplicantEvent
import application.analytics.InterestIndicatorEvent
import application.analytics.LoanQuoteEvent
import au.com.valrevan.repository.termdeposit.model.InterestFrequency
import au.com.valrevan.repository.termdeposit.model.InterestOptions
import au.com.valrevan.repository.termdeposit.model.InterestTerm
import au.com.valrevan.repository.termdeposit.model.TDApplication
import au.com.valrevan.repository.termdeposit.model.TermDepositProductResponse
import au.com.valrevan.repository.termdeposit.model.findDepositRate
import au.com.valrevan.repository.termdeposit.model.totalAmount
import au.com.valrevan.utils.StringEditItem
import idling.IdlingResourceHolder
import io.reactivex.Scheduler
import Gu.a_2
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.core.FeatureFlags
import app.util3.digitsOnly

/**
 * Requests subscribe on ioScheduler and deliver results on uiScheduler. The current value of
 * applicationIdSubject gates both loading and submitting. A null productId makes loadProduct fall
 * back to a fixed product code.
 */
class ExploreYourOptionsViewModel @Inject constructor(
    private val analytics: Analytics,
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    @Named("term_deposit_product_id")
    private val productId: String?,
    @Named("application_id_subject")
    private val applicationIdSubject: a_2<String>,
    private val termDepositRepository: TermDepositRepository,
    private val featureFlagManager: FeatureFlags,
    private val stringProvider: ResourceProvider
) : TermDepositStepViewModel(uiScheduler, analytics, stringProvider, featureFlagManager) {

    /**
     * interestRate is a percentage and interestEarned is the earned amount as text. Each
     * StringEditItem pairs the raw user text with an error message or null. playLottieAnimation is
     * true on recalculation results and false on plain edits. showInterestRatesAlertCard is set
     * when no rate is found or the product fails to load.
     */
    data class ExploreYourOptionsModel(
        val interestRate: Double?,
        val interestEarned: String?,
        val minDepositAmount: Double,
        val depositAmount: StringEditItem? = null,
        val investmentTerm: StringEditItem? = null,
        val interestPaid: StringEditItem? = null,
        val playLottieAnimation: Boolean = true,
        val showInterestRatesAlertCard: Boolean = false,
    )

    /**
     * Set only by onApplicationLoaded. submitApplication copies it without checking, so a submit
     * needs the application loaded first.
     */
    private lateinit var termDepositApplication: TDApplication
    /**
     * Set only by onProductLoaded. Until then calculateInterest leaves the model untouched.
     */
    private lateinit var termDepositProduct: TermDepositProductResponse

    /**
     * Starts with a zero rate, "0" earned and a 5,000 minimum, which stands until the product
     * supplies a MIN_BALANCE constraint.
     */
    private val _exploreYourOptionsModelFlow =
        MutableStateFlow(ExploreYourOptionsModel(interestRate = 0.0, interestEarned = "0", minDepositAmount = 5_000.00))

    val stateFlow: StateFlow<ExploreYourOptionsModel> = _exploreYourOptionsModelFlow.asStateFlow()

    /**
     * Restores the same defaults as the initial state, discarding every entered field.
     */
    private fun resetModel() {
        _exploreYourOptionsModelFlow.value =
            ExploreYourOptionsModel(interestRate = 0.0, interestEarned = "0", minDepositAmount = 5_000.00)
    }

    private fun submitApplication() {
        // Without an application id nothing is saved and no idling resource is acquired.
        if (applicationIdSubject.value != null) {
            IdlingResourceHolder.acquire()

            val exploreYourOptionsModel = _exploreYourOptionsModelFlow.value

            // Only the at-maturity frequency sends the reinvestment option code; every other
            // frequency sends null.
            val frequency = InterestFrequency.fromTitle(exploreYourOptionsModel.interestPaid?.value)
            val optionCode = if (frequency.description == InterestFrequency.AT_MATURITY.description) {
                InterestOptions.REINVESTMENT_OPTION_TERM_DEPOSIT.description
            } else {
                null
            }

            showLoading()
            // copy keeps all other application fields. The snapshot taken above is what
            // onSubmitSuccess restores, so edits made while the save runs are overwritten.
            termDepositRepository
                .saveApplication(
                    application = termDepositApplication.copy(
                        initialDeposit = exploreYourOptionsModel.depositAmount?.value,
                        term = InterestTerm.fromTitle(exploreYourOptionsModel.investmentTerm?.value).description,
                        interestFrequency = frequency.description,
                        interestReinvestmentOption = optionCode,
                    ),
                    saveResponse = true
                )
                .observeOn(uiScheduler)
                .subscribeOn(ioScheduler)
                .subscribeCompletableWith(analytics = analytics,
                    onError = { onSubmitError() },
                    onComplete = { onSubmitSuccess(exploreYourOptionsModel) })
        }
    }

    private fun updateModel(exploreYourOptionsModel: ExploreYourOptionsModel) {
        // The primary button is recomputed on every model update and is enabled only when all
        // three fields pass isValidInput.
        primaryBtn.isEnabled =
            exploreYourOptionsModel.depositAmount.isValidInput() &&
                exploreYourOptionsModel.investmentTerm.isValidInput() &&
                exploreYourOptionsModel.interestPaid.isValidInput()

        _exploreYourOptionsModelFlow.value = exploreYourOptionsModel.copy()
    }

    private fun calculateInterest() {
        val exploreYourOptionsModel = _exploreYourOptionsModelFlow.value

        // Until both the application and the product are loaded nothing is recalculated, but the
        // idling resource is still released at the end.
        if (::termDepositProduct.isInitialized && ::termDepositApplication.isInitialized) {

            val depositAmount = exploreYourOptionsModel.depositAmount?.value
            val investmentTerm = exploreYourOptionsModel.investmentTerm?.value
            val interestFrequency = exploreYourOptionsModel.interestPaid?.value

            // Any missing field, or an amount below the minimum, zeroes the rate and earned values
            // and hides the alert. For example, with a 5,000 minimum, "4999" is zeroed and "5000"
            // goes on to pricing.
            if (
                depositAmount.isNullOrEmpty() ||
                // written as a negated comparison so that a NaN amount also counts as below the minimum
                !((depositAmount.toDoubleOrNull() ?: Double.NaN) >= exploreYourOptionsModel.minDepositAmount) ||
                investmentTerm.isNullOrEmpty() ||
                interestFrequency.isNullOrEmpty()
            ) {
                updateModel(
                    exploreYourOptionsModel.copy(
                        interestRate = 0.0,
                        interestEarned = "0",
                        playLottieAnimation = true,
                        showInterestRatesAlertCard = false
                    )
                )
            } else {
                val validDepositAmount = BigDecimal(depositAmount)
                // The term description is reduced to its digits and parsed, so a description
                // holding 12 among other characters yields 12 months.
                val termInMonths = InterestTerm.fromTitle(investmentTerm).description.digitsOnly().toInt()
                // A frequency with no month count falls back to the term length, so interest is
                // priced as paid once over the whole term.
                val interestPaymentInMonths =
                    InterestFrequency.getInterestFrequencyInMonths(interestFrequency) ?: termInMonths

                // If any of the three values is zero, no update is made and the previously shown
                // figures stay.
                if (validDepositAmount != BigDecimal.ZERO && termInMonths != 0 && interestPaymentInMonths != 0) {
                    val depositRate =
                        termDepositProduct.findDepositRate(validDepositAmount, termInMonths, interestPaymentInMonths)
                    // Interest earned is the total at maturity minus the principal. For example, a
                    // deposit of 10,000 with a total of 10,150 gives 150.
                    val interestEarned = depositRate
                        ?.let { it.totalAmount(validDepositAmount.toDouble()) }
                        ?.subtract(validDepositAmount)

                    // A missing rate shows the alert card but keeps the previous rate and earned
                    // values.
                    if (depositRate == null || interestEarned == null) {
                        updateModel(exploreYourOptionsModel.copy(playLottieAnimation = true, showInterestRatesAlertCard = true))
                    } else {
                        updateModel(
                            exploreYourOptionsModel.copy(
                                interestRate = depositRate.rate?.let { it.toDouble() * 100 },
                                interestEarned = interestEarned.toString(),
                                playLottieAnimation = true,
                                showInterestRatesAlertCard = false
                            )
                        )
                    }
                }
            }
        }
        // Runs on every path, balancing the acquire taken by a setter or by onProductLoaded.
        IdlingResourceHolder.release()
    }

    // the selected interestPaid value is not in the options for the selected term,
    // so reset interestPaid to the item at index 0 to avoid crashing
    private fun resetInvestmentTermIfInvalid() {
        // Fetches the frequency options allowed for the currently selected term.
        val stringArr =
            stringProvider.getStringArray(getTermResourceId())
        val exploreYourOptionsModel = _exploreYourOptionsModelFlow.value
        val interestPaid = exploreYourOptionsModel.interestPaid?.value
        // An empty selection is left alone. Otherwise a frequency that is not in the new term's
        // list is replaced by that list's first entry, with no error.
        if (!interestPaid.isNullOrEmpty() && !stringArr.contains(exploreYourOptionsModel.interestPaid?.value)) {
            updateModel(
                exploreYourOptionsModel.copy(
                    interestPaid = StringEditItem(
                        stringProvider.getStringArray(getTermResourceId())[0],
                        null
                    ),
                    playLottieAnimation = false,
                )
            )
        }
    }

    /**
     * With no application id, no request is made and nothing is acquired.
     */
    private fun loadApplication() {
        applicationIdSubject.value?.let { value ->
            IdlingResourceHolder.acquire()
            termDepositRepository
                .getApplication(value, true)
                .observeOn(uiScheduler)
                .subscribeOn(ioScheduler)
                .subscribeSingleWith(analytics = analytics,
                    onError = { onLoadApplicationError() },
                    onSuccess = { onApplicationLoaded(it) })
        }
    }

    /**
     * Takes no idling resource itself. onProductLoaded acquires one just before it recalculates.
     */
    private fun loadProduct() {
        termDepositRepository
            .getTermDepositProduct(productId ?: "TD001MBLTDA001")
            .observeOn(uiScheduler)
            .subscribeOn(ioScheduler)
            .subscribeSingleWith(analytics = analytics,
                onError = { onLoadProductError() },
                onSuccess = { onProductLoaded(it) })
    }

    /**
     * Keeps the button off until a loaded model re-enables it through updateModel.
     */
    fun retryLoad() {
        primaryBtn.isEnabled = false
        loadApplication()
    }

    fun onHelpClicked() {
        analytics.trackEvent(
            InterestIndicatorEvent()
        )
    }

    /**
     * Logs the current selections, with an empty string for a missing amount, and then submits.
     */
    fun onNextClicked() {
        analytics.trackEvent(
            LoanQuoteEvent(
                eventName = "td_options_next",
                term = InterestTerm.fromTitle(_exploreYourOptionsModelFlow.value.investmentTerm?.value).description,
                frequency = InterestFrequency.fromTitle(_exploreYourOptionsModelFlow.value.interestPaid?.value).description,
                amount = _exploreYourOptionsModelFlow.value.depositAmount?.value ?: "",
                isPrimary = true
            )
        )
        submitApplication()
    }

    fun setDepositAmount(depositAmount: String) {
        val exploreYourOptionsModel = _exploreYourOptionsModelFlow.value
        IdlingResourceHolder.acquire()

        val error =
            when {
                depositAmount.isEmpty() -> stringProvider.getResourceString(StringResources.depositAmountRequired)
                // The minimum is enforced here only when the feature flag is on, and non-numeric
                // text counts as 0.0. calculateInterest applies the minimum regardless of the
                // flag, so with the flag off a low amount shows no error but prices at zero.
                featureFlagManager.isFeatureEnabled(FeatureFlag.TERM_DEPOSIT_MIN_AMOUNT.flagName) &&
                    (depositAmount.toDoubleOrNull() ?: 0.0) < exploreYourOptionsModel.minDepositAmount -> {
                    // The minimum is formatted through CurrencyFormatter with US grouping and no
                    // fraction digits.
                    val minAmount = exploreYourOptionsModel.minDepositAmount.toBigDecimal().run {
                        val format = (NumberFormat.getInstance(Locale.US) as DecimalFormat).apply {
                            maximumFractionDigits = 0
                            minimumFractionDigits = 0
                        }
                        CurrencyFormatter.formatAmount(
                            this,
                            overridingFormatter = format
                        )
                    }
                    "${stringProvider.getResourceString(StringResources.minimumDepositAmount)} $minAmount"
                }
                else -> null
            }

        // Plain edits turn the animation off; a successful recalculation turns it back on.
        updateModel(
            exploreYourOptionsModel.copy(
                depositAmount = StringEditItem(depositAmount, error),
                playLottieAnimation = false
            )
        )
        calculateInterest()
    }

    fun setInterestPaidOption(interestPaidOption: String) {
        val exploreYourOptionsModel = _exploreYourOptionsModelFlow.value
        IdlingResourceHolder.acquire()

        // Unlike the deposit amount, which checks isEmpty, a whitespace-only value counts as
        // missing here.
        val error = if (interestPaidOption.isBlank()) {
            stringProvider.getResourceString(StringResources.interestPaidRequired)
        } else {
            null
        }

        updateModel(
            exploreYourOptionsModel.copy(
                interestPaid = StringEditItem(interestPaidOption, error),
                playLottieAnimation = false
            )
        )
        calculateInterest()
    }

    fun setInvestmentTermOption(investmentTermOption: String) {
        val exploreYourOptionsModel = _exploreYourOptionsModelFlow.value
        IdlingResourceHolder.acquire()

        val error = if (investmentTermOption.isBlank()) {
            stringProvider.getResourceString(StringResources.investmentTermRequired)
        } else {
            null
        }

        updateModel(
            exploreYourOptionsModel.copy(
                investmentTerm = StringEditItem(investmentTermOption, error),
                playLottieAnimation = false
            )
        )
        // Changing the term can invalidate the chosen frequency, so it is corrected before
        // repricing and pricing never sees a frequency the term does not offer.
        resetInvestmentTermIfInvalid()
        calculateInterest()
    }

    /**
     * Logs the back event and clears all entries before the base refresh runs.
     */
    override fun onRefresh() {
        analytics.trackEvent(CustomApplicantEvent("td_options_back", true))
        resetModel()
        super.onRefresh()
    }

    /**
     * Has the same side effects as onRefresh and always refuses loading.
     */
    override fun isLoadingAllowed(): Boolean {
        analytics.trackEvent(CustomApplicantEvent("td_options_back", true))
        resetModel()
        return false
    }

    fun getTermResourceId(): Int {
        // Matches the displayed term title exactly. Any other title, including null, gets the
        // default options list.
        return when (_exploreYourOptionsModelFlow.value.investmentTerm?.value) {
            "1 month" -> ArrayResources.interestPaidOptionsOneMonth
            "2 months" -> ArrayResources.interestPaidOptionsTwoToFourMonths
            "3 months" -> ArrayResources.interestPaidOptionsTwoToFourMonths
            "4 months" -> ArrayResources.interestPaidOptionsTwoToFourMonths
            "6 months" -> ArrayResources.interestPaidOptionsSixToNineMonths
            "9 months" -> ArrayResources.interestPaidOptionsSixToNineMonths
            "1 year" -> ArrayResources.interestPaidOptionsOneYear
            "2 years" -> ArrayResources.interestPaidOptionsTwoToFiveYears
            "3 years" -> ArrayResources.interestPaidOptionsTwoToFiveYears
            "4 years" -> ArrayResources.interestPaidOptionsTwoToFiveYears
            "5 years" -> ArrayResources.interestPaidOptionsTwoToFiveYears
            else -> ArrayResources.interestPaidOptionsDefault
        }
    }

    /**
     * Restores the submitted snapshot with the animation off and releases the resource acquired in
     * submitApplication before reloading.
     */
    private fun onSubmitSuccess(exploreYourOptionsModel: ExploreYourOptionsModel) {
        hideLoading()
        _exploreYourOptionsModelFlow.value = exploreYourOptionsModel.copy(playLottieAnimation = false)
        IdlingResourceHolder.release()
        reloadApplication()
    }

    private fun onSubmitError() {
        // Leaves the idling resource held. retrySubmit releases it before submitting again, which
        // acquires it anew.
        showGenericErrorState(retryAction = { retrySubmit() })
    }

    private fun retrySubmit() {
        IdlingResourceHolder.release()
        this.clearState()
        hideLoading()
        submitApplication()
    }

    private fun onLoadApplicationError() {
        showGenericErrorState(retryAction = { retryLoadApplication() })
    }

    private fun retryLoadApplication() {
        // Releases the resource held since the failed load, because loadApplication acquires
        // again.
        this.clearState()
        IdlingResourceHolder.release()
        loadApplication()
    }

    /**
     * The product is requested only after the application arrives. updateModel re-evaluates the
     * button against the current fields.
     */
    private fun onApplicationLoaded(application: TDApplication) {
        this.termDepositApplication = application
        analytics.trackScreenOnly("td_options")
        analytics.trackScreenWithSubName(
            ScreenName.OPEN_TD_HOW_MUCH_EARN.label
        )
        loadProduct()
        updateModel(_exploreYourOptionsModelFlow.value)
        IdlingResourceHolder.release()
    }

    private fun onLoadProductError() {
        // termDepositProduct stays uninitialised, so calculateInterest stays inert. The minimum
        // returns to 5,000 and the alert card is shown.
        updateModel(
            _exploreYourOptionsModelFlow.value.copy(
                minDepositAmount = 5_000.0,
                showInterestRatesAlertCard = true
            )
        )
    }

    private fun onProductLoaded(product: TermDepositProductResponse) {
        this.termDepositProduct = product

        val exploreYourOptionsModel = _exploreYourOptionsModelFlow.value
        // The first MIN_BALANCE constraint's additionalValue becomes the minimum, so "10000" gives
        // 10000.0. With no such constraint the minimum is 5,000.
        val minDepositAmount =
            termDepositProduct.constraints?.firstOrNull { it.constraintType == "MIN_BALANCE" }?.additionalValue?.toDouble()
                ?: 5_000.00

        updateModel(exploreYourOptionsModel.copy(minDepositAmount = minDepositAmount))
        // Balances the release at the end of calculateInterest.
        IdlingResourceHolder.acquire()
        calculateInterest()
    }

    companion object
}

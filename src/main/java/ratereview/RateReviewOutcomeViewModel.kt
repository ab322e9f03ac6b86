/*
 * Loads a rate review outcome for the facility id held in the saved state and turns it into screen
 * state for a Compose UI. Construction starts loadResult, which fetches the account list and the
 * outcome side by side and keeps only outcomes for known accounts. It then fetches an optional
 * template and interest rates side by side before building discounted and not-discounted rows.
 * Results are published through three snapshot states read by getOutcome, getUiState and
 * getMessage. The user-action methods set a UiState that clearUiState resets to null, and
 * onRefresh resets the outcome and loads again.
 */
package ratereview

import accounts2.AccountApi as AccountRepository
import accounts2.findByResourceId
import accounts2.getAccountDescription
import accounts2.getNicknameOrProduct
import analytics2.Analytics
import app.errors8.MessageException
import app.interest.rates.StringKeys
import app.interest.rates.isDebitRateFixed
import app.util3.ResourceProvider
import app.vrr.VrrRepository
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import au.com.valrevan.repository.vrr.model.VrrResult
import com.valrevan.service.api.exception.MacServiceThrowable
import homeloan.ui.RateReviewOutcomeState
import homeloan.ui.RateReviewOutcomeState.RateReviewOutcomeData
import idling.IdlingResourceHolder
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import Xx.a_2
import unnamed.HomeLoanAnalytics
import unnamed.toProductCode
import java.math.BigDecimal
import java.util.Locale
import org.threeten.bp.format.DateTimeFormatter

class RateReviewOutcomeViewModel(
    private val savedState: SavedStateHandle,
    private val analytics: Analytics,
    private val stringProvider: ResourceProvider,
    private val accountsRepository: AccountRepository,
    private val vrrRepository: VrrRepository
) : ViewModel() {

    /**
     * Formats start and end dates as two-digit day, short English month name and four-digit year;
     * Locale.US keeps the month name independent of the device locale.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US)

    /**
     * Read once at construction; a missing "resourceId" entry makes construction throw
     * IllegalStateException, so the view model cannot exist without it.
     */
    private val facilityId: String =
            savedState.get<String>("resourceId")
            ?: error("Missing facilityId")

    /**
     * Starts as Empty; loadResult later sets Content, or Loading when no rows can be shown or any
     * step throws.
     */
    private val outcome = mutableStateOf<RateReviewOutcomeState>(RateReviewOutcomeState.Empty)

    /**
     * Null means no pending user action; each on* handler sets one and clearUiState clears it.
     */
    private val uiState = mutableStateOf<UiState?>(null)

    /**
     * Holds the product code of the first matched account, or an empty string after a failure when
     * nothing was set before.
     */
    private val message = mutableStateOf<String?>(null)

    // Logs a missing value without failing and hands the value back unchanged.
    private fun <T> T?.ensureNotNull(name: String): T? {
        if (this == null) {
            a_2.a.e(MessageException("Missing $name"))
        }
        return this
    }

    private fun setMessage(value: String?) {
        message.value = value
    }

    private fun setUiState(value: UiState?) {
        uiState.value = value
    }

    private fun setOutcome(value: RateReviewOutcomeState) {
        outcome.value = value
    }

    /**
     * Rounds to two decimals in the default locale, e.g. 5.125 becomes "5.13%" because BigDecimal
     * formatting rounds half up.
     */
    private fun BigDecimal.formatPercent() = "%.2f".format(this) + "%"

    fun getMessage() = message.value

    fun getUiState() = uiState.value

    internal fun getOutcome() = outcome.value

    /**
     * Loading begins as soon as the view model is created, so every constructor dependency must be
     * usable at that point.
     */
    init {
        loadResult()
    }

    private fun loadResult() {
        viewModelScope.launch {
            try {
                // Acquired before any work and released in finally, so the idling resource count
                // stays balanced whether loading succeeds or fails.
                IdlingResourceHolder.acquire()
                // coroutineScope ties the async children together: if one fails the others are
                // cancelled and the exception reaches the catch below.
                coroutineScope {
                    val accountsAsync = async {
                        accountsRepository.listAccounts(forceRefresh = false).firstOrError().await()
                    }

                    // Awaited at once, so the outcome result is needed before the accounts result
                    // is awaited; both requests still run in parallel.
                    val outcomeResult = async {
                        vrrRepository.getOutcome(facilityId).await()
                    }.await()

                    val accounts = accountsAsync.await()

                    // Outcomes whose resourceId is not in the account list are dropped and never
                    // shown, e.g. three outcomes with one unknown resourceId leave two.
                    val accountsOutcomes = outcomeResult.accounts.filter {
                        accounts.findByResourceId(it.resourceId) != null
                    }

                    // Only SUCCESSFUL goes to the discounted list; every other result counts as
                    // not discounted.
                    val accountsDiscount = accountsOutcomes.filter {
                        it.result == VrrResult.SUCCESSFUL
                    }
                    val accountsNotDiscount = accountsOutcomes.filter {
                        it.result != VrrResult.SUCCESSFUL
                    }

                    // Template and interest rates start only after the split and run in parallel;
                    // a null template id or an empty outcome list skips the request and yields
                    // null.
                    val templateAsync = async {
                        val templateId = outcomeResult.template ?: return@async null
                        vrrRepository.getTemplate(templateId)?.await()
                    }
                    val interestRatesAsync = async {
                        if (accountsOutcomes.isEmpty()) return@async null
                        accountsRepository
                            .getInterestRates(accountsOutcomes.map { it.resourceId })
                            ?.await()
                            ?.filterNotNull()
                    }

                    val template = templateAsync.await()
                    val interestRates = interestRatesAsync.await()

                    // Taken from the first kept outcome only; it is null when no outcome matched
                    // an account.
                    setMessage(accountsOutcomes.firstOrNull()?.let { outcome ->
                        accounts.findByResourceId(outcome.resourceId)?.toProductCode()
                    })

                    val discount = accountsDiscount.mapNotNull {
                        val account = accounts.findByResourceId(it.resourceId) ?: return@mapNotNull null
                        // Null when no interest rates were loaded, which leaves rateType null
                        // instead of choosing fixed or variable.
                        val isFixedRate = interestRates?.isDebitRateFixed(account.resourceId)
                        val rateType = when {
                            isFixedRate == true -> stringProvider.getResourceString(
                                StringKeys.fixedRateDiscounted
                            )
                            isFixedRate == false -> stringProvider.getResourceString(
                                StringKeys.variableRate
                            )
                            else -> null
                        }
                        val accountName = account.getNicknameOrProduct()
                        val accountNumber = account.getAccountDescription()

                        // Rates become strings like "6.10%"; the discount is negated so 0.25 shows
                        // as "-0.25%". A missing rate stays null and is logged through
                        // ensureNotNull.
                        RateReviewOutcomeData.AccountDiscountedUiData(
                            name = accountName,
                            bsbAccountNumber = accountNumber,
                            interestRateType = rateType,
                            newRate = it.newRate?.formatPercent().ensureNotNull("newRate"),
                            oldRate = it.currentRate?.formatPercent().ensureNotNull("currentRate"),
                            rateChange = it.discount?.negate()?.formatPercent().ensureNotNull("discount"),
                            startDate = it.startDate?.format(dateFormatter),
                            endDate = it.endDate?.format(dateFormatter)
                        )
                    }
                    // Same account lookup as the discounted rows, but a fixed rate uses the
                    // not-discounted label and no rates or dates are carried.
                    val noDiscount = accountsNotDiscount.mapNotNull {
                        val account = accounts.findByResourceId(it.resourceId) ?: return@mapNotNull null
                        val accountName = account.getNicknameOrProduct()
                        val accountNumber = account.getAccountDescription()
                        val isFixedRate = interestRates?.isDebitRateFixed(account.resourceId)
                        val rateType = when {
                            isFixedRate == true -> stringProvider.getResourceString(
                                StringKeys.fixedRateNotDiscounted
                            )
                            isFixedRate == false -> stringProvider.getResourceString(
                                StringKeys.variableRate
                            )
                            else -> null
                        }

                        RateReviewOutcomeData.AccountNotDiscountedUiData(
                            name = accountName,
                            bsbAccountNumber = accountNumber,
                            interestRateType = rateType
                        )
                    }
                    // Both lists can be empty even when outcomes exist, because a row is dropped
                    // when its account lookup fails; this case is logged and shows Loading instead
                    // of Content.
                    if (discount.isEmpty() && noDiscount.isEmpty()) {
                        a_2.a.e(
                            MacServiceThrowable("VRR outcome no accounts found for reprice id $facilityId")
                        )
                        setOutcome(RateReviewOutcomeState.Loading)
                    } else {
                        // Each template text falls back to its default string on its own, so a
                        // template with only a heading still gets the default introduction and
                        // section headings.
                        val templateOutcome = template?.outcome
                        val heading = templateOutcome?.heading
                                ?: stringProvider.getResourceString(StringKeys.defaultHeading)
                        val introduction = templateOutcome?.introduction
                                ?: stringProvider.getResourceString(StringKeys.defaultIntroduction)
                        val discountHeading = templateOutcome?.rateReductionHeading
                                ?: stringProvider.getResourceString(StringKeys.defaultRateReductionHeading)
                        val noDiscountHeading = templateOutcome?.noRateReductionHeading
                                ?: stringProvider.getResourceString(StringKeys.defaultNoRateReductionHeading)

                        setOutcome(
                            RateReviewOutcomeState.Content(
                                template = RateReviewOutcomeData.Template(
                                    heading = heading,
                                    introduction = introduction,
                                    rateReductionHeading = discountHeading,
                                    noRateReductionHeading = noDiscountHeading
                                ),
                                data = RateReviewOutcomeData.AccountsUiData(discount, noDiscount)
                            )
                        )
                    }
                }
            } catch (error: Throwable) {
                // Any failure is logged and the outcome shows Loading; the message becomes an
                // empty string only if none was stored, so an earlier product code survives.
                a_2.a.e(error)
                setOutcome(RateReviewOutcomeState.Loading)
                if (getMessage() == null) {
                    setMessage("")
                }
            } finally {
                IdlingResourceHolder.release()
            }
        }
    }

    fun onConfirm() {
        // Tracks the accounts error event before recording the Confirmed action.
        analytics.trackEvent(HomeLoanAnalytics.ReviewRateErrorAccountsEvent())
        setUiState(UiState.Confirmed)
    }

    fun onDismiss() {
        setUiState(UiState.Dismissed)
    }

    fun onCancel() {
        setUiState(UiState.Cancelled)
    }

    fun onClose() {
        setUiState(UiState.Reloading)
    }

    /**
     * Resets the outcome to Empty before starting a new load; the current message is kept, so the
     * catch block above leaves it in place if this load fails too.
     */
    fun onRefresh() {
        analytics.trackEvent(HomeLoanAnalytics.ReviewRateErrorRetryEvent())
        setOutcome(RateReviewOutcomeState.Empty)
        loadResult()
    }

    fun clearUiState() {
        setUiState(null)
    }

    /**
     * Actions read through getUiState; each case is an object, so the UI compares them by
     * identity.
     */
    sealed class UiState {
        object Dismissed : UiState()

        object Cancelled : UiState()

        object Reloading : UiState()

        object Confirmed : UiState()
    }
}

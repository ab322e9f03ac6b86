/*
 * Drives a direct debit repayment tile. It turns a RepaymentAndAccount into coloured text segments
 * that read as one sentence (name, amount, optional fee, due phrase). In the background it finds
 * the facility holding the repayment account and keeps its id. On dismissal it publishes the
 * inherited dismissTile result through tileState. Both background methods run in viewModelScope,
 * so facilityId can still be null or stale right after getFacility returns.
 */
package app.directdebit2

import accounts2.AccountApi
import accounts2.getTruncatedName
import app.util3.formatBigDecimal
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics2.Analytics
import app.carloan.repayment.RepaymentToast
import app.carloan.repayment.RepaymentUiState
import app.clock.TimeProvider
import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import app.dashboard.feature.isQuabeZaEnabled
import app.preference.PreferenceRepository
import app.resources5.R
import app.util3.ConsumableHolder
import app.util3.DateUtils
import app.util3.RxViewModel
import au.com.valrevan.onboarding.model.tooltip.ToolTipModelImpl
import au.com.valrevan.repository.quabeza.model.FaStatus
import au.com.valrevan.repository.payment.model.RepaymentAndAccount
import au.com.valrevan.ui.directdebit.viewmodels.DirectDebitContentTileItem
import errors.describeError
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import logging.Logger
import repayment.dashboard.RepaymentTileRepository
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class DirectDebitTileViewModel @Inject constructor(
    private val kronosRepository: TimeProvider,
    private val featureFlagManager: FeatureFlags,
    private val accountsRepository: AccountApi,
    private val analytics: Analytics,
    private val preferencesRepository: PreferenceRepository,
    private val tooltipModel: ToolTipModelImpl
) : RxViewModel(), RepaymentTileRepository {

    /**
     * Only publishState writes this; outside code sees it as read-only LiveData through
     * getTileState.
     */
    private val tileState = MutableLiveData<RepaymentUiState>()
    /**
     * Falls back to a default RepaymentUiState before anything is published, so publishState never
     * copies from null.
     */
    private val currentState: RepaymentUiState
        get() = tileState.value ?: RepaymentUiState()

    /**
     * Replaces only the dismiss event, wrapping the possibly null toast in a ConsumableHolder, and
     * carries every other field over. It runs in viewModelScope, whose main dispatcher meets the
     * main-thread rule for setting LiveData.value.
     */
    private fun publishState(newState: RepaymentToast?) {
        tileState.value = currentState.let {
            val newStates = ConsumableHolder(newState)
            return@let it.copy(dismissTileEvent = newStates)
        }
    }

    fun getTileState(): LiveData<RepaymentUiState> {
        return tileState
    }

    fun isQuabeZaEnabled(): Boolean {
        return featureFlagManager.isQuabeZaEnabled()
    }

    /**
     * Set only by getFacility, when a facility listing the repayment account is found; null until
     * then.
     */
    var facilityId: String? = null
        private set

    override val preferenceStore: PreferenceRepository
        get() {
        return preferencesRepository
    }

    override val analyticsTracker: Analytics
        get() {
        return analytics
    }

    /**
     * True only for an interest-only loan on a home loan account (isHomeLoanAccount or account
     * type "mortgage") with no FA in place; this selects the "Estimated" wording.
     */
    private fun isEstimatedRepayment(repaymentAndAccount: RepaymentAndAccount): Boolean {
        val isInterestOnly = repaymentAndAccount.repayment.repaymentType == "interest_only"
        val isHomeLoan = repaymentAndAccount.repaymentToAccount.isHomeLoanAccount() ||
                repaymentAndAccount.repaymentToAccount.accountType == "mortgage"
        val hasFA = repaymentAndAccount.faStatus == FaStatus.IN_PLACE
        return isInterestOnly && isHomeLoan && !hasFA
    }

    fun buildTileItems(repaymentAndAccount: RepaymentAndAccount): ArrayList<DirectDebitContentTileItem> {
        val repayment = repaymentAndAccount.repayment
        val items = ArrayList<DirectDebitContentTileItem>()
        val darkColor = R.color.text_body_dark
        val lightColor = R.color.text_primary_light

        // Whole days from today's yyyy-MM-dd date, taken from the time provider, to the repayment
        // due date; this value picks the due phrase below.
        val formattedDate = DateUtils.diffInUnitsIso(
            kronosRepository.getDateFormatted(dateFormat),
            repayment.repaymentDueDate,
            TimeUnit.DAYS
        )
        val isEstimated = isEstimatedRepayment(repaymentAndAccount)
        val repaymentToAccount = repaymentAndAccount.repaymentToAccount

        val repaymentFeeDetail = repayment.repaymentFeeDetails?.firstOrNull()

        val indicativeRepaymentPrefixString = when {
            isEstimated -> {
                "Estimated ${repaymentToAccount.getTruncatedName()} repayment of "
            }
            else -> {
                // This local shadows the outer repayment. With FA in place its first letter is
                // title-cased, so a name starting "home" becomes "Home".
                val repayment = "${repaymentToAccount.getTruncatedName()} repayment of "
                if (repaymentAndAccount.faStatus == FaStatus.IN_PLACE) {
                    if (repayment.isNotEmpty()) {
                        val firstchar = repayment[0]
                        "${
                            if (firstchar.isLowerCase()) firstchar.titlecase() else firstchar
                        }${repayment.substring(1)}"
                    } else {
                        repayment
                    }
                } else {
                    repayment
                }
            }
        }
        items.add(DirectDebitContentTileItem(indicativeRepaymentPrefixString, darkColor))
        // Empty when there is no amount, so the segment is still added and the segment order stays
        // fixed.
        val amount = repayment.repaymentAmount?.amount?.let { it.formatBigDecimal() } ?: ""
        items.add(DirectDebitContentTileItem(amount, lightColor))

        // Only the first fee detail counts. It adds " and ", the fee amount and " " plus the fee
        // name, but only when that fee is due on the repayment date and the separated-fees flag is
        // on.
        if ( repaymentFeeDetail != null &&
            repaymentFeeDetail.nextDueDate == repayment.repaymentDueDate &&
            featureFlagManager.isFeatureEnabled(FeatureFlag.DIRECT_DEBIT_FOR_HOME_LOAN_BANNER_SEPARATED_FEES.flagName)
        ) {
            items.add(
                DirectDebitContentTileItem(
                    " and ",
                    darkColor
                )
            )
            val amountForFee = repaymentFeeDetail.feeAmount?.amount
            items.add(
                DirectDebitContentTileItem(
                    amountForFee?.formatBigDecimal().orEmpty(),
                    lightColor
                )
            )
            items.add(
                DirectDebitContentTileItem(
                    " " + repaymentFeeDetail.name,
                    darkColor
                )
            )
        }

            // Sent on every build with the flag state, whether or not fee segments were added.
            analyticsTracker.trackEvent(HomeLoanBannerShownEvent(featureFlagManager.isFeatureEnabled(
                FeatureFlag.DIRECT_DEBIT_FOR_HOME_LOAN_BANNER_SEPARATED_FEES.flagName)))
        // 0 gives " due today" and 1 gives " due tomorrow". Any other value, say 5, gives " due in
        // 5 days on " followed by the due date in dd MMM yyyy form.
        when (formattedDate) {
            0 -> {
                items.add(DirectDebitContentTileItem(" due ", darkColor))
                items.add(DirectDebitContentTileItem("today", lightColor))
            }
            1 -> {
                items.add(DirectDebitContentTileItem(" due ", darkColor))
                items.add(DirectDebitContentTileItem("tomorrow", lightColor))
            }
            else -> {
                items.add(DirectDebitContentTileItem(" due in $formattedDate days on ", darkColor))
                val outputDate =
                    DateUtils.convertDateWithZones(repayment.repaymentDueDate, dateFormat, beautifulDateFormat)
                items.add(DirectDebitContentTileItem(outputDate, lightColor))
            }
        }
        return items
    }

    fun getFacility(repaymentAndAccount: RepaymentAndAccount) {
        // Suspends on the Rx facilities request, which is cancelled with viewModelScope when the
        // ViewModel is cleared.
        viewModelScope.launch {
            try {
                val response = accountsRepository.getFacilities(false).await()
                // The previous facility id is kept when no facility holds the account
                response?.facilityList?.firstOrNull { item ->
                    item.accountIdList.contains(repaymentAndAccount.repaymentToAccount.id)
                }?.let { facility ->
                    facilityId = facility.id
                }
            } catch (error: Throwable) {
                // Failures are only logged; facilityId and the tile state are left as they were.
                Logger.e(describeError(error))
            }
        }
    }

    fun onDismissTile(repaymentAndAccount: RepaymentAndAccount) {
        viewModelScope.launch {
            // The inherited dismissTile result becomes the new dismiss event, and a null result is
            // published too.
            val dismissTileState = dismissTile(repaymentAndAccount)
            publishState(dismissTileState)
        }
    }

    companion object {
        /**
         * Used both for today's date and for parsing the due date, so the day count compares like
         * formats.
         */
        private const val dateFormat = "yyyy-MM-dd"
        private const val beautifulDateFormat = "dd MMM yyyy"
    }

}

/*
 * Backs the car loan repayment tile. It dismisses the tile through the repayment tile repository
 * and publishes the resulting toast in uiState. It also builds direct debit requests and
 * confirmation content from repaymentAndAccount. Callers set repaymentAndAccount first, then call
 * buildDirectDebitDto, which stores its result in directDebitDto; updateDirectDebitDto copies that
 * stored DTO, so the build has to come before any update. Days until a repayment are measured from
 * the current date given by the injected time provider.
 */
package app.carloan.repayment

import analytics2.Analytics
import analytics2.AnalyticsEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.clock.TimeProvider
import app.directdebit.AccountCloseType
import app.directdebit.ConfirmUiModel
import app.directdebit.TileActionType
import app.directdebit.buildProductSummary
import app.directdebit.toDebitDescriptionText
import app.preference.PreferenceRepository
import app.util3.ConsumableHolder
import app.util3.DateUtils
import app.util3.RxViewModel
import au.com.valrevan.onboarding.model.tooltip.ToolTipModelImpl
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.payment.model.RepaymentAndAccount
import com.valrevan.service.api.account.model.DirectDebitDetailsInfo
import com.valrevan.service.api.account.model.DirectDebitDto
import com.valrevan.service.api.account.model.DirectDebitOperationType
import kotlinx.coroutines.launch
import repayment.dashboard.RepaymentTileRepository
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class CarLoanViewModel @Inject constructor(
    private val kronosRepository: TimeProvider,
    private val analytics: Analytics,
    private val preferencesRepository: PreferenceRepository,
    private val tooltipModel: ToolTipModelImpl
) : RxViewModel(), RepaymentTileRepository {

    /** The current entry point. **/
    lateinit var entryPoint: AccountCloseType

    /**
     * The current repayment and its account.
     */
    var repaymentAndAccount: RepaymentAndAccount? = null

    /**
     * The DTO last built by [buildDirectDebitDto].
     */
    var directDebitDto: DirectDebitDto? = null
        /**
         * Only this class writes it; updateDirectDebitDto reads it but never stores its copy back.
         */
        private set

    /**
     * These two overrides meet RepaymentTileRepository's property requirements by handing it the
     * injected dependencies.
     */
    override val analyticsTracker: Analytics
        get() = analytics

    override val preferenceStore: PreferenceRepository
        get() = preferencesRepository

    /**
     * Only this class writes the state; views observe the read-only uiState.
     */
    private val mutableUiState = MutableLiveData<RepaymentUiState>()
    val uiState: LiveData<RepaymentUiState> get() = mutableUiState

    /**
     * dismissTile runs inside viewModelScope, so the work stops when the view model is cleared;
     * its toast is then published as a dismiss event.
     */
    fun onDismissTile(repaymentAndAccount: RepaymentAndAccount) {
        viewModelScope.launch {
            val toast = dismissTile(repaymentAndAccount)
            applyDismissResult(toast)
        }
    }

    private fun applyDismissResult(state: RepaymentToast) {
        // Starts from a default state when nothing has been posted yet, and copies it so other
        // fields are kept; postValue delivers the value asynchronously.
        val uiState1 = mutableUiState.value ?: RepaymentUiState()
        mutableUiState.postValue(uiState1.copy(dismissTileEvent = ConsumableHolder(state)))
    }

    /**
     * Builds a request with exactly one detail entry. It is CREATE with no account fields when the
     * repayment has no direct debit, otherwise UPDATE seeded from the first existing entry's
     * account and advice id.
     */
    fun buildDirectDebitDto(): DirectDebitDto {
        val resourceId = repaymentAndAccount?.repaymentToAccount?.resourceId
        val directDebitDetails = repaymentAndAccount?.repayment?.directDebitDetails
        val repaymentChangeStateId = repaymentAndAccount?.repayment?.changeStateId
        val directDebitDetailsInfoArray: MutableList<DirectDebitDetailsInfo> = mutableListOf()

        if (directDebitDetails.isNullOrEmpty()) {
            with(directDebitDetailsInfoArray) {
                add(
                    DirectDebitDetailsInfo(
                        changeType = DirectDebitOperationType.CREATE.type
                    )
                )
            }
        } else {
            // Only the first existing entry is carried over; any further entries are dropped.
            val itemIndex = directDebitDetails.first()
            with(directDebitDetailsInfoArray) {
                add(
                    DirectDebitDetailsInfo(
                        changeType = DirectDebitOperationType.UPDATE.type,
                        accountBSB = itemIndex.accountBsb,
                        accountNumber = itemIndex.accountNumber,
                        accountName = itemIndex.accountName,
                        paymentAdviceId = itemIndex.paymentAdviceId
                    )
                )
            }
        }
        this.directDebitDto = DirectDebitDto(
            resourceId = resourceId,
            changeStateId = repaymentChangeStateId,
            directDebitDetails = directDebitDetailsInfoArray,
        )

        // The cast holds because the property was assigned just above.
        return this.directDebitDto as DirectDebitDto
    }

    /**
     * Picks update when direct debit details exist and setup otherwise, including when
     * repaymentAndAccount is null, and logs the matching tap event on each call.
     */
    fun buildConfirmation(
        toAccount: Account,
        whenText: String,
        amountText: String
    ): ConfirmUiModel {
        var type: TileActionType
        val directDebitDetails = repaymentAndAccount?.repayment?.directDebitDetails

        if (directDebitDetails?.isNotEmpty() == true) {
            analyticsTracker.trackEvent(
                AnalyticsEvent("ddcl_my_direct_debits_screen_tap_update_button")
            )
            type = TileActionType.UPDATE_DIRECT_DEBIT
        } else {
            analyticsTracker.trackEvent(
                AnalyticsEvent("ddcl_my_direct_debits_screen_tap_setup_button")
            )
            type = TileActionType.SETUP_DIRECT_DEBIT
        }
        // The from-account text uses the first existing entry; in the setup case the name, BSB and
        // number are all null.
        val detail = repaymentAndAccount?.repayment?.directDebitDetails?.firstOrNull()
        val accountName = detail?.accountName
        val accountBsb = detail?.accountBsb
        val accountNumber = detail?.accountNumber
        val fromAccount = buildProductSummary(accountName, accountBsb, accountNumber)

        return ConfirmUiModel(
            toAccount = toAccount,
            actionType = type,
            debitFromText = fromAccount,
            debitToText = toAccount.toDebitDescriptionText(),
            whenDescription = whenText,
            amountDescription = amountText
        )
    }

    /**
     * Returns a copy of the stored DTO with its detail list replaced by the given account, leaving
     * directDebitDto unchanged; the result is null if buildDirectDebitDto has not run yet.
     */
    fun updateDirectDebitDto(
        bsb: String?,
        accountNumber: String?,
        accountName: String?
    ): DirectDebitDto? {
        val directDebitDetails = repaymentAndAccount?.repayment?.directDebitDetails
        val directDebitDetailsInfoArray: MutableList<DirectDebitDetailsInfo> = mutableListOf()

        if (directDebitDetails.isNullOrEmpty()) {
            with(directDebitDetailsInfoArray) {
                add(
                    DirectDebitDetailsInfo(
                        changeType = DirectDebitOperationType.CREATE.type,
                        accountBSB = bsb,
                        accountNumber = accountNumber,
                        accountName = accountName
                    )
                )
            }
        } else {
            // In the update case the entry comes from the stored DTO rather than the repayment, so
            // fields such as paymentAdviceId are kept; if the stored DTO has no entry, the list
            // stays empty.
            val itemIndex = directDebitDto?.directDebitDetails?.firstOrNull()
            itemIndex?.copy(
                changeType = DirectDebitOperationType.UPDATE.type,
                accountBSB = bsb,
                accountNumber = accountNumber,
                accountName = accountName
            )?.let {
                directDebitDetailsInfoArray.add(
                    it
                )
            }
        }

        return directDebitDto?.copy(directDebitDetails = directDebitDetailsInfoArray)
    }

    /**
     * Counts whole days between today, formatted as yyyy-MM-dd, and the given due-date string,
     * using DateUtils.diffInUnitsIso.
     */
    fun daysUntilRepayment(repaymentDueDate: String): Int {
        return DateUtils.diffInUnitsIso(
            kronosRepository.getDateFormatted("yyyy-MM-dd"),
            repaymentDueDate,
            TimeUnit.DAYS
        )
    }
}

/*
 * Loads closed accounts once, when the view model is created, and exposes them as Compose state
 * for a list screen. It also exposes a loading flag, the tapped account and a navigation
 * direction. The init coroutine fetches closed accounts and the regular account list in parallel.
 * It drops closed entries whose resource id also appears in the regular list, then maps each
 * remaining one to a UI state with a display number, sorted newest-closed first. A tap stores the
 * selection before publishing NEXT, and clearNavigation resets the direction to null.
 */
package app.closedaccounts

import accounts2.AccountApi
import analytics2.Analytics
import analytics2.AnalyticsEvent
import app.logging.Logger2
import app.util3.DateUtils
import app.util3.RxViewModel
import app.util3.ResourceProvider
import accountutil.AccountUtils
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.accounts.model.AccountsWithLimitedSummary
import closedaccounts.ClosedAccountUIState
import com.valrevan.service.api.account.model.AccountProductType
import com.valrevan.service.api.account.model.AccountStatus
import idling.IdlingResourceHolder
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst
import javax.inject.Inject

class ClosedAccountsViewModel @Inject constructor(
    private val analytics: Analytics,
    private val accountsRepository: AccountApi,
    private val stringProvider: ResourceProvider,
): RxViewModel() {

    enum class NavigationDirection {
        BACK, NEXT
    }

    /**
     * Set only by selectAccount, which assigns it before publishing NEXT, so it is already filled
     * when NEXT is observed.
     */
    var selectedAccount: ClosedAccountUIState? = null
        private set


    /**
     * True during the initial load and set back to false after the try block, whether the load
     * succeeded or threw.
     */
    var loading = mutableStateOf(false)
        private set

    /**
     * Filled once by init and left empty if the load throws.
     */
    private var accountsState = mutableStateListOf<ClosedAccountUIState>()
    val accounts: List<ClosedAccountUIState>
        get() = accountsState

    private val navigationState = mutableStateOf<NavigationDirection?>(null)
    val navigation get() = navigationState.value

    init {
        viewModelScope.launch {
            try {
                IdlingResourceHolder.acquire()
                loading.value = true

                var closedAccountsResultWithoutLoyalty: AccountsWithLimitedSummary? = null
                var accountsWithLoyalty: AccountList? = null

                // coroutineScope returns only after both launches finish. A failure in either
                // cancels the other and reaches the outer catch.
                coroutineScope {
                val jobs = listOf(
                    launch {
                        closedAccountsResultWithoutLoyalty = accountsRepository.getAccountsByStatus(
                            status = AccountStatus.CLOSED.value,
                            forceRefresh = false
                        ).await()
                    },
                    launch {
                        accountsWithLoyalty = accountsRepository.listAccounts(forceRefresh = false).awaitFirst()
                    }
                )

                jobs.joinAll()
                }


                // Keep only closed accounts that are not also present in the regular account list
                val listClosed = closedAccountsResultWithoutLoyalty?.accounts?.filter {
                    // A closed account is kept when the regular list or its accountList is
                    // missing, or when no regular account shares its resource id. For example,
                    // closed ids [A, B] with regular [B] leave [A].
                    accountsWithLoyalty == null || accountsWithLoyalty?.accountList?.none { acc ->
                        it.accountIdentifiers?.resourceId == acc.resourceId
                    } ?: true
                } ?: emptyList()

                val closedAccountUIState = listClosed.map { account ->
                    val productType = account.productType

                    // Credit cards show only the last four digits through the account_suffix
                    // string, so "4111222233334444" gives "4444".
                    val displayName = if (productType == AccountProductType.CREDIT_CARD) {
                        account.accountIdentifiers?.accountNumber?.let{ accountNumber ->
                            stringProvider.getResourceString(
                                res = R.string.account_suffix,
                                accountNumber.substring(accountNumber.length - 4)
                                )
                        }
                    } else {
                        // Other products use the BSB-and-number format when both are present,
                        // otherwise the raw number, otherwise null.
                        account.accountIdentifiers?.bsb?.let { bsb ->
                            account.accountIdentifiers?.accountNumber?.let { accountNumber ->
                                AccountUtils.formatAccount(
                                    bsb,
                                    accountNumber,
                                    parseAccountType(productType?.name)
                                )
                            }
                        } ?: account.accountIdentifiers?.accountNumber
                    }

                    // A null or empty closed date becomes the unavailable string, which is still
                    // passed to DateUtils.parseDate by the sort below.
                    ClosedAccountUIState(
                        resourceId = account.accountIdentifiers?.resourceId,
                        accountName = account.accountName,
                        accountNumber = displayName,
                        productId = account.productId,
                        productName = account.productName,
                        productType = productType?.name,
                        closedDate = account.closedDate.let { if (it.isNullOrEmpty()) stringProvider.getResourceString(R.string.closed_accounts_unavailable) else it },
                        openedDate = account.openDate
                    )
                }.sortedByDescending { DateUtils.parseDate(it.closedDate) }

                // Added in one call, so observers see the whole sorted list at once.
                accountsState.addAll(closedAccountUIState)
            } catch (e: Throwable) {
                Logger2.e(e)
            } finally {
                // Balances the acquire at the start of the try, even when loading fails.
                IdlingResourceHolder.release()
            }

            loading.value = false
        }
    }

    /**
     * Records the tap event, stores the account, then signals NEXT.
     */
    fun selectAccount(closedAccountUIState: ClosedAccountUIState) {
        analytics.trackEvent(AnalyticsEvent("closed_account_details_tap"))
        selectedAccount = closedAccountUIState
        setNavigation(NavigationDirection.NEXT)
    }

    fun navigateBack() {
        setNavigation(NavigationDirection.BACK)
    }

    fun clearNavigation() {
        setNavigation(null)
    }

    private fun setNavigation(direction: NavigationDirection?) {
        this.navigationState.value = direction
    }

    /**
     * Maps the product type's enum name to the type used by formatAccount. OFFSET, null and
     * unrecognised names all give TRANSACTION.
     */
    private fun parseAccountType(productType: String?): AccountType =
        when(productType) {
            "OFFSET" -> AccountType.TRANSACTION
            "TERM_DEPOSIT" -> AccountType.TERM_DEPOSIT
            "SAVINGS" -> AccountType.SAVINGS
            "TRANSACTION" -> AccountType.TRANSACTION
            "BSA" -> AccountType.BOS
            "CASH" -> AccountType.CMA
            "MORTGAGE" -> AccountType.MORTGAGE
            else -> AccountType.TRANSACTION
        }
}

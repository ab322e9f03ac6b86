/*
 * Backs a screen for choosing the account a direct debit is paid from. preselectAccounts works out
 * the currently debited account from a Repayment and passes it to loadAccounts. loadAccounts
 * combines the repository's account list with the live search query and rebuilds the list items on
 * every change, leaving that account out. Search text comes in through searchQuery. Picked
 * accounts or payees go out as AccountSelection values on actions, which callers read through
 * getUpdates. Most user actions also send an analytics event.
 */
package app.directdebit2

import accounts2.AccountApi as AccountRepository
import accounts2.getNicknameOrProduct
import accounts2.getTruncatedName
import analytics2.Analytics
import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreenView
import analytics2.trackScreenWithSubName as trackViewScreen
import androidx.lifecycle.F_2
import androidx.lifecycle.K_2
import app.analytics4.ScreenName
import app.resources5.ResourceIds
import app.scheduler.SchedulerProvider
import app.util3.RxViewModel
import app.util3.Resource
import app.util3.ResourceProvider
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Repayment
import au.com.valrevan.repository.payment.model.Payee
import au.com.valrevan.ui.directdebit.item.DdAccountRowItem
import au.com.valrevan.ui.directdebit.item.DirectDebitHeaderItem
import au.com.valrevan.view.item.PlainTextItem
import Gu.BehaviorSubject
import search3.ContainsStringFilter
import search3.PayableSearchFilter
import javax.inject.Inject
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class DirectDebitViewModel2 @Inject constructor(
    private val analytics: Analytics,
    private val stringProvider: ResourceProvider,
    private val schedulers: SchedulerProvider,
    private val accountsRepository: AccountRepository
) : RxViewModel() {

    /**
     * Holds the loading, success or error state of the built item list, handed out through
     * getResults.
     */
    private val results = K_2<Resource<List<BaseItem<*, *>>>>()
    /**
     * Seeded with a default value so combineLatest in loadAccounts has a search value and can emit
     * before the user types.
     */
    private val searchQuery: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    /**
     * Emits only to current subscribers, so a selection posted before getUpdates is subscribed to
     * is not replayed.
     */
    private val actions = PublishSubject.create<AccountSelection>()

    /*
     * Finds the account the selected repayments are debited from and loads the accounts without it.
     */
    fun preselectAccounts(
        isHomeLoanRepaymentSelected: Boolean,
        isFeesSelected: Boolean,
        repayment: Repayment
    ) {
        val (oldBsb, oldAccountNumber) = findDebitAccount(
            isHomeLoanRepaymentSelected,
            isFeesSelected,
            repayment
        )
        loadAccounts(oldBsb, oldAccountNumber)
    }

    /**
     * Returns the (bsb, account number) currently debited for the selected repayment kinds, or a
     * pair of nulls when there is no single such account.
     */
    fun findDebitAccount(
        isHomeLoanRepaymentSelected: Boolean,
        isFeesSelected: Boolean,
        repayment: Repayment
    ): Pair<String?, String?> {
        // With both kinds selected, an account counts only if the "repayment" and "fee" entries
        // both exist and debit the same account.
        return if (isHomeLoanRepaymentSelected && isFeesSelected) {

            val hlDireDebit = repayment.directDebitDetails?.find { inputDirectDebitDetails ->
                inputDirectDebitDetails.directDebitType == "repayment"
            }

            val feeDireDebit = repayment.directDebitDetails?.find { inputDirectDebitDetails ->
                inputDirectDebitDetails.directDebitType == "fee"
            }

            if (hlDireDebit != null && feeDireDebit != null) {
                // For example, repayment and fee both on bsb A, number 1 gives (A, 1); fee on
                // number 2 instead gives (null, null), so no account is excluded later.
                if (hlDireDebit.accountBsb == feeDireDebit.accountBsb && hlDireDebit.accountNumber == feeDireDebit.accountNumber) {
                    Pair(hlDireDebit.accountBsb, hlDireDebit.accountNumber)
                } else {
                    Pair(null, null)
                }
            } else {
                Pair(null, null)
            }

        } else {

            // Takes the first entry of a selected kind; if neither flag is true nothing matches
            // and the result is (null, null).
            val newDirectDebitDetails = repayment.directDebitDetails?.find { inputRepayment ->
                (isHomeLoanRepaymentSelected && inputRepayment.directDebitType == "repayment") || (isFeesSelected && inputRepayment.directDebitType == "fee")
            }

            newDirectDebitDetails?.let {
                Pair(
                    newDirectDebitDetails.accountBsb,
                    newDirectDebitDetails.accountNumber
                )
            } ?: run {
                Pair(null, null)
            }
        }
    }

    /**
     * Each call starts a new subscription that rebuilds the list whenever the account list or the
     * search query emits. Accounts of type "core_mortgages" or "mortgage", car loans, and accounts
     * that allow neither internal nor funds transfer are dropped first.
     */
    fun loadAccounts(oldBsb: String?, oldAccountNumber: String?) {
        Observable.combineLatest(
            accountsRepository.accountListResult.map { m ->
                m.model?.accountList.orEmpty()
                    .filter { account ->
                        account.accountType != "core_mortgages" && account.accountType != "mortgage" && !account.isCarLoanAccount() && (account.mCanInternalTransfer || account.mCanFundsTransfer)
                    }
            },
            searchQuery
        ) { accountList, searchText -> Pair(accountList, searchText) }
            .map { (accountList, searchText) ->
                val items = arrayListOf<BaseItem<*, *>>()

                // The no-accounts message appears only when the filtered list itself is empty; a
                // search that matches nothing yields no items at all.
                if (accountList.isNotEmpty()) {
                    items.addAll(buildAccountItems(accountList, searchText, oldBsb, oldAccountNumber))
                } else {
                    items.add(PlainTextItem(stringProvider.getResourceString(ResourceIds.noAccountsMessage)))
                }

                items
            }.onErrorReturn {
                // Upstream errors become a single error-text item, so the onError branch below
                // only sees errors raised after this point.
                arrayListOf(PlainTextItem(stringProvider.getResourceString(ResourceIds.accountsErrorMessage)))
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .doOnSubscribe { results.p(Resource.loading()) }
            .subscribeObservableWith(
                analytics,
                onError = {
                    results.p(Resource.error(it))
                },
                onNext = {
                    results.p(Resource.success(it))
                }
            )
    }

    /**
     * Example: three accounts, one matching oldBsb and oldAccountNumber, and a search matching the
     * other two give a header plus two rows sorted by truncated name. The second row gets the last
     * flag.
     */
    fun buildAccountItems(
        accountList: List<Account>,
        searchText: String,
        oldBsb: String?,
        oldAccountNumber: String?
    ): List<BaseItem<*, *>> {
        val items = arrayListOf<BaseItem<*, *>>()
        if (accountList.isNotEmpty()) {

            // The account currently debited from is left out of the list
            val ddAccounts = accountList.asSequence().filterNot { account -> matchesAccount(oldBsb, oldAccountNumber, account) }
                .filter { account -> matchesSearch(searchText, account) }
                .sortedBy { account -> account.getTruncatedName() }
                .toList()

            // The header is added only when at least one account survives the exclusion and the
            // search.
            if (ddAccounts.isNotEmpty()) {
                val lastIndex = ddAccounts.size - 1
                items.add(DirectDebitHeaderItem(stringProvider.getResourceString(ResourceIds.accountsHeaderTitle)))
                // Marks only the final row, where index equals size minus one.
                ddAccounts.mapIndexed { index, ddAccount ->
                    items.add(DdAccountRowItem(ddAccount, index == lastIndex))
                }
            }
        }
        return items
    }

    /**
     * With both arguments null, only an account whose bsb and number are both null is matched.
     */
    private fun matchesAccount(bsb: String?, accountNumber: String?, account: Account): Boolean {
        return when {
            account.bsb == bsb && account.accountNumber == accountNumber -> true
            else -> false
        }
    }

    fun getResults(): F_2<Resource<List<BaseItem<*, *>>>> {
        return results
    }

    /**
     * hide() keeps callers from pushing their own values into the subject.
     */
    fun getUpdates(): Observable<AccountSelection> {
        return actions.hide()
    }

    fun onBackClicked() {
        analytics.trackEvent(AnalyticsEvent("ddhl_tap_back_button"))
    }

    fun onSearchQueryChanged(query: String) {
        searchQuery.onNext(query)
    }

    fun onScreenViewed() {
        analytics.trackViewScreen(ScreenName.LOAN_DIRECT_DEBIT.label)
        analytics.trackScreenView(AnalyticsScreenView("Screen_Debiting_from"))
        analytics.trackEvent(AnalyticsEvent("ddhl_from_screen_view"))
    }

    /**
     * Posts Dismissed when bsb, account number or product name is null or empty. Otherwise it
     * posts the details, and after the check those three are non-null. The account name may still
     * be null.
     */
    private fun postSelection(
        bsb: String?,
        accountNumber: String?,
        productName: String?,
        accountName: String?
    ) {
        actions.onNext(
            when {
                bsb.isNullOrEmpty() || accountNumber.isNullOrEmpty() || productName.isNullOrEmpty() -> {
                    AccountSelection.Dismissed
                }
                else -> {
                    AccountSelection.SelectedAccountOrPayee(
                        SelectedAccountDetails(
                            bsb,
                            accountNumber,
                            productName,
                            accountName
                        )
                    )
                }
            }
        )
    }

    /**
     * Unlike onSearchQueryChanged, this also logs a home-loan or other search event before
     * updating the query.
     */
    fun onSearchTextChanged(isHomeLoan: Boolean, searchText: String) {
        if (isHomeLoan) {
            analytics.trackEvent(AnalyticsEvent("ddhl_from_screen_search"))
        } else {
            analytics.trackEvent(AnalyticsEvent("ddcl_debiting_from_screen_search"))
        }
        searchQuery.onNext(searchText)
    }

    /**
     * The payee's effective account name fills the product-name slot, so a payee without one is
     * posted as Dismissed.
     */
    fun onPayeeSelected(payee: Payee) {
        analytics.trackEvent(AnalyticsEvent("ddhl_from_screen_select_account"))
        postSelection(
            payee.bsb,
            payee.accountNumber,
            payee.effectiveAccountName,
            payee.accountName
        )
    }

    fun onAddNewAccountClicked() {
        analytics.trackEvent(AnalyticsEvent("ddhl_from_screen_tap_add_new_button"))
        // Posts Cleared without account details, so no selection is carried forward.
        actions.onNext(AccountSelection.Cleared)
    }

    fun onAccountSelected(account: Account) {
        analytics.trackEvent(AnalyticsEvent("ddhl_from_screen_select_account"))
        postSelection(
            account.bsb,
            account.accountNumber,
            account.getNicknameOrProduct(),
            account.accountName
        )
    }

    /**
     * Builds a fresh filter on each call; the match rule lives in PayableSearchFilter and
     * ContainsStringFilter.
     */
    private fun matchesSearch(
        searchText: String,
        it: Account
    ): Boolean {
        return PayableSearchFilter(ContainsStringFilter()).matches(it, searchText)
    }
}

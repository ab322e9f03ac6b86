/*
 * Publishes up to three help links as a StateFlow, rebuilt each time the account list or login
 * state changes. Logged-out users always get the three default pages. Logged-in users get
 * account-type pages first, in fixed priority, with defaults filling the remaining slots. Nothing
 * is emitted beyond the initial empty list until startWatching has been called on a live scope.
 */
package aichat.viewmodel2

import app.res.ids.LayoutIds
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.accounts.model.AccountType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Manages the state and logic for determining and updating help options.
 * It watches changes in account list and login state to build and emit relevant help options.
 */
class HelpOptionsManager(
    private val accountList: StateFlow<AccountList?>,
    private val isLoggedIn: StateFlow<Boolean>,
    private val scope: CoroutineScope
) {
    /**
     * Starts empty, so observers see no options until startWatching runs and the first combined
     * value arrives.
     */
    private val mutableHelpOptions = MutableStateFlow<List<HelpOption>>(emptyList())
    val helpOptions: StateFlow<List<HelpOption>> = mutableHelpOptions.asStateFlow()

    /**
     * The first five pages match account types and the last three make up the default set used to
     * fill spare slots.
     */
    enum class HelpPage(val url: String) {
        HOME_LOAN("https://www.bank.example/help/personal/home-loans.html"),
        TRANSACTION_AND_SAVING("https://www.bank.example/help/personal/transaction-and-savings-accounts.html"),
        TERM_DEPOSITS("https://www.bank.example/help/personal/term-deposits.html"),
        CASH_MANAGEMENT_ACCOUNTS("https://www.bank.example/help/personal/cash-management-account.html"),
        CREDIT_CARDS("https://www.bank.example/help/personal/credit-cards.html"),
        FRAUD_DISPUTES_SECURITY("https://www.bank.example/help/personal/fraud-disputes-and-security.html"),
        PAYMENT_TRANSFER_DEPOSITS("https://www.bank.example/help/personal/payments-transfers-and-deposits.html"),
        ACCOUNT_INFO_PROFILE("https://www.bank.example/help/personal/account-info-and-profile.html")
    }

    // A help entry: the text resource shown and the page it opens
    data class HelpOption(val textResId: Int, val url: String)

    /**
     * Builds and returns a list of up to 3 relevant HelpOption entries, based on user's account types.
     */
    private fun buildOptions(accountList: AccountList?): List<HelpOption> {
        /**
         * A null list or a null inner list gives an empty set, which leads straight to the three
         * defaults; repeated account types collapse to one entry.
         */
        val accountTypes: Set<AccountType> =
            accountList?.accountList.orEmpty().map { it.accountTypeEnum }.toSet()
        val answer = mutableListOf<HelpOption>()
        /**
         * Account checks run in priority order: home loans, transaction/savings, term deposits,
         * cash management, then credit cards. Each adds at most one option and is skipped once
         * three are held. For example, MORTGAGE, SAVINGS, CMA and CREDIT_CARD give home loans,
         * transaction/savings and cash management, and credit cards is dropped.
         */
        if (answer.size < 3) {
            if (accountTypes.any { it == AccountType.MORTGAGE || it == AccountType.OFFSET }) {
                answer.add(HelpOption(LayoutIds.help_home_loans, HelpPage.HOME_LOAN.url))
            }
        }
        if (answer.size < 3) {
            if (accountTypes.any { it == AccountType.TRANSACTION || it == AccountType.SAVINGS })
                answer.add(HelpOption(LayoutIds.help_transaction_and_savings, HelpPage.TRANSACTION_AND_SAVING.url))
        }
        if (answer.size < 3) {
            if (accountTypes.contains(AccountType.TERM_DEPOSIT))
                answer.add(HelpOption(LayoutIds.help_term_deposits, HelpPage.TERM_DEPOSITS.url))
        }
        if (answer.size < 3) {
            if (accountTypes.contains(AccountType.CMA))
                answer.add(HelpOption(LayoutIds.help_cash_management_account, HelpPage.CASH_MANAGEMENT_ACCOUNTS.url))
        }
        if (answer.size < 3) {
            if (accountTypes.contains(AccountType.CREDIT_CARD))
                answer.add(HelpOption(LayoutIds.help_credit_cards, HelpPage.CREDIT_CARDS.url))
        }
        /**
         * Tops up from the defaults in order, skipping any url already present. For example,
         * holding only TERM_DEPOSIT gives term deposits, fraud/disputes/security, then
         * payments/transfers/deposits.
         */
        outer@ for (o in defaultOptions()) {
            if (answer.size < 3) {
                if (answer.any { it.url == o.url }) continue@outer
                answer.add(o)
            }
        }
        /**
         * The size checks already keep the list at three or fewer; take(3) also caps it here.
         */
        return answer.take(3)
    }

    /**
     * Returns a static list of default HelpOptions for logged-out or generic scenarios.
     */
    private fun defaultOptions() = listOf<HelpOption>(
        HelpOption(LayoutIds.help_fraud_disputes_security, HelpPage.FRAUD_DISPUTES_SECURITY.url),
        HelpOption(LayoutIds.help_payments_transfers_deposits, HelpPage.PAYMENT_TRANSFER_DEPOSITS.url),
        HelpOption(LayoutIds.help_account_info_profile, HelpPage.ACCOUNT_INFO_PROFILE.url),
    )

    /**
     * Logged-in users with no accounts end up with the same three defaults as logged-out users.
     */
    private fun updateHelpOptions(accountList: AccountList?, loggedIn: Boolean) {
        mutableHelpOptions.value = if (!loggedIn) {
            defaultOptions()
        } else {
            buildOptions(accountList)
        }
    }

    /**
     * Begins observing changes in account list and login state, updating help options accordingly.
     */
    fun startWatching() {
        // Each call launches another collector that runs until the scope is cancelled. Two calls
        // leave two collectors writing the same state.
        scope.launch {
            // combine re-emits whenever either flow changes, pairing the new value with the latest
            // value of the other.
            accountList.combine(isLoggedIn) { accountList, loggedIn ->
                accountList to loggedIn
            }.collect { (accountList, loggedIn) ->
                updateHelpOptions(accountList, loggedIn)
            }
        }
    }
}

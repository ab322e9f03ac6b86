/*
 * Drives an account picker for one side of a payment. On attach it reads the selection mode from
 * the view, loads the payment template and the account lists, then shows either the paying-from or
 * the paying-to list. Three singles are zipped so the source accounts, the accounts other than the
 * template's from-account and the template itself arrive together; loading also records any
 * opposite account already chosen. Picking an account writes it into the shared template, checks
 * schedule availability when both sides are known, and saves the template before moving to the
 * next page. Search text filters whichever list the mode selects.
 */
package app.payment.presenter

import accountutil.AccountUtils
import accounts2.findById
import analytics2.Analytics
import analytics2.trackScreenWithSubName
import app.analytics.events2.SelectTransferAccountsEvent
import app.aichat.base.UnreadCountWatcher
import app.analytics4.ScreenName
import app.calendar.PaymentTemplates
import app.constants4.CodesF
import app.creditcard.repayment2.AccountSelectionMode
import app.creditcard.repayment2.SearchAccountsView
import app.option.None
import app.option.Option
import app.payee3.PaymentModel
import app.rx.toOptionalSingle
import app.util3.toMutableCopy
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.accounts.model.AccountType
import com.valrevan.service.api.payment.helper.isInternalTransfer
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import fu.Scheduler
import search3.AccountSearchFilter
import search3.ContainsStringFilter
import android.view.View
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles

class AccountSelectorPresenter(
    private val uiScheduler: io.reactivex.Scheduler,
    private val ioScheduler: io.reactivex.Scheduler,
    private val paymentModel: PaymentModel,
    private val analytics: Analytics,
    private val miawRepository : MiawRepository
) : AccountSearchPresenter() {

    /**
     * Matches accounts against search text with a contains-string comparison; it is only consulted
     * when the text is non-empty.
     */
    private val accountFilter = AccountSearchFilter(ContainsStringFilter())

    /**
     * Filled only in SELECT_ACCOUNT_TO_ONLY mode, from the template's from-account id, so the
     * chosen to-account can be paired with it.
     */
    private var selectedFromAccount: Account? = null
    /**
     * Accounts the template can pay from; searched and looked up in SELECT_ACCOUNT_FROM_ONLY mode.
     */
    private var fromAccounts = AccountList()
    /**
     * Every account except the template's current from-account, narrowed further in the account
     * closure flow; used in all other modes.
     */
    private var toAccounts = AccountList()
    /**
     * Assigned in onAccountsLoaded, so selecting an account before loading succeeds would read an
     * uninitialised lateinit.
     */
    private lateinit var paymentTemplateDto: PaymentTemplateDto
    private var selectedToAccount: Account? = null

    /**
     * Set from the view in onAttach before any load starts, because search, titles and selection
     * all branch on it.
     */
    private lateinit var accountSelectorType: AccountSelectionMode

    /**
     * Forwards unread conversation counts to the view and shares the presenter's disposables, so
     * its subscriptions are cleared with the others.
     */
    private val conversationCounter: UnreadCountWatcher = object : UnreadCountWatcher(
        miawRepository, uiScheduler, ioScheduler, mCompositeDisposable,
    ) {
        override fun onUnreadCounts(count: Int, conversationId: String) {
            view?.updateUnreadCount(count, conversationId)
        }
    }


    /***** Loading *****/

    private fun fetchAccountLists(): Single<AccountList> {
        // The template is loaded first because the from-account id it holds decides which account
        // is left out of the result.
        return paymentModel.loadPaymentTemplate()
            .flatMap {
                loadFromAccount(it)
            }
    }

    private fun loadFromAccount(it: PaymentTemplateDto) =
        paymentModel.getAllAccountsExcluding(it.fromAccountId)


    private fun loadAccountsAndTemplate() {
        view?.showEmptyResults()
        // Zip waits for all three loads; if any one fails, the whole result goes to showLoadError
        // and none of the lists change.
        Singles.zip(
            paymentModel.getPaymentTemplateSourceAccounts(),
            fetchAccountLists(),
            paymentModel.loadPaymentTemplate()
                .flatMapToAccounts()
        ).observeOn(uiScheduler)
        .doFinally { view?.hideLoading() }
        .subscribe(
            analytics,
            onError = { showLoadError(it) },
            onSuccess = { onAccountsLoaded(it)},
        )
    }

    private fun Single<PaymentTemplateDto>.flatMapToAccounts(): Single<PaymentTemplateDto> {
        return flatMap { mapAccountList(it) }
    }

    private fun mapAccountList(paymentTemplate: PaymentTemplateDto): Single<PaymentTemplateDto> {
        return paymentModel.getAllAccounts()
            .map { attachPayingAccount(paymentTemplate, it) }
    }

    /**
     * Runs as a side step inside the template load. It stores the account opposite to the one
     * being picked, looked up in the full account list, and passes the template through unchanged.
     * For example, in SELECT_ACCOUNT_TO_ONLY mode a template with fromAccountId A sets
     * selectedFromAccount to account A, or to null when no account has that id.
     */
    private fun attachPayingAccount(it: PaymentTemplateDto, accountList: AccountList): PaymentTemplateDto {

        val currentView = view

        if(currentView?.getSearchPresenter() == AccountSelectionMode.SELECT_ACCOUNT_TO_ONLY) {
            selectedFromAccount = accountList.findById(it.fromAccountId)
        } else if (it.isPayingToPreSelected) {
            selectedToAccount = accountList.findById(it.recipient?.toAccountId)
        }
        return it
    }

    private fun onAccountsLoaded(tuple: Triple<AccountList, AccountList, PaymentTemplateDto>) {
        val view = view ?: return
        // The first element holds the source accounts; the second holds the accounts without the
        // template's from-account.
        var (_, fromAccountList, payment) = tuple

        fromAccounts = tuple.first
        // Closing an account narrows the destinations to savings, BOS and CMA types, plus any
        // accounts the offset and SAP CMA checks accept.
        if (payment.isAccountClosureFlow) {
            val allowedAccountTypeList =
                listOf(AccountType.SAVINGS, AccountType.BOS, AccountType.CMA)
            fromAccountList = fromAccountList.copy(
                accountList = fromAccountList.accountList.filter {
                    it.accountTypeEnum in allowedAccountTypeList ||
                            it.isNonOffsetTransactionAccount() ||
                            it.isSapCMAAccount() ||
                            AccountUtils.instance.isOffsetTransactionAccount(
                                it
                            )
                }.toMutableCopy()
            )
        }
        toAccounts = fromAccountList
        paymentTemplateDto = payment

        // Empty text shows the whole list for the current mode.
        onSearchChanged("")
        // When there is nothing to transfer to, the view clears its search and shows no results
        // instead of opening the list.
        if (toAccounts.size() == 0 && accountSelectorType == AccountSelectionMode.SELECT_ACCOUNT_TO_ONLY) {
            view.showNoResults()
            view.clearSearch()

            view.showLoading()
        } else {
            view.onSearchCleared()
            view.showAccountList()
            view.showLoading()
        }
    }

    private fun showLoadError(it: Throwable) {
        view?.apply {
            showNoResults()
            showAccountList()
            showPaymentDetails()
        }
    }

    /**
     * The saved template is not used; only the page changes.
     */
    private fun showPaymentSummary(accountTemplate: PaymentTemplateDto) {
        view?.openNextPage()
    }

    /**
     * Load errors are ignored here, which leaves the view's current title in place.
     */
    private fun subscribeToTemplate() {
        paymentModel.loadPaymentTemplate()
            .observeOn(uiScheduler)
            .subscribe(
                analytics,
                onError = { },
                onSuccess = { showSelectorHint(this@AccountSelectorPresenter.view, it) },
            )
    }


    private fun showSelectorHint(view: SearchAccountsView?, template: PaymentTemplateDto) {
        view?.apply {
            // The from mode picks a paying-from title and every other mode a paying-to title; each
            // has an internal variant for templates that isInternalTransfer accepts.
            val key = when (accountSelectorType) {
                AccountSelectionMode.SELECT_ACCOUNT_FROM_ONLY -> if (template.isInternalTransfer())
                    CodesF.payingFromInternalTitle
                else
                    CodesF.payingFromTitle
                else -> if (template.isInternalTransfer())
                    CodesF.transferToInternalTitle
                else CodesF.payingToTitle
            }
            setTitle(getResourceString(key))
        }
    }

    private fun resetCounter() {
        conversationCounter.watchUnreadCounts()
    }

    /***** Selection *****/


    override fun onAttach(view: SearchAccountsView) {
        super.onAttach(view)
        // This must come first, because the analytics label, the title and the loads below all
        // read this mode.
        accountSelectorType = view.getSearchPresenter()
        analytics.trackScreenView(SelectTransferAccountsEvent())
        analytics.trackScreenWithSubName(if(accountSelectorType == AccountSelectionMode.SELECT_ACCOUNT_FROM_ONLY)
            ScreenName.PAYMENTS_PAYING_FROM.label
        else
            ScreenName.PAYMENTS_PAYING_TRANSFER_TO.label
        )

        subscribeToTemplate()
        loadAccountsAndTemplate()
        resetCounter()
    }

    /**
     * Returns the screen-name label for the current mode rather than an account id, matching the
     * sub name tracked in onAttach.
     */
    override fun getSelectedAccountId(): String {
        return if(accountSelectorType == AccountSelectionMode.SELECT_ACCOUNT_FROM_ONLY) {
            ScreenName.PAYMENTS_PAYING_FROM.label
        } else {
            ScreenName.PAYMENTS_PAYING_TRANSFER_TO.label
        }
    }

    override fun onAccountSelected(accountId: String, accountView: View) {

        // Each branch writes the picked account into the shared template and pairs it with the
        // stored opposite account. A failed lookup still writes the id but leaves source and
        // product type null. In the to branch, the recipient id only changes when the template
        // already has a recipient.
        val buildSelection = if (accountSelectorType == AccountSelectionMode.SELECT_ACCOUNT_FROM_ONLY) {
            val fromAccount = fromAccounts.findById(accountId)
            paymentTemplateDto.fromAccountId = accountId
            paymentTemplateDto.fromAccountSource = fromAccount?.source
            paymentTemplateDto.fromProductType = fromAccount?.product?.productType
            buildSelectedAccounts(fromAccount, this.selectedToAccount)
        } else {
            val toAccount = toAccounts.findById(accountId)
            paymentTemplateDto.recipient?.toAccountId = accountId
            PaymentTemplates.applyAllHintForAccount(paymentTemplateDto, toAccount)

            buildSelectedAccounts(selectedFromAccount, toAccount)
        }

        // A non-null option value is shown as an error and stops the flow; otherwise the template
        // is saved, and the next page opens once saving succeeds.
        buildSelection
            .observeOn(uiScheduler)
            .flatMapSingle {
                val error = it.getOrNull()
                if (error != null) {
                    view?.showErrorMessage(error)
                    Single.just(None)
                } else {
                    val account = paymentTemplateDto
                    paymentModel.saveTemplate(account)
                        .observeOn(uiScheduler)
                        .doOnSuccess { showPaymentSummary(it) }
                        .toOptionalSingle()
                }
            }
            .ignoreElements()
            .subscribe(analytics)
    }

    private fun buildSelectedAccounts(
        selectedFromAccount: Account?,
        selectedToAccount: Account?
    ): Observable<Option<String>> {


        // defaultIfEmpty guarantees that one value always comes out. With either account null, no
        // availability check runs, and None lets the selection go straight on to saving.
        return (
                if (selectedFromAccount != null
                    && selectedToAccount != null)
                    paymentModel.getScheduleAvailability(selectedFromAccount, selectedToAccount)
                else
                    Observable.empty()
                )
            .defaultIfEmpty(None)
    }

    /***** Filtering *****/

    override fun clearSearch() {
        // Leaving search here means going back a page rather than clearing the text.
        view?.openPreviousPage()
    }

    override fun onSearchChanged(searchText: String) {
        // The list follows the mode, and a blank query returns every account; for example, all
        // five from-accounts are shown when five are loaded.
        val filteredAccounts = (if(accountSelectorType == AccountSelectionMode.SELECT_ACCOUNT_FROM_ONLY) fromAccounts else
            toAccounts)
            .accountList.filter {
            if (searchText.isNotEmpty())
                accountFilter.matches(it, searchText)
            else
                true
        }
        view?.showSearchResults(searchText, filteredAccounts, selectedFromAccount, selectedToAccount)
    }
}

/*
 * Shows a searchable list of accounts for a payment step and passes every user action to an
 * injected AccountSearchPresenter. The presenter answers through the SearchAccountsView callbacks
 * below, which toggle views and fill the list. Injection runs in onCreate before super.onCreate,
 * and the binding is inflated in onCreateView. The list and buttons are wired in onActivityCreated
 * before the presenter is attached, and it is detached again in onDestroyView. Account results are
 * turned into rows by a TransferSearchBuilder and given to one adapter, whose listener sends taps
 * and search text back to the presenter.
 */
package app.creditcard.repayment2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.valrevan.recyclerview.adapter.ItemListAdapter
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setInvisible
import au.com.valrevan.view.setVisible
import au.com.valrevan.widget.ToastHelper
import app.util2.isAtLeastAndroid13
import databinding.AccountSelectorBinding
import app.di8.DaggerPaymentsInjector
import app.di8.PaymentViewModelFactory
import app.core.FeatureFlags
import repository.setUnreadCount
import app.dashboard.feature.FeatureFlag
import app.util3.getAppComponent
import javax.inject.Inject
import app.intents2.IntentNavigator
import app.payment.presenter.AccountSearchPresenter
import dashboard.results.registerFragmentResult
import payee.selector.TransferSearchBuilder
import strings.StringIds
import app.resources5.ViewIds

class AccountSelectorFragment : PaymentFragment(), SearchAccountsView {

    @Inject lateinit var accountSelectorListPresenter: AccountSearchPresenter
    @Inject lateinit var featureFlagManager: FeatureFlags
    @Inject lateinit var mBankingAppNavigator: IntentNavigator

    private lateinit var binding: AccountSelectorBinding
    /**
     * A getter, so the badge is looked up in the current binding root on each access rather than
     * cached; it must not be read before onCreateView has set binding.
     */
    private val chatBadgeCounts get() = findChatBadge()
    /**
     * Created during construction and later passed as the launcher when the chat screen is opened.
     */
    private val resultLauncher = registerFragmentResult()

    /**
     * Reads the mode written by newInstance under the same key. From Android 13 the typed
     * getSerializable overload is used, and before that the untyped one with a safe cast. No
     * arguments, no key or a value of another type all fall back to SELECT_ACCOUNT_FROM_ONLY.
     */
    override fun getSearchPresenter(): AccountSelectionMode =
        arguments?.let { args ->
            if (isAtLeastAndroid13()) {
                args.getSerializable("param_account_selector_type", AccountSelectionMode::class.java)
            } else {
                args.getSerializable("param_account_selector_type") as? AccountSelectionMode
            }
        } ?: AccountSelectionMode.SELECT_ACCOUNT_FROM_ONLY

    /**
     * Lazy, so resources is first read when results are built, which happens after the fragment is
     * attached.
     */
    private val searchPresenter2: TransferSearchBuilder by lazy { createSearchPresenter() }
    private var selectedAccountId: String? = null

    /**
     * Tapping a row first gives its view the shared transition name, so that view can take part in
     * a shared-element transition, and then reports the selection. Clearing the search box reuses
     * the search-change path with an empty string.
     */
    private val accountClickListener = object : AccountSearchHolder() {
        override fun bindAccount(accountId: String, view: View) {
            view.transitionName = resources.getString(StringIds.accountTransitionName)
            accountSelectorListPresenter.onAccountSelected(accountId = accountId, view = view)
        }

        override fun onSearchTextChange(searchText: String) {
            accountSelectorListPresenter.onSearchChanged(searchText)
        }

        override fun onClickClearSearch() {
            accountSelectorListPresenter.onSearchChanged("")
        }
    }

    override fun showNoResults() {
        binding.layoutContent.setInvisible()
    }

    override fun showLoading() {
        binding.txtError.setGone()
    }

    override fun showPaymentDetails() = binding.txtError.setVisible()

    override fun hideLoading() {
        binding.progressBar.setGone()
        startSharedTransition()
    }

    /**
     * The builder merges the search text, the accounts and the current from/to selections into
     * rows. These replace the adapter's items before the postponed enter transition is started
     * against the list.
     */
    override fun showSearchResults(searchText: String, accounts: List<Account>, selectedFromAccount: Account?, selectedToAccount: Account?) {
        val items = searchPresenter2.buildSearchItems(searchText, accounts, selectedFromAccount, selectedToAccount)
        accountAdapter.setItems(items)
        startSharedTransition(binding.accountList)
    }

    override fun showEmptyResults() {
        binding.progressBar.setVisible()
        startSharedTransition()
    }

    override fun clearSearch() = binding.txtNoPayingTo.setVisible()

    override fun showAccountList() = binding.txtNoPayingTo.setGone()

    override fun showErrorMessage(error: String) = showSnackBar(message = error, type = ToastHelper.ToastType.ERROR)

    /**
     * Only the count is forwarded to the badge; the conversation id is not used here.
     */
    override fun updateUnreadCount(counts: Int, qUnreadMiawConversationId: String) = chatBadgeCounts.setUnreadCount(counts, 99)

    override fun setTitle(title: String) {
        binding.titleText.text = title
    }

    override fun onSearchCleared() {
        binding.layoutContent.setVisible()
    }

    /**
     * Views are set up before onAttach, so callbacks that arrive once the presenter is attached
     * find the adapter and click listeners already in place.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupViews()
        accountSelectorListPresenter.onAttach(this)
    }

    /**
     * Pairs with onAttach in onActivityCreated, so the presenter holds this view only while its
     * views exist.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        accountSelectorListPresenter.onDetach()
    }

    private fun findChatBadge() = binding.root.findViewById<TextView>(ViewIds.chatBadgeCounts)

    private fun createSearchPresenter() = TransferSearchBuilder(resources)

    override fun onCreate(savedInstanceState: Bundle?) {
        setupInjection()
        super.onCreate(savedInstanceState)
    }

    private fun setupInjection() =
            DaggerPaymentsInjector.newBuilder()
                    .setAppContext(requireActivity().getAppComponent())
                    .setStorageModule(PaymentViewModelFactory())
                    .build()
                    .injectAccountSelectorListFragment(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AccountSelectorBinding.inflate(layoutInflater)
        // Holds the enter transition until startSharedTransition is called from hideLoading,
        // showEmptyResults or showSearchResults.
        postponeEnterTransition()
        return binding.root
    }

    /**
     * Built at construction and kept for the fragment's life; setupViews attaches it to the list
     * each time views are created.
     */
    private val accountAdapter = ItemListAdapter().apply {
        setOnItemClickListener(accountClickListener)
    }

    private fun setupViews() {
        with(binding) {
            accountList.layoutManager = LinearLayoutManager(context)
            accountList.adapter = accountAdapter
            firstButton.setOnClickListener(::onFirstButtonClick)
            txtNoPayingTo.setOnClickListener(::onSecondButtonClick)
            chatButton.setOnClickListener(::onTopButtonClick)
            // The chat button is shown only when the Q_CHAT flag is enabled, and GONE otherwise.
            val isChatEnabled = featureFlagManager.isFeatureEnabled(FeatureFlag.Q_CHAT.flagName)
            chatButton.visibility = if (isChatEnabled) View.VISIBLE else View.GONE
        }
    }

    /**
     * The first button and the no-paying-to label both ask the presenter to clear the search.
     */
    private fun onFirstButtonClick(view: View) = accountSelectorListPresenter.clearSearch()
    private fun onSecondButtonClick(view: View) = accountSelectorListPresenter.clearSearch()

    private fun onTopButtonClick(view: View) {
        launchEntryPoint()
    }

    /**
     * The entry-point string is "Q_ENTRY_POINT_" followed by the account id the presenter reports
     * as selected.
     */
    private fun launchEntryPoint() {
        activityLauncher.launch(
                activity = requireBaseActivity,
                intent = mBankingAppNavigator.openChat("Q_ENTRY_POINT_" + accountSelectorListPresenter.getSelectedAccountId(), selectedAccountId),
                launcher = resultLauncher
        )
    }

    companion object {
        /**
         * Stores the mode under the key that getSearchPresenter reads back.
         */
        fun newInstance(accountSelectorType: AccountSelectionMode): AccountSelectorFragment {
            val accountSelectorFragment = AccountSelectorFragment()
            val arguments = Bundle()
            arguments.putSerializable("param_account_selector_type", accountSelectorType)
            accountSelectorFragment.arguments = arguments
            return accountSelectorFragment
        }
    }
}

/*
 * Hosts a pager of payee lists, one page per tab type, and passes tab changes, search text and row
 * actions to PayeeListPresenter; the presenter answers through the PayeeSelectorView methods.
 * Dependencies are injected at the start of onCreate, and the presenter is attached in onResume
 * and detached in onPause. Lists delivered by showPayeesAndNominated go into each page's own list
 * adapter after the pager has laid the pages out, and swipe calls act on the list of the selected
 * tab. Subclasses can replace injection, screen tracking, the add action and the scroll and
 * empty-text hooks.
 */
package app.creditcard.repayment2

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics2.Analytics
import analytics2.AnalyticsEvent
import analytics2.trackScreenOnly
import app.analytics4.ScreenName
import app.binding.PayeeSelectorV2Binding
import app.core.FeatureFlags
import app.di8.DaggerPaymentsInjector
import app.di8.PayeeEditorModule
import app.intents2.IntentNavigator
import app.payment.inject.PayeeTabsAdapter
import app.payment.presenter.PayeeListPresenter
import app.payment.presenter.PayeeSelectorPresenter
import app.util3.getAppComponent
import au.com.valrevan.recyclerview.adapter.ItemListAdapter
import au.com.valrevan.repository.accounts.model.NominatedAccount
import au.com.valrevan.repository.payment.model.Payee
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.widget.ToastHelper
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject

/**
 * The tabbed payee list (all payees, nominated accounts) of the payment flow's PAYEE_SELECTOR step
 * when FAVOURITE_PAYEE is on; the payees and billers screen's PayeeListFragment extends it.
 */
open class PayeeSelectorFragmentV2 : PaymentFragment(), PayeeSelectorView, PayeeActionsListener {

    @Inject
    lateinit var payeeSelectorPresenter: PayeeListPresenter

    @Inject
    lateinit var mBankingAppNavigator: IntentNavigator

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var featureFlagManager: FeatureFlags

    protected lateinit var binding: PayeeSelectorV2Binding

    /**
     * Null before onViewCreated and after onDestroyView. Calls go through ?., so they do nothing
     * at those times.
     */
    protected var payeeAdapter: PayeeTabsAdapter? = null

    private var lastPosition: Int = -1
    /**
     * Only read and written through screenName and setScreenName; trackScreenView uses a fixed
     * screen name.
     */
    private var currentScreenName: String? = null

    val screenName: String?
        get() = currentScreenName

    fun setScreenName(name: String) {
        currentScreenName = name
    }

    /**
     * Builds a new injector from the app component on each call. It is open so subclasses can
     * inject through a different component.
     */
    open fun injectDependencies() {
        DaggerPaymentsInjector.newBuilder()
            .setAppContext(requireActivity().getAppComponent())
            .setDomainModule(PayeeEditorModule())
            .build()
            .injectPayeeSelectorFragmentV2(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are set before anything the
        // base class does during creation.
        injectDependencies()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PayeeSelectorV2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tab order is fixed: index 0 holds all payees and index 1 holds nominated accounts.
        // listAt and showPayeesAndNominated depend on that order.
        val adapter = PayeeTabsAdapter(listOf(PayeeTabsAdapter.TabType.ALL_PAYEES, PayeeTabsAdapter.TabType.NOMINATED_PAYEES), this)
        payeeAdapter = adapter
        binding.viewPager.adapter = adapter
        // Tabs are created from the pager's adapter. The listener reports the position of each
        // newly selected tab to the presenter.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = payeeSelectorPresenter.onTabSelected(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        binding.searchBar.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // A null Editable is sent as an empty string.
            override fun afterTextChanged(s: Editable?) = payeeSelectorPresenter.onSearchTextChanged(s?.toString().orEmpty())
        })
        // Tracking runs on every view creation, including when the fragment comes back from the
        // back stack.
        trackScreenView()
    }

    override fun onResume() {
        super.onResume()
        payeeSelectorPresenter.onAttach(this)
    }

    override fun onPause() {
        super.onPause()
        payeeSelectorPresenter.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        payeeAdapter?.removeItemClickListeners()
        payeeAdapter = null
    }

    open fun trackScreenView() {
        analytics.trackScreenOnly(ScreenName.PAYMENTS_PAYING_TO.label)
    }

    /** While true (an edited payee is still to be highlighted), the list keeps its place. */
    open fun isScrollBlocked(): Boolean = false

    /** The "no saved payees" texts above the list. */
    open fun setFixedContentVisible(show: Boolean) {}

    open fun onAddPayee() {
        payeeSelectorPresenter.onAddPayeeClicked()
    }

    /**
     * Hides the tab strip and cuts the pager down to the all-payees page. After that, listAt(1)
     * returns null, so nominated items are no longer shown.
     */
    fun hideTabs() {
        binding.tabLayout.visibility = View.GONE
        payeeAdapter?.setTabs(listOf(PayeeTabsAdapter.TabType.ALL_PAYEES))
    }

    fun highlightPayee(payee: Payee) {
        // Scrolls only the first attached list; nothing happens while no page is attached.
        payeeAdapter?.getAttachedViews()?.firstOrNull()?.scrollToPayeeItem(payee)
    }

    /**
     * Returns null when the adapter is gone or fewer pages are attached than the index needs, for
     * example before the pager's first layout.
     */
    private fun listAt(index: Int): PayeeListRecyclerView? = payeeAdapter?.getAttachedViews()?.getOrNull(index)

    override fun showPayeesAndNominated(
        payeeItems: List<BaseItem<*, *>>,
        nominatedAccountItems: List<BaseItem<*, *>>,
        presenterUIState: PayeeSelectorPresenter.PresenterUIState
    ) {
        // The pager lays its pages out on the next pass; the lists are filled once they exist.
        binding.viewPager.post {
            (listAt(0)?.adapter as? ItemListAdapter)?.setItems(payeeItems)
            (listAt(1)?.adapter as? ItemListAdapter)?.setItems(nominatedAccountItems)
            // A negative position means no position has been stored. Scrolling is also skipped
            // while a subclass blocks it.
            if (!isScrollBlocked() && presenterUIState.payeeListScrollPosition >= 0) {
                listAt(0)?.scrollToPosition(presenterUIState.payeeListScrollPosition)
            }
        }
        // These two run at once, without waiting for the posted list update.
        setFixedContentVisible(!presenterUIState.hasAtLeastOnePayee)
        hideLoading()
    }

    override fun scrollToItem(position: Int) {
        // selectedTabPosition is -1 when no tab is selected; coercing it to 0 makes that case use
        // the first list.
        listAt(binding.tabLayout.selectedTabPosition.coerceAtLeast(0))?.openSwipe(position)
    }

    override fun removeItem(position: Int) {
        // Closes the swipe on the row at that position in the current tab's list, resolving the
        // tab the same way as scrollToItem.
        listAt(binding.tabLayout.selectedTabPosition.coerceAtLeast(0))?.closeSwipe(position)
    }

    override fun showSearchResults() {
        binding.viewPager.visibility = View.VISIBLE
    }

    override fun showEmptyList() {
        setFixedContentVisible(true)
    }

    override fun showPayeeDetails(payee: Payee) {
        openPayeeEditorPage(payee, null, false)
    }

    override fun onPayeeTypeSelected(payeeType: String) {
        showSnackBar(payeeType, ToastHelper.ToastType.INFO)
    }

    override fun showError(errorMessage: String) {
        showSnackBar(errorMessage, ToastHelper.ToastType.ERROR)
    }

    /**
     * Starting the shared transition here lets the transition run once the list content has
     * arrived.
     */
    override fun hideLoading() {
        binding.progressBar.visibility = View.GONE
        startSharedTransition()
    }

    override fun showEmptyState() {
        // Shows the progress bar; hideLoading hides it again.
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun hideKeyboard() {
        app.util3.KeyboardHelper.hideKeyboard(requireContext(), binding.searchBar.edtSearch)
    }

    override fun updateUnreadCount(counts: Int, qUnreadMiawConversationId: String) {}

    override fun trackEvent(eventName: String) {
        analytics.trackEvent(AnalyticsEvent(eventName))
    }

    override fun onTryAgain() {
        payeeSelectorPresenter.onRetryClicked()
    }

    override fun onClickPayee(payee: Payee, payeeTag: String?) {
        payeeSelectorPresenter.onClickPayee(payee, payeeTag)
    }

    override fun onClickEditPayee(payee: Payee) {
        payeeSelectorPresenter.onPayeeEdited(payee)
    }

    override fun onClickNominatedAccount(account: NominatedAccount, view: View) {
        // Nominated accounts use the presenter's one-argument onClickPayee; the clicked view is
        // not passed on.
        payeeSelectorPresenter.onClickPayee(account)
    }

    override fun onClickDeletePayee(payee: Payee) {
        payeeSelectorPresenter.onPayeeDeleted(payee)
    }

    override fun onClickFavouritePayee(payee: Payee) {
        payeeSelectorPresenter.onPayeeFavourite(payee)
    }

    override fun rememberPosition(position: Int) {
        // Stores the position in lastPosition.
        lastPosition = position
    }

    companion object {
        fun newInstance(): PayeeSelectorFragmentV2 = PayeeSelectorFragmentV2()
    }
}

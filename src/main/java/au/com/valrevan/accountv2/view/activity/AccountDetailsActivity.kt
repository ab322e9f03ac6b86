/*
 * Shows one account's transaction screen and serves as the view its presenter drives. onCreate
 * reads the Account from the intent extras, builds the account component over it and injects this
 * activity, then wires the list, pull-to-refresh, retry and search to the presenter. Most view
 * methods toggle visibility or text on views looked up lazily by id. Option sheets open in a
 * BottomSheetDialog, and a row tapped there goes back to the presenter as an action id.
 */
package au.com.valrevan.accountv2.view.activity

import accountdetails.TransactionListPresenter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.account.factory.AccountComponentFactory
import app.account.factory.DaggerAccountDetailsComponent
import app.core.FeatureFlags
import app.diff.ItemListDiffer
import app.intents2.IntentNavigator
import app.listeners.OnItemClickListener
import app.payment2.FileHelper
import app.sheet.SheetActionListener
import app.transactions.settings.TransactionListSettingsLauncher
import app.transactions.settings.TransactionListSettingsNavArgs
import app.util2.isAtLeastAndroid13
import app.util3.getAppComponent
import au.com.valrevan.R
import au.com.valrevan.accountv2.model.AccountDetailsOnBoardingHandler
import au.com.valrevan.accountv2.model.AccountSearchTooltipModel
import au.com.valrevan.accountv2.model.TransactionBalanceSettingTooltipModel
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.transaction.model.Transaction
import au.com.valrevan.search.model.SearchMode
import au.com.valrevan.ui.attachment.view.activity.AttachmentDetailActivity
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.termdeposit.instruction.model.MaturityInstructionNavFlow
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.widget.bottomsheet.BaseBottomSheetItem
import com.google.android.material.bottomsheet.BottomSheetDialog
import ui.account.AccountActivityView
import java.io.File

/**
 * The account details screen: one account's balance and transaction list, driven by a
 * [TransactionListPresenter]. It opens from [IntentNavigator.openAccountDetails] with the account
 * under "account", and its fields are set by `AccountDetailsInjector` through the component.
 */
class AccountDetailsActivity : BaseActivity(), AccountActivityView, OnItemClickListener {

    @JvmField
    var accountDetailsOnBoardingHandler: AccountDetailsOnBoardingHandler? = null

    lateinit var accountSearchTooltipModel: AccountSearchTooltipModel

    lateinit var featureFlagManager: FeatureFlags

    lateinit var bankingAppNavigator: IntentNavigator

    /**
     * Every call on the presenter uses ?., so if injection leaves it null, taps and lifecycle
     * calls do nothing.
     */
    @JvmField
    var presenter: TransactionListPresenter? = null

    lateinit var transactionBalanceSettingTooltipModel: TransactionBalanceSettingTooltipModel

    /**
     * Assigned in onCreate before injection, since the component factory is built over it; the
     * private setter keeps other classes from replacing it.
     */
    lateinit var account: Account
        private set

    /**
     * The same adapter is the list's adapter and, through smootherImpl, the presenter's update
     * callback, so diffed updates land in the visible list.
     */
    private val adapter = ItemAdapter()

    /**
     * Kept so a new sheet can close the previous one and onDestroyView can close it.
     */
    private var sheetDialog: BottomSheetDialog? = null

    /**
     * Assigned in onCreate; calling navigateWithArgs before then throws, as the property is
     * lateinit.
     */
    private lateinit var settingsLauncher: TransactionListSettingsLauncher

    /**
     * Each lookup runs on first read, so none of these may be read before setContentView in
     * onCreate.
     */
    private val transactionList: RecyclerView by lazy { findViewById(R.id.account_details_list) }
    private val refreshLayout: SwipeRefreshLayout by lazy { findViewById(R.id.account_details_refresh) }
    private val progressBar: ProgressBar by lazy { findViewById(R.id.account_details_progress) }
    private val messageView: TextView by lazy { findViewById(R.id.account_details_message) }
    private val retryView: View by lazy { findViewById(R.id.account_details_retry) }
    private val balanceView: TextView by lazy { findViewById(R.id.account_details_balance) }
    private val balanceLabelView: TextView by lazy { findViewById(R.id.account_details_balance_label) }
    private val countsView: TextView by lazy { findViewById(R.id.account_details_counts) }
    private val unreadBadge: TextView by lazy { findViewById(R.id.account_details_unread) }
    private val secondaryBalanceView: TextView by lazy { findViewById(R.id.account_details_secondary_balance) }
    private val secondaryLabelView: TextView by lazy { findViewById(R.id.account_details_secondary_balance_label) }
    private val balanceUnavailableView: TextView by lazy { findViewById(R.id.account_details_balance_unavailable) }
    private val arrearsWarningView: TextView by lazy { findViewById(R.id.account_details_arrears_warning) }
    private val excessBannerView: TextView by lazy { findViewById(R.id.account_details_excess_banner) }
    private val searchView: View by lazy { findViewById(R.id.account_details_search) }

    override val activity: Activity?
        get() = this

    override val smootherImpl: ItemListDiffer.UpdateCallback<BaseItem<*, *>>
        get() = adapter

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fields are injected before super.onCreate, as the other account screens do.
        account = readAccount(intent.extras ?: error("extras can not be null"))
        // The account must already be read here, as the component is built over it with 0 as
        // AccountComponentFactory's second argument; injectAccountDetails then fills the fields
        // above.
        DaggerAccountDetailsComponent.builder()
            .appComponent(getAppComponent(this))
            .accountComponentFactory(AccountComponentFactory(account, 0))
            .build()
            .injectAccountDetails(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_details_activity)
        getToolbar()?.setNavigationOnClickListener { onBackPressed2() }
        // The title first comes from the intent's account, before the presenter has loaded
        // anything.
        showAccountDetails(account)
        // A null result from the settings screen applies nothing.
        settingsLauncher = TransactionListSettingsLauncher(this, onOk = { settings ->
            settings?.let { presenter?.applySettings(it) }
        })
        transactionList.layoutManager = LinearLayoutManager(this)
        transactionList.adapter = adapter
        adapter.setOnItemClickListener(this)
        // Refresh, retry and search only forward to the presenter; the presenter decides what each
        // does.
        refreshLayout.setOnRefreshListener { presenter?.refreshTransactions() }
        retryView.setOnClickListener { presenter?.loadTransactions() }
        searchView.setOnClickListener { presenter?.searchTransactions() }
    }

    override fun onResume() {
        super.onResume()
        // Attaching on each resume and detaching on each pause pairs the calls, so the presenter
        // holds this view only while the screen is in the foreground.
        presenter?.onAttach(this)
    }

    override fun onPause() {
        super.onPause()
        presenter?.onDetach()
    }

    /**
     * Android 13 and later use the typed getSerializable, earlier versions the untyped one with a
     * cast. A missing key, a null value and a value of the wrong type each throw
     * IllegalArgumentException, the missing key with its own message.
     */
    @Suppress("DEPRECATION")
    private fun readAccount(bundle: Bundle): Account =
        if (bundle.containsKey("account")) {
            if (isAtLeastAndroid13()) {
                bundle.getSerializable("account", Account::class.java)
            } else {
                bundle.getSerializable("account") as? Account
            } ?: throw IllegalArgumentException("Account can not be null")
        } else {
            throw IllegalArgumentException("You must use createIntent() to create this activity")
        }

    //region OnItemClickListener ------------------------------------------------------------------
    override fun onClick(position: Int) {
        presenter?.onClick(position)
    }

    override fun onClick(view: View?, position: Int) {
        // A null view is handled as a plain tap by position; otherwise the presenter gets the view
        // together with the adapter's item at that position.
        if (view == null) onClick(position) else presenter?.onItemClicked(view, adapter.items[position], position)
    }

    override fun onSwipedToDismiss(position: Int) {
        presenter?.onItemSwiped(position)
    }

    override fun getRecyclerView(): RecyclerView = transactionList
    //endregion

    //region AccountActivityView ------------------------------------------------------------------
    override fun showLoading(show: Boolean) {
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setEnabledState(on: Boolean) {
        transactionList.isEnabled = on
        refreshLayout.isEnabled = on
    }

    override fun showTitle(title: String, bold: Boolean) {
        setTitle(title)
    }

    /**
     * The badge shows only for a positive count, e.g. 0 hides it and 3 shows "3".
     */
    override fun showUnreadCount(counts: Int, qUnreadMiawConversationId: String) {
        unreadBadge.text = counts.toString()
        unreadBadge.visibility = if (counts > 0) View.VISIBLE else View.GONE
    }

    override fun showContent(show: Boolean) {
        transactionList.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun hideContent() = showContent(false)

    override fun showProgressBar() = showLoading(true)

    /**
     * The error and empty states share messageView, and each hides the progress bar first.
     */
    override fun showError() {
        showLoading(false)
        messageView.setText(R.string.account_details_error)
        messageView.visibility = View.VISIBLE
    }

    override fun showEmptyState() {
        showLoading(false)
        messageView.setText(R.string.account_details_empty)
        messageView.visibility = View.VISIBLE
    }

    /**
     * count and total fill the format string's two arguments; the text is set even while hidden,
     * so a later show displays the last values.
     */
    override fun showCounts(visible: Boolean, count: String, total: String) {
        countsView.text = getString(R.string.account_details_counts, count, total)
        countsView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showRetry() {
        showLoading(false)
        retryView.visibility = View.VISIBLE
    }

    /**
     * Hides progress, message and retry, but leaves the list's visibility as it is.
     */
    override fun showNothing() {
        showLoading(false)
        messageView.visibility = View.GONE
        retryView.visibility = View.GONE
    }

    override fun showAccountById(accountId: String) {
        // The account is looked up by the presenter; the screen shows it when the id is its own.
        if (accountId == account.id) showAccountDetails(account)
    }

    override fun showAccountInfo(account: Account) {
        openActivity(bankingAppNavigator.openAccountInfo(account))
    }

    override fun shareText(textToShare: String) {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, textToShare)
        }
        startActivity(Intent.createChooser(send, null))
    }

    /**
     * Copies the list into an ArrayList, the type showBottomSheet takes.
     */
    override fun showOptions(options: List<BaseItem<*, *>>) = showBottomSheet(ArrayList(options))

    /**
     * With useDefault the intent is started directly; otherwise it goes through the base
     * activity's activityLauncher.
     */
    override fun openActivity(intent: Intent, useDefault: Boolean) {
        if (useDefault) startActivity(intent) else activityLauncher.launch(this, intent)
    }

    /**
     * Going through the dispatcher lets any registered back callbacks run before the default back
     * action.
     */
    override fun onBackPressed2() {
        onBackPressedDispatcher.onBackPressed()
    }

    override fun showCancelled() {
        showSnackBar(getString(R.string.account_details_cancelled))
    }

    override fun showConfirmation() {
        showSnackBar(getString(R.string.account_details_confirmed))
    }

    /**
     * The plural form is picked by the count, e.g. one selected picks the singular text; with none
     * selected the counts line hides.
     */
    override fun showSelectedTransactions(selectedTransactions: List<Transaction>) {
        countsView.text = resources.getQuantityString(
            R.plurals.account_details_selected, selectedTransactions.size, selectedTransactions.size
        )
        countsView.visibility = if (selectedTransactions.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Falls back from the nickname to the account name, then to an empty title.
     */
    override fun showAccountDetails(account: Account) {
        title = account.nickname ?: account.accountName ?: ""
    }

    override fun showBalance(balance: String) {
        balanceView.text = balance
    }

    override fun showBalanceLabel(balanceLabel: Int) {
        balanceLabelView.setText(balanceLabel)
    }

    /**
     * Unlike showBalanceLabel, which sets the label, this puts a string resource in place of the
     * balance amount itself.
     */
    override fun showBalanceResource(balanceLabel: Int) {
        balanceView.setText(balanceLabel)
    }

    /**
     * Dismisses and drops the sheet so it does not outlive the view.
     */
    override fun onDestroyView() {
        sheetDialog?.dismiss()
        sheetDialog = null
    }

    override fun startActivity2(intent: Intent) {
        startActivity(intent)
    }

    override fun setRefreshing2(show: Boolean) {
        refreshLayout.isRefreshing = show
    }

    override fun showScheduledPayment(scheduledPaymentId: String) {
        openActivity(bankingAppNavigator.openScheduledPayments(scheduledPaymentId = scheduledPaymentId))
    }

    /**
     * Writes to the same view as showBalance, so whichever runs last is what shows.
     */
    override fun showEffectiveCurrentBalance(effectiveCurrentBalance: String) {
        balanceView.text = effectiveCurrentBalance
    }

    /**
     * Any sheet already open is dismissed first, so at most one is held; dismissing it also
     * notifies the presenter through that sheet's dismiss listener.
     */
    override fun showBottomSheet(sheetItems: ArrayList<BaseItem<*, *>>) {
        sheetDialog?.dismiss()
        val sheetAdapter = ItemAdapter().apply { update(sheetItems) }
        val list = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@AccountDetailsActivity)
            adapter = sheetAdapter
        }
        // Sheet rows carry action ids, so a tapped row goes through the same path as an inline action.
        sheetAdapter.setOnItemClickListener(SheetRowListener(list))
        sheetDialog = BottomSheetDialog(this).apply {
            setContentView(list)
            // Every way the sheet closes, whether by swipe, an outside tap or a chosen row,
            // reports dismissSheet to the presenter.
            setOnDismissListener { presenter?.dismissSheet() }
            show()
        }
    }

    override fun navigateWithArgs(navArgs: TransactionListSettingsNavArgs) {
        settingsLauncher.show(navArgs)
    }

    override fun navigateToMaturity(account: Account, navFlow: MaturityInstructionNavFlow) {
        openActivity(bankingAppNavigator.openUpdateMaturityInstructions(account, navFlow))
    }

    override fun openAttachment(attachmentId: String, attachmentName: String, accountId: String, view: View) {
        // The presenter opens here the attachments that can be previewed; the others it downloads.
        startActivity(AttachmentDetailActivity.createIntent(this, attachmentId, attachmentName, accountId))
    }

    /**
     * The file is opened by the path made from the directory path and the file name.
     */
    override fun openFile(fileName: String, path: String) {
        FileHelper.openFile(this, File(path, fileName).path)
    }

    override fun showSnackBarMessage(message: String) {
        showSnackBar(message)
    }

    override fun showProgressIndicator(show: Boolean) {
        if (show) showProgressDialog() else hideProgressDialog()
    }

    /**
     * The label takes the balance's visibility, so the two always show or hide together.
     */
    override fun setBalanceVisible(visible: Boolean) {
        balanceView.visibility = if (visible) View.VISIBLE else View.GONE
        balanceLabelView.visibility = balanceView.visibility
    }

    override fun setAvailableBalanceVisible(visible: Boolean) {
        secondaryBalanceView.visibility = if (visible) View.VISIBLE else View.GONE
        secondaryLabelView.visibility = secondaryBalanceView.visibility
    }

    override fun setBalanceUnavailableVisible(visible: Boolean) {
        balanceUnavailableView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setSecondaryBalance(balance: String) {
        secondaryBalanceView.text = balance
    }

    override fun setSecondaryBalanceLabel(balanceLabel: Int) {
        secondaryLabelView.setText(balanceLabel)
    }

    /**
     * Only shows the warning; nothing in this class hides it again.
     */
    override fun showArrearsWarning() {
        arrearsWarningView.visibility = View.VISIBLE
    }

    override fun updateHeaderLayout() {
        balanceView.requestLayout()
    }

    override fun showExcessOffsetFundsBanner(show: Boolean) {
        excessBannerView.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showSearch() {
        searchView.visibility = View.VISIBLE
    }

    override fun hideSearch() {
        searchView.visibility = View.GONE
    }

    /**
     * Opens global search limited to the given account id.
     */
    override fun openSearch(accountId: String) {
        openActivity(bankingAppNavigator.openPbSearch(SearchMode.GlobalSearch(false, accountIds = listOf(accountId))))
    }

    /**
     * The legacy entry uses the same search, by the account's id.
     */
    override fun openLegacySearch(account: Account) = openSearch(account.id)

    /**
     * New items clear the message and retry views, so an earlier error does not stay over the
     * list.
     */
    override fun onItemsUpdating() {
        messageView.visibility = View.GONE
        retryView.visibility = View.GONE
    }

    override fun onLoadFailed() = showError()

    /**
     * Turning selection off hides the counts line; turning it on changes nothing until
     * showSelectedTransactions fills it.
     */
    override fun setSelectionMode(on: Boolean) {
        if (!on) countsView.visibility = View.GONE
    }

    override fun showTaxDetails(account: Account) = showAccountInfo(account)
    //endregion

    private inner class SheetRowListener(private val list: RecyclerView) : OnItemClickListener, SheetActionListener {
        // Rows that are not BaseBottomSheetItem are ignored; a sheet row passes its sheetId on to
        // onSheetSelected.
        override fun onClick(position: Int) {
            (sheetAdapter(list).items[position] as? BaseBottomSheetItem)?.let { onSheetSelected(it.sheetId) }
        }

        // The dialog is closed before the action is handed on, so its dismiss listener also tells
        // the presenter that the sheet closed.
        override fun onSheetSelected(sheetId: Int) {
            sheetDialog?.dismiss()
            presenter?.onActionSelected(sheetId, list)
        }
    }

    /**
     * The cast holds because showBottomSheet gives each sheet list an ItemAdapter.
     */
    private fun sheetAdapter(list: RecyclerView): ItemAdapter = list.adapter as ItemAdapter

    companion object {
        /**
         * The account is stored under the "account" key that readAccount reads back with
         * getSerializable.
         */
        fun createIntent(context: Context, account: Account): Intent =
            Intent(context, AccountDetailsActivity::class.java).putExtra("account", account)
    }
}

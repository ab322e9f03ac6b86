/*
 * Shows the details of one account and acts as the view for an injected presenter. At creation it
 * reads serialized account data from the launch intent and builds a Dagger component from it,
 * which injects the presenter, navigator and feature flags. The presenter gets lifecycle events,
 * refreshes, saved state and list taps from this class, then calls the view methods back. Most of
 * those methods open another screen through activityLauncher, or show a dialog, a bottom sheet or
 * a tooltip. Results from the disclosure screen go back to the presenter through an
 * activity-result callback.
 */
package au.com.valrevan.accountv2.view.activity

import ui.account.AccountDetailsView
import accounts2.getAccountDescription
import accounts2.getTruncatedName
import accountformat.AccountShareText
import app.account.factory.AccountDetailsPresenterFactory
import accountinfo.DaggerAccountInfoComponent
import accountres.R as AccountR
import app.account.detail.AccountDetailsBuilder
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import au.com.valrevan.banking.securitysettings.cdr.secondary.view.CdrManageSecondarySharingActivity
import au.com.valrevan.banking.securitysettings.cdr.stopSharing.view.activity.CdrSharingDisclosureUpdateActivity
import au.com.valrevan.carloan.activity.CarLoanDirectDebitActivity
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.chat.model.ChatTopics
import au.com.valrevan.cld.view.activity.CreditLimitDecreaseActivity
import au.com.valrevan.profile.activity.MacEditAddressActivity
import au.com.valrevan.profile.activity.MacUpdateContactErrorActivity
import au.com.valrevan.profile.activity.MacUpdateEmailActivity
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.livechat.model.DorveNoHelpOption
import au.com.valrevan.repository.payment.model.RepaymentAndAccount
import au.com.valrevan.repository.user.model.Address
import au.com.valrevan.repository.user.model.UserProfile
import au.com.valrevan.termdeposit.instruction.model.MaturityInstructionNavFlow
import au.com.valrevan.calrovio.view.activity.TaxDetailsViewOnlyAccessMessageActivity
import au.com.valrevan.calrovio.view.activity.CalroVioActivity
import au.com.valrevan.ui.Accounts.model.transaction.TermSummaryItem
import au.com.valrevan.view.ListBaseActivity
import au.com.valrevan.view.item.MacExternalLinkItem
import au.com.valrevan.view.item.MacMqAlertCardItem
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import app.sheet.BottomSheetController
import app.sheet.DefaultItemClickListener
import intents.openUrl
import com.google.android.material.appbar.AppBarLayout
import com.valrevan.service.api.account.analytics.ProductComboType
import com.valrevan.service.api.cdr.model.AccountCdrDisclosureData
import commonres.R as CommonR
import app.profile2.ContactErrorBaseActivity
import app.profile2.ContactMethod
import decoration.ConditionalDividerDecoration
import analytics2.trackProductClick
import analytics2.trackScreen
import analytics2.trackScreenOnly
import analytics2.trackScreenClick
import app.core.FeatureFlags
import designres.R as DesignR
import app.util3.getAppComponent
import app.calrivan.OverLimitDialogFragment
import app.calrivan.UpdateNicknameDialogFragment
import app.directdebit.AccountCloseType
import app.dashboard.feature.FeatureFlag
import stickyheaders.HeaderViewClickListener as StickyHeadersTouchListener
import javax.inject.Inject
import app.ui.link.LinkTarget
import app.dashboard.listeners.DashboardItemListenerBase
import app.intents2.IntentNavigator
import app.util2.isAtLeastAndroid13
import accountdetails.AccountDetailsPresenterBase
import profileres.R as ProfileR
import results.registerActivityResult
import app.analytics4.ScreenName
import shareoptions.ShareOptionsBuilder
import selection.SelectionDecoration as StickyHeadersDecoration
import tooltip.ClosePolicy
import tooltip.Tooltip
import tooltip.TooltipAnimation
import tooltip.TooltipBuilder
import app.analytics5.Analytics
import app.analytics5.Screen
import app.core.formatBsb
import repository.setUnreadCount
import app.diff.ItemListDiffer

class AccountInfoActivity : ListBaseActivity(), AccountDetailsView,
    UpdateNicknameDialogFragment.NicknameDialogListener,
    OverLimitDialogFragment.OverLimitDialogListener {

    /**
     * Set only by injectDependencies. Any use before that call throws
     * UninitializedPropertyAccessException, so injection has to come first in onCreate.
     */
    @Inject
    lateinit var accountInfoPresenter: AccountDetailsPresenterBase

    /**
     * Builds the intents for chat, direct debit, maturity instructions and facility contact-us.
     * The other screens are built from their own createIntent helpers.
     */
    @Inject
    lateinit var mBankingAppNavigator: IntentNavigator

    /**
     * Read in setupChatButton to decide whether the chat entry point is shown.
     */
    @Inject
    lateinit var featureFlagManager: FeatureFlags

    /**
     * Written by showUnreadCount and read by startChat. It stays null until the presenter reports
     * counts, and a later null report clears it, so the next chat starts without a session id.
     */
    private var unreadMiawConversationId: String? = null

    /**
     * Registered while the activity is constructed, so the result registration exists before the
     * activity reaches the started state.
     */
    private val chatLauncher = registerActivityResult(this)

    /**
     * These lookups run on first access, so they can only be read after the layout is inflated.
     * Before that, findViewById returns null and the non-null declared type throws.
     */
    private val chatButton: View by lazy { findViewById<View>(AccountR.id.chatButton) }

    private val unreadCountText: TextView by lazy { findViewById<TextView>(DesignR.id.unreadCountText) }
    /**
     * These overrides hand the base list screen its views from this screen's own layout ids.
     */
    override val recyclerView: RecyclerView by lazy { findViewById<RecyclerView>(AccountR.id.recycler_view) }
    override val swipeRefreshLayout: SwipeRefreshLayout by lazy { findViewById<SwipeRefreshLayout>(AccountR.id.swipe_refresh_layout) }
    private val progressBar: ProgressBar by lazy { findViewById<ProgressBar>(AccountR.id.progress_bar) }
    override val appBarLayout: AppBarLayout by lazy { findViewById<AppBarLayout>(AccountR.id.app_bar_layout) }
    override val footerLayout: LinearLayout by lazy { findViewById<LinearLayout>(AccountR.id.content_layout) }

    /**
     * The two sheets use separate controllers, so dismissing the share sheet never closes the
     * change-term sheet, and the reverse holds too.
     */
    private val listSheet: BottomSheetController by lazy { createListSheet() }
    private val shareSheet: BottomSheetController by lazy { createShareSheet() }
    /**
     * The presenter is told only on RESULT_OK and only when the extra deserializes as
     * AccountCdrDisclosureData. A cancelled result, a missing extra or a wrong type is dropped
     * without any callback.
     */
    private val cdrDisclosureLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            (it.data?.getSerializableExtra("EXTRA_KEY_ACCOUNT_CDR_DISCLOSURE_DATA") as? AccountCdrDisclosureData)?.let { data ->
                accountInfoPresenter.onCdrDisclosureAccepted(
                    data
                )
            }
        }
    }

    /**
     * The entry-point label is the fixed prefix followed by the account-details screen label. The
     * stored conversation id, which may be null, is passed so that an unread conversation can be
     * resumed.
     */
    private fun startChat() {
        val intent = mBankingAppNavigator.openChat(
            by = "Q_ENTRY_POINT_" + ScreenName.ACCOUNT_DETAILS.label,
            miawSessionId = unreadMiawConversationId
        )
        activityLauncher.launch(this, intent, chatLauncher)
    }

    /**
     * Returns null when the intent has no extras at all. Extras without the "intent_data" key
     * throw instead, through getAccountFromBundle.
     */
    private fun getIntentAccountData() =
        intent.extras?.let { getAccountFromBundle(it) }

    /**
     * Requires the "intent_data" key and throws IllegalArgumentException without it. On Android 13
     * and later it uses the typed getSerializable overload. Earlier versions use the untyped call
     * with a safe cast, so a value of another type yields null.
     */
    private fun getAccountFromBundle(bundle: Bundle): IntentNavigator.AccountInfoIntentData? {
        if (!bundle.containsKey("intent_data")) {
            throw IllegalArgumentException("You must use createIntent() to create this activity")
        }
        return if (isAtLeastAndroid13()) {
            bundle.getSerializable("intent_data", IntentNavigator.AccountInfoIntentData::class.java)
        } else {
            bundle.getSerializable("intent_data") as? IntentNavigator.AccountInfoIntentData
        }
    }

    /**
     * Does nothing when there is no intent data. Otherwise it logs the product click with a
     * grace-period note before it opens the change-details message screen for the launch account.
     */
    private fun openChangeTermDetails() {
        getIntentAccountData()?.let { accountData ->
            analytics.trackProductClick(
                eventItem = "Change term details",
                screenName = ScreenName.ACCOUNT_DETAILS.label,
                additionalParams = listOf("additional_information" to "Grace period")
            )
            activityLauncher.startActivity(this, TermDepositChangeDetailsMessageActivity.createIntent(this, accountData.account))
        }
    }

    /**
     * Wraps the text in a plain-text ACTION_SEND intent and lets the user pick the target app from
     * a system chooser.
     */
    private fun shareText(text: String) {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(sharingIntent, resources.getString(DesignR.string.share_using)))
    }

    /**
     * Maps a share-sheet id to one piece of text. For example, id 1 shares the formatted BSB, id 2
     * the account number, id 3 the name, and ids 4 and 5 combined forms. Any other id maps to an
     * empty string.
     */
    private fun shareAccountField(sheetId: Int, account: Account) {
        val shareText = when (sheetId) {
            1 -> account.bsb.formatBsb().orEmpty()
            2 -> account.accountNumber.orEmpty()
            3 -> AccountShareText.accountName(account)
            4 -> AccountShareText.bsbAndNumber(account)
            5 -> AccountShareText.bsbNumberAndName(account)
            else -> ""
        }

        // An empty result opens no chooser. That covers an unknown id and also a null BSB or
        // account number, since both become "" through orEmpty.
        if (shareText.isNotEmpty()) {
            shareText(shareText)
        }
    }

    /**
     * Fails fast: missing extras throw IllegalStateException. A missing "intent_data" key, or data
     * of the wrong type, throws IllegalArgumentException. The five launch values go into the
     * presenter factory, so the presenter is built around this one account.
     */
    private fun injectDependencies() {
        val intent = intent.extras ?: throw IllegalStateException("extras can not be null")

        val intentData = getAccountFromBundle(intent) ?: throw IllegalArgumentException(
            "Account can not be null"
        )

        DaggerAccountInfoComponent
            .builder().appComponent(getAppComponent())
            .accountDetailsPresenterFactory(
                AccountDetailsPresenterFactory(
                    intentData.account,
                    intentData.facilityId,
                    intentData.openEditNickname,
                    intentData.scrollToRepaymentInfo,
                    intentData.scrollToTermDetails
                )
            )
            .build()
            .inject(this)
    }

    /**
     * Inflated by the base list screen. The lazy view fields above look up ids from this layout.
     */
    override val layoutResId: Int get() = AccountR.layout.activity_accounts_details_with_transactions
    override fun getToolbarId(): Int = AccountR.id.toolbar

    /**
     * Injection runs before super.onCreate, so the lateinit fields are set before any base-class
     * setup that may reach them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        super.onCreate(savedInstanceState)
        // savedInstanceState is null on a fresh start. The presenter receives it as is and
        // restores its own state from it.
        accountInfoPresenter.restoreInstanceState(savedInstanceState)
        // Runs after super.onCreate because it touches a lazily found view from the inflated
        // layout.
        setupChatButton()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from any screen opened here logs the account-details
        // screen again.
        Analytics.track(Screen.m_account_details)
    }

    /**
     * The adapter itself receives the list diff callbacks.
     */
    override val smootherImpl: ItemListDiffer.UpdateCallback<BaseItem<*, *>> get() = adapter

    /**
     * Swipe-to-refresh and the list item's own refresh callback both lead to the same full
     * presenter refresh.
     */
    override fun onRefresh() = accountInfoPresenter.onRefreshAll()

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after the base class has written its state, so presenter keys are added to the same
        // bundle.
        accountInfoPresenter.saveInstanceState(outState)
    }

    /**
     * Each adapter callback forwards straight to the presenter. This class only decides which
     * presenter method a tap maps to and adds no logic of its own, apart from the alert button.
     */
    override fun startObserving() {
        adapter.setOnItemClickListener(
            object : DashboardItemListenerBase() {
                override fun onClickButton() = accountInfoPresenter.onRepaymentTapped()

                override fun onRefresh() = accountInfoPresenter.onRefreshAll()

                override fun onCdrDisclosureOptionSelected() = accountInfoPresenter.onCdrDisclosureOptionSelected()

                override fun onCdrSecondarySharingTapped() = accountInfoPresenter.onCdrSecondarySharingTapped()

                override fun onManageMaturityInstructionClick(item: TermSummaryItem.ItemData) =
                    accountInfoPresenter.onManageMaturityInstructions()

                // Passes the tapped view along, so the presenter can anchor UI such as the tooltip
                // in showStringResource to it.
                override fun onClick(view: View, adapterPosition: Int) =
                    accountInfoPresenter.onItemClicked(adapterPosition, view)

                // This overload has no view, so the presenter receives null in place of one and
                // must handle that case.
                override fun onClick(position: Int) = accountInfoPresenter.onItemClicked(position, null)

                // The switch keeps its drawn state; the presenter redraws it from the consent.
                override fun onToggle(toggleOn: Boolean, position: Int): Boolean {
                    // The requested toggle state goes to the presenter. The presenter may answer
                    // with showEmptyContent when a consent dialog is needed.
                    accountInfoPresenter.onToggleResultSet(toggleOn)
                    // Returning false leaves the switch as drawn.
                    return false
                }

                // Alert cards are told apart by id. The grace-period alert opens the change-term
                // message screen, the term alert goes to the presenter, and any other id is
                // ignored.
                override fun onButton1Click(item: MacMqAlertCardItem.ItemData) {
                    when (item.id) {
                        AccountDetailsBuilder.alertId ->
                            openChangeTermDetails()

                        AccountDetailsBuilder.termAlertId ->
                            accountInfoPresenter.onTermDepositInfo()

                        else -> return
                    }
                }
            }
        )
    }

    override fun onBound() {
        // When the presenter enables this, a conditional divider replaces the base decoration
        // entirely, and super.onBound is skipped.
        if (accountInfoPresenter.shouldShowFeatureFlag()) {
            recyclerView.addItemDecoration(
                ConditionalDividerDecoration(this, shouldDrawDivider = { linearLayoutManager, position ->
                    // No divider below alerts, external links, term summaries or the last item
                    val item = adapter.items.getOrNull(position)
                    if (item is MacMqAlertCardItem || item is MacExternalLinkItem || item is TermSummaryItem) {
                        false
                    } else {
                        // Compares against the layout manager's count. With five items, positions
                        // 0 to 3 get a divider and position 4 does not.
                        position != linearLayoutManager.itemCount - 1
                    }
                })
            )
        } else {
            super.onBound()
        }
    }

    /**
     * The header decoration and its touch listener share one instance, so touches are matched
     * against the headers it drew. A tap on any header calls onLearnMore, whichever header it is.
     */
    override fun setupItemDecoration() {
        val headersDecoration = StickyHeadersDecoration(adapter)
        recyclerView.addItemDecoration(headersDecoration)
        recyclerView.addOnItemTouchListener(
            StickyHeadersTouchListener(adapter, headersDecoration) { _, _, _ ->
                accountInfoPresenter.onLearnMore()
            }
        )
    }

    /**
     * Detaching when observation stops keeps the presenter from calling back into a view that is
     * no longer observing.
     */
    override fun stopObserving() = accountInfoPresenter.onDetach()

    /**
     * Attaching with this as the view starts the presenter's loading, and results come back
     * through the view methods below.
     */
    override fun loadContent() = accountInfoPresenter.onAttach(this)

    /**
     * Forwards an account that was changed elsewhere, so the presenter can rebuild the list from
     * it.
     */
    override fun onAccountUpdated(account: Account) = accountInfoPresenter.onAccountChanged(account)

    /**
     * Shows the nickname dialog under the tag "update nickname". Back press or an outside tap can
     * dismiss it, because isCancelable is true.
     */
    override fun showAccount(account: Account) {
        UpdateNicknameDialogFragment
            .newInstance(account = account)
            .apply { isCancelable = true }
            .show(supportFragmentManager, "update nickname")
    }

    /**
     * Accounts on a payment plan get an explanatory dialog in place of the credit limit decrease
     * screen.
     */
    override fun showAccountSummary(account: Account) {
        if (account.isOnPaymentPlan()) {
            showDialog(CommonR.string.account_details_bnpl_balance_sheet_title, CommonR.string.account_details_bnpl_balance_sheet_message)
        } else {
            activityLauncher.startActivity(
                this,
                CreditLimitDecreaseActivity.createIntent(
                    this,
                    account
                )
            )
        }
    }

    /**
     * Opens secondary-sharing management with the account's resource id and its truncated name and
     * description, as produced by the accounts2 helpers.
     */
    override fun showAccountBalance(account: Account) =
        activityLauncher.startActivity(this, CdrManageSecondarySharingActivity.createIntent(this, account.resourceId, account.getTruncatedName(), account.getAccountDescription()))

    /**
     * Opens the link target's value as a URL.
     */
    override fun showItemDetail(item: LinkTarget.Url) {
        this@AccountInfoActivity.openUrl(item.value)
    }

    /**
     * Help-centre variant for the mailing address. showProductType is the same flow for email,
     * with an explicit null message.
     */
    override fun showProductHelp(comboType: ProductComboType?) {
        activityLauncher.startActivity(
            this,
            MacUpdateContactErrorActivity.createIntent(
                context = this,
                title = getString(DesignR.string.update_mailing_address_title),
                errorMode = ContactErrorBaseActivity.ContactErrorOption.HELP_CENTRE,
                screenType = ContactMethod.MAILING,
                productComboType = comboType,
                additionalInfo = "Help centre"
            )
        )
    }

    override fun showProductType(comboType: ProductComboType?) {
        activityLauncher.startActivity(
            this,
            MacUpdateContactErrorActivity.createIntent(
                context = this,
                title = getString(DesignR.string.update_email_title),
                errorMode = ContactErrorBaseActivity.ContactErrorOption.HELP_CENTRE,
                screenType = ContactMethod.EMAIL,
                message = null,
                productComboType = comboType,
                additionalInfo = "Account"
            )
        )
    }

    /**
     * The disclosure screen opens only when both the resource id and the disclosure option are
     * present, and nothing is shown otherwise. The change request status may be null, and it is
     * passed through as is.
     */
    override fun showCdrDisclosure(accountCdrDisclosureData: AccountCdrDisclosureData) {
        val resourceId = accountCdrDisclosureData.resourceId
        val disclosureOption = accountCdrDisclosureData.disclosureOption
        if (resourceId != null && disclosureOption != null) {
            val intent = CdrSharingDisclosureUpdateActivity.buildDisclosureIntent(this, disclosureOption, resourceId, accountCdrDisclosureData.changeRequest?.status)
            // Launched through cdrDisclosureLauncher, so an accepted disclosure comes back to the
            // presenter in the result callback above.
            activityLauncher.launch(this, intent, cdrDisclosureLauncher)
        }
    }

    /**
     * Opens the car loan direct debit screen for the given repayment and account.
     */
    override fun showRepaymentDetails(repaymentAndAccount: RepaymentAndAccount) {
        this@AccountInfoActivity.activityLauncher.startActivity(
            this@AccountInfoActivity,
            CarLoanDirectDebitActivity.createIntent(
                this@AccountInfoActivity,
                repaymentAndAccount
            )
        )
    }

    override fun showUnreadCount(counts: Int, qUnreadMiawConversationId: String?) {
        // The count is drawn through setUnreadCount with 99 as its second argument.
        unreadCountText.setUnreadCount(counts, 99)
        // Kept for startChat, so the next chat tap resumes the unread conversation, if one was
        // reported.
        this.unreadMiawConversationId = qUnreadMiawConversationId
    }

    override fun onAccountLoaded(account: Account) {
        // do nothing
    }

    /**
     * Opens direct debit with the NORMAL close type, through the navigator rather than a screen's
     * own createIntent.
     */
    override fun showRepayment(repaymentAndAccount: RepaymentAndAccount) {
        activityLauncher.startActivity(
            this,
            mBankingAppNavigator.openDirectDebit(
                repaymentAndAccount,
                AccountCloseType.NORMAL
            )
        )
    }

    /**
     * The address may be null, and it is passed to the edit screen unchanged.
     */
    override fun updateAddress(accountId: String, address: Address?) {

        activityLauncher.startActivity(
            this,
            MacEditAddressActivity.createAccountIntent(
                context = this,
                accountId = accountId,
                address = address
            )
        )
    }

    override fun showUserProfile(userProfile: UserProfile, accountId: String) {
        activityLauncher.startActivity(
            this,
            MacUpdateEmailActivity.createIntent(this, userProfile, accountId)
        )
    }

    /**
     * The share options come from the account in the launch intent, not from any account the
     * presenter has since loaded. When the builder returns no options, no sheet is shown.
     */
    override fun shareContent(shareText: String) {
        getIntentAccountData()?.let { accountData ->
            val account = accountData.account
            val items = ShareOptionsBuilder().build(account)
            if (items.isNotEmpty()) {
                shareSheet.show(
                    activity = this,
                    title = getString(AccountR.string.share_account_details),
                    subtitle = null,
                    sheetModelList = items,
                    showCloseButton = false,
                    isNewStyle = false,
                    cancelListener = { },
                    onItemClickListener = object : DefaultItemClickListener() {
                        // Shares the chosen field first and then dismisses the sheet. A selection
                        // that maps to no text still dismisses it.
                        override fun onSheetSelected(sheetId: Int) {
                            shareAccountField(sheetId, account)
                            shareSheet.dismissSheet()
                        }

                        override fun onCloseRequested() {
                            shareSheet.dismissSheet()
                        }
                    },
                    skipCollapsed = true,
                    showDragHandle = true
                )
            }
        }
    }

    /**
     * Shows the overlimit consent dialog. It is not cancelable, so the user has to leave through
     * one of its two actions, which arrive as onPrimaryAction or onSecondaryAction.
     */
    override fun showEmptyContent() {
        OverLimitDialogFragment
            .newInstance()
            .apply { isCancelable = false }
            .show(supportFragmentManager, "overlimit consent")
    }

    override fun onPrimaryAction() {
        // The primary action reports the overlimit toggle as turned off.
        accountInfoPresenter.onOverlimitToggleOff()
    }

    override fun onSecondaryAction() {
        // The secondary action reports the toggle as turned on, through the same path a switch tap
        // uses.
        accountInfoPresenter.onToggleResultSet(true)
    }


    /**
     * Opens maturity instructions with a plain transition for every flow.
     * navigateToMaturityDetails animates the two grace flows.
     */
    override fun navigateToInstruction(
        account: Account,
        navFlow: MaturityInstructionNavFlow
    ) {
        activityLauncher.startActivity(
            this,
            mBankingAppNavigator.openUpdateMaturityInstructions(account, navFlow)
        )
    }

    override fun navigateToMaturityDetails(
        account: Account,
        navFlow: MaturityInstructionNavFlow
    ) {
        // Only the two grace-period flows slide up from the bottom. For example,
        // GRACE_WITHDRAW_FLOW animates, while any other flow opens with the default transition.
        val showResult = navFlow == MaturityInstructionNavFlow.GRACE_CHANGE_TERM_FLOW || navFlow == MaturityInstructionNavFlow.GRACE_WITHDRAW_FLOW

        val intent = mBankingAppNavigator.openUpdateMaturityInstructions(
            account,
            navFlow
        )

        if (showResult)
            activityLauncher.startActivityAnimated(this, intent, CommonR.anim.slide_in_bottom, CommonR.anim.no_change)
        else activityLauncher.startActivity(this, intent)
    }

    /**
     * Live-chat contact screen for updating the account email, built with positional arguments in
     * the order createIntent declares them.
     */
    override fun showDorveNoHelp(
        dorveNoHelpOption: DorveNoHelpOption?,
        comboType: ProductComboType?
    ) {
        // A null help option is replaced by DorveNoHelpOption.EMPTY before it is passed on.
        activityLauncher.startActivity(
            this,
            MacUpdateContactErrorActivity.createIntent(
                this,
                getString(DesignR.string.update_email_title),
                ContactErrorBaseActivity.ContactErrorOption.LIVE_CHAT,
                ContactMethod.EMAIL,
                null,
                ScreenName.ACCOUNT_DETAILS.label,
                ChatTopics.UPDATE_ACCOUNT_EMAIL_ADDRESS,
                dorveNoHelpOption ?: DorveNoHelpOption.EMPTY,
                "",
                comboType,
                "Live chat,Account"
            )
        )
    }

    /**
     * Live-chat contact screen for updating the mailing address, under the contact-us screen name.
     * It passes the resource id so the chat can refer to it.
     */
    override fun showResourceHelp(
        resourceId: String,
        dorveNoHelpOption: DorveNoHelpOption,
        comboType: ProductComboType?
    ) {
        activityLauncher.startActivity(
            this,
            MacUpdateContactErrorActivity.createIntent(
                context = this,
                title = getString(DesignR.string.update_mailing_address_title),
                errorMode = ContactErrorBaseActivity.ContactErrorOption.LIVE_CHAT,
                screenType = ContactMethod.MAILING,
                screenName = ScreenName.UPDATE_ADDRESS_CONTACT_US.label,
                chatTopics = ChatTopics.UPDATE_ACCOUNT_MAILING_ADDRESS,
                livechatDorvenoProductOption = dorveNoHelpOption,
                livechatResourceId = resourceId,
                productComboType = comboType,
                additionalInfo = "Live chat,Account"
            )
        )
    }

    /**
     * Opens the tax details screen for the given resource id.
     */
    override fun showResource(resourceId: String) {
        activityLauncher.startActivity(
            this,
            CalroVioActivity.createIntent(
                context = this,
                resourceId = resourceId
            )
        )
    }

    /**
     * The text is looked up from the resource id. The tooltip sits below the tapped view and
     * appears after a 200 ms delay. It closes on any touch or after 10000 ms, and has no overlay.
     */
    override fun showStringResource(@StringRes stringRes: Int, viewClicked: View) {
        val message = resources.getString(stringRes)
        Tooltip.make(this, TooltipBuilder(message).anchor(viewClicked, Tooltip.Gravity.BOTTOM).closePolicy(ClosePolicy.touchAnywhere(), 10000L).backgroundColor(DesignR.color.tooltip_background).showDelay(200L).withArrow(true).activateDelay(
            100L
        ).withOverlay(false).fitToScreen(true).floatingAnimation(TooltipAnimation.defaultAnimation()).build()).show()
    }

    /**
     * Opens the view-only access message for the account's tax details.
     */
    override fun showAccountInfo(account: Account) {
        activityLauncher.startActivity(
            this,
            TaxDetailsViewOnlyAccessMessageActivity.createIntent(
                context = this,
                account = account
            )
        )
    }

    /**
     * Builds the contact-us intent from the facility id alone.
     */
    override fun showFacility(facilityId: String) {
        activityLauncher.startActivity(
            this,
            mBankingAppNavigator.openFaDirectDebitContactUs(facilityId)
        )
    }

    /**
     * Error-message variant of the email contact screen, with a title and message from the profile
     * resources.
     */
    override fun showComboType(comboType: ProductComboType?) {
        activityLauncher.startActivity(
            this,
            MacUpdateContactErrorActivity.createIntent(
                context = this,
                title = getString(ProfileR.string.update_email_error_title),
                errorMode = ContactErrorBaseActivity.ContactErrorOption.ERROR_MESSAGE,
                screenType = ContactMethod.EMAIL,
                message = getString(ProfileR.string.update_email_error_message),
                screenName = ScreenName.ACCOUNT_DETAILS.label,
                productComboType = comboType,
                additionalInfo = "Account"
            )
        )
    }

    /**
     * The flag is checked once, during onCreate. When it is off, the button is hidden and gets no
     * click listener, so a flag change while the screen is open has no effect until it is
     * recreated.
     */
    private fun setupChatButton() {
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.Q_CHAT.flagName)) {
            chatButton.setVisible()
            chatButton.setOnClickListener { startChat() }
        } else {
            chatButton.setGone()
        }
    }

    /**
     * Screen analytics are sent only when show returns true. Item taps inside this sheet do
     * nothing.
     */
    override fun showMessageWithItems(messageRes: Int, items: List<BaseItem<*, *>>) {
        if (
            listSheet.show(
                activity = this,
                title = getString(DesignR.string.change_term_details_title),
                subtitle = getString(messageRes),
                sheetModelList = items,
                showCloseButton = true,
                isNewStyle = false,
                cancelListener = { trackCloseChangeTermDetails() },
                onItemClickListener = object : DefaultItemClickListener() {
                    override fun onSheetSelected(sheetId: Int) = Unit
                    override fun onCloseRequested() {
                        listSheet.dismissSheet()
                        trackCloseChangeTermDetails()
                    }
                },
                skipCollapsed = true,
                showDragHandle = true
            )
        ) {
            Analytics.track(Screen.m_change_term_details_request)
            analytics.trackScreen(ScreenName.CHANGE_TERM_DETAILS_REQUEST.label)
        }
    }

    /**
     * Logs the close tap against the change-term-details request screen name.
     */
    private fun trackCloseChangeTermDetails() {
        analytics.trackScreenClick("Close", ScreenName.CHANGE_TERM_DETAILS_REQUEST.label)
    }

    /**
     * Each lazy sheet field calls its factory once, so each sheet keeps one controller for the
     * life of the activity.
     */
    private fun createListSheet() = BottomSheetController()

    private fun createShareSheet() = BottomSheetController()

    companion object
}

/*
 * Shows why the selected account cannot be closed, as one step of the account closure wizard run
 * by AccountClosureActivity. On view creation it fills in the account's name, number and BSB. It
 * then reads the eligibility codes from the activity-scoped AccountClosureViewModel and picks one
 * screen variant: the first code group that matches, in a fixed priority order. For the orphan
 * savings, direct debit and PayTo group it asks the view model to load related accounts and
 * mandates; a combined LiveData of row items and mandate state then fills the list and its summary
 * sentence. onCreate must run first, because it injects dependencies and sets the viewModel and
 * account fields that every later method reads.
 */
package accountclosure.ineligible

import analytics2.Analytics
import analytics2.trackScreenClick
import accountclosure.AccountClosureStep
import app.accountclosure.AccountClosureViewModel
import app.accountclosure.AccountClosureViewModel.ClosureMandatesState
import app.accountclosure.DirectDebitDisplayAccount
import app.analytics4.ScreenName
import app.chat4.ChatLauncher
import app.chat4.MiawChatLauncher
import app.core.BsbFormatter
import app.core.FeatureFlags
import app.core.capitalizeFirst
import app.dashboard.feature.FeatureFlag
import app.intents2.AppNavigator
import app.intents2.IntentNavigator
import app.spans.SpanUtils
import app.spans.createUrlSpan
import app.observers.ColorResolver
import app.ui.binding.FragmentIneligibleScenariosTransactionAndOffsetBinding
import app.ui.theme.AppTheme
import app.util3.StringProvider
import app.util3.appendStyledText
import app.util3.combineLatest
import app.util3.setClickableIconText
import app.util3.setVisibleOrInvisible
import app.util3.viewLifecycleProperty
import accounts2.getNicknameOrProduct
import au.com.valrevan.accountclosure.item.MultipleIneligibleScenariosRowItem
import au.com.valrevan.accountclosure.view.activity.AccountClosureActivity
import au.com.valrevan.chat.model.ChatTopics
import au.com.valrevan.chat.model.DorveNoProperties
import au.com.valrevan.recyclerview.adapter.ItemListAdapter
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.livechat.model.mapToDorveNoHelpOption
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.widget.MBErrorStatusView
import com.valrevan.service.api.account.model.AccountClosureEligibilityV3Data
import com.valrevan.service.api.account.model.ClosureEligibilityCode
import intents.copyToClipboard
import savings.closure.AccountClosureCallback
import savings.closure.SavingsClosureAnalytics
import directdebit.AgreementCallback
import livechat.ui.LiveChatCard
import Xx.Logger2
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject
import app.resources5.ColorRes
import app.util3.DateTimeUtils
import au.com.valrevan.telrario.item.BaseItem
import java.util.Date

class IneligibleScenariosFragment : AccountClosureFragment() {
    /**
     * Assigned in onCreateView; every UI helper below reads it, so they may only run while the
     * fragment's view exists.
     */
    private var binding by viewLifecycleProperty<FragmentIneligibleScenariosTransactionAndOffsetBinding>()

    @Inject
    lateinit var stringProvider: StringProvider
    private lateinit var chatLauncher: ChatLauncher
    private lateinit var viewModel: AccountClosureViewModel
    private lateinit var account: Account
    /**
     * Built at construction, but the callbacks only touch viewModel when a row is tapped, which is
     * after onCreate has set it. The single listener extends AccountClosureCallback and implements
     * AgreementCallback, so one adapter can report taps on account, direct debit and PayTo rows.
     */
    private val adapter = ItemListAdapter().apply {
        setOnItemClickListener(object : AccountClosureCallback(), AgreementCallback {
            // A null account is ignored. Otherwise the account is marked as linked and set as the
            // closure account with false as the second argument, the opposite of the back paths,
            // which pass null and true.
            override fun handleAccount(account: Account?) {
                account?.let {
                    viewModel.trackEvent("CLOSE_ORPHAN_SAVINGS_ACC")
                    viewModel.setLinkedFlag(true)
                    viewModel.setClosureAccounts(account, false)
                }
            }

            // The event is tracked before the cast, so it is still recorded when the host is not
            // AccountClosureActivity; in that case the safe cast makes the hand-off a no-op.
            override fun handleDirectDebitAccount(directDebitDisplayAccount: DirectDebitDisplayAccount?) {
                directDebitDisplayAccount?.let {
                    viewModel.trackEvent("savings_closure_tap_manage_button")
                    (activity as? AccountClosureActivity)?.onDirectDebitAccountSelected(it)
                }
            }

            override fun onAgreementSelected(agreementId: String) {
                viewModel.trackEvent("savings_closure_tap_manage_payto")
                // Opens the PayTo agreement screen through activityResultLauncher, so returning
                // from it triggers the eligibility re-check registered below.
                activityLauncher.launchFragmentWithResult(
                    this@IneligibleScenariosFragment,
                    mBankingAppNavigator.openPayToAgreement(agreementId),
                    activityResultLauncher
                )
            }
        })
    }

    @Inject
    lateinit var mBankingAppNavigator: IntentNavigator

    /**
     * Registered in a field initializer so registration happens while the fragment is being
     * constructed, as the AndroidX result API requires. The result code is not inspected: any
     * return, including a cancel, sends the wizard back to ELIGIBILITY_CHECK so eligibility is
     * evaluated again.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        viewModel.moveToStep(AccountClosureStep.ELIGIBILITY_CHECK)
    }

    /**
     * Clears the closure account selection before letting the base class decide whether the back
     * press was consumed.
     */
    override fun onBackPressed(): Boolean {
        viewModel.trackEvent("savings_closure_wizard_tap_goback_button")
        viewModel.setClosureAccounts(null, true)
        return super.onBackPressed()
    }

    /**
     * Used only for LAST_OFFSET; it sets the heading and shows the subtitle with the last-offset
     * explanation.
     */
    private fun showIneligibleHeader() {
        binding.detailText.text = getString(R.string.acc_close_cannot_close_heading)
        binding.ineligibleSubtitleText.text = getString(R.string.acc_close_last_offset_text)
        binding.ineligibleSubtitleText.setVisibleOrInvisible(true)
    }

    companion object {
        /**
         * Takes no arguments: all state comes from the activity-scoped view model in onCreate.
         */
        fun newInstance(): IneligibleScenariosFragment {
            val fragment = IneligibleScenariosFragment()
            return fragment
        }
    }

    /**
     * The default argument of setContentVisibility is true, so content, back arrow and button are
     * hidden and only the error view shows. Retry reloads the steps flow; the second action goes
     * to the dashboard.
     */
    private fun showErrorState() {
        viewModel.trackEvent("savings_closure_error_view")
        setContentVisibility()
        binding.errorState.showStatus(
            icon = app.design.R.drawable.ic_error,
            title = getString(R.string.generic_error_heading),
            primaryCta = MBErrorStatusView.CallToAction(
                name = getString(R.string.retry),
                action = ::onRetryClicked
            ),
            secondaryCta = MBErrorStatusView.CallToAction(
                name = getString(R.string.go_to_accounts),
                action = ::onGoToAccountsErrorClicked
            ),
            backButtonConfig = MBErrorStatusView.BackButtonConfig(
                iconType = MBErrorStatusView.IconType.BACK_ARROW,
            )
        )
    }

    /**
     * updateScreen receives a Pair of row items and mandate state, so the list is rebuilt whenever
     * either side changes. Loading state is observed separately and only toggles the progress
     * view.
     */
    private fun observeViewModel() {
        val scenarioCombinedLiveData =
            viewModel.getRowItems().combineLatest(
                viewModel.getMandatesState())

        scenarioCombinedLiveData.observe(viewLifecycleOwner) { updateScreen(it) }
        viewModel.getLoadingState().observe(viewLifecycleOwner) { setProgressVisibility(it) }
    }

    /**
     * Always hides the progress view. The content, back arrow and button are shown exactly when
     * the error view is hidden, so the two never appear together.
     */
    private fun setContentVisibility(showErrorView: Boolean = true) {
        binding.compatLayout.layoutProgress.visibility = GONE
        binding.content.visibility = if (!showErrorView) VISIBLE else GONE
        binding.imgBackArrow.visibility = if (!showErrorView) VISIBLE else GONE
        binding.buttonLayout.visibility = if (!showErrorView) VISIBLE else GONE
        binding.errorState.visibility = if (showErrorView) VISIBLE else GONE
    }

    /**
     * Touches neither the error view nor the back arrow, so it assumes the content layout is the
     * current mode.
     */
    private fun showLoading(show: Boolean) {
        binding.content.visibility = if (!show) VISIBLE else GONE
        binding.buttonLayout.visibility = if (!show) VISIBLE else GONE
        binding.compatLayout.layoutProgress.visibility = if (show) VISIBLE else GONE
    }

    /**
     * Produces "title content": the title in label style, one space, then the content in value
     * style, for the account detail rows.
     */
    private fun buildLabel(title: String, content: String) =
        SpannableStringBuilder().apply {
            appendStyledText(
                context = requireContext(),
                textToAppend = title,
                style = ColorRes.labelStyle,
            )

            append(" ")

            appendStyledText(
                context = requireContext(),
                textToAppend = content,
                style = ColorRes.valueStyle,
            )
        }

    @Inject
    lateinit var navigator: AppNavigator

    /**
     * Used only for CLOSURE_LOCK and ORPHAN_OFFSET. The time zone abbreviation is computed from
     * the current date each time the content is set.
     */
    private fun showLiveChatCard() {
        binding.ineligibleSubtitleText.isVisible = true
        binding.ineligibleSubtitleText.text = getString(R.string.acc_close_fraud_heading)
        binding.liveChatCardComposeView.isVisible = true
        binding.liveChatCardComposeView.setContent {
            AppTheme {
                LiveChatCard(onClickStartLiveChat = ::openLiveChat, timeZone = DateTimeUtils.getTimeZoneAbbrev(Date()))
            }
        }
    }

    /**
     * Analytics and the chat request depend on the account type: BOS, OFFSET and TRANSACTION each
     * map to their own screen name and request type. Any other type sends no click event and
     * passes an empty request type.
     */
    private fun openLiveChat() {
        val screenName = when (account.accountTypeEnumWithNewOffsetFix) {
            AccountType.BOS -> ScreenName.CLOSE_BSA_ACCT
            AccountType.OFFSET -> ScreenName.CLOSE_OFFSET_ACCT
            AccountType.TRANSACTION -> ScreenName.CLOSE_TRANSACTION_ACCT
            else -> null
        }
        screenName?.let {
            analytics.trackScreenClick(
                eventItem = "Start Live Chat",
                screenName = screenName.label,
                listOf("additional_information" to "Ineligible")
            )
        }
        val requestType = when (account.accountTypeEnumWithNewOffsetFix) {
            AccountType.BOS -> app.support.request.SupportRequestType.CLOSE_BSA_ACCT.label
            AccountType.OFFSET -> app.support.request.SupportRequestType.CLOSE_OFFSET_ACCT.label
            AccountType.TRANSACTION -> app.support.request.SupportRequestType.CLOSE_TRANSACTION_ACCT.label
            else -> ""
        }
        val dorveNoProperties = DorveNoProperties(
            screenName = requestType,
            resourceId = account.resourceId,
            intentValue = ChatTopics.CLOSE_ACCOUNT,
            dorveNoHelpOption = account.mapToDorveNoHelpOption()
        )

        // The Q_CHAT flag chooses the route. When on, a navigator intent is started with the entry
        // point prefixed by "Q_CONTEXTUAL_"; when off, the MiawChatLauncher built in onCreate
        // handles it. Both receive the same properties.
        if (features.isFeatureEnabled(FeatureFlag.Q_CHAT.flagName)) {
            activityLauncher.startActivity(
                requireActivity() as BaseActivity,
                appNav.openChat(
                    by = "Q_CONTEXTUAL_${ChatLauncher.ChatEntryPoint.CLOSE_ACCOUNT_INELIGIBLE}",
                    dorveNoProperties = dorveNoProperties
                )
            )
        } else {
            chatLauncher.startContextualChat(
                dorveNoProperties = dorveNoProperties,
                by = ChatLauncher.ChatEntryPoint.CLOSE_ACCOUNT_INELIGIBLE
            )
        }
    }

    /**
     * The movement method is needed for the URL span in the text to receive taps. The span marks
     * the fraud text inside the heading and links it to the fraud URL; an icon after the text
     * copies that same fraud text.
     */
    private fun showContactLink() {
        binding.ineligibleSubtitleText.setVisibleOrInvisible(true)
        binding.ineligibleSubtitleText.movementMethod = LinkMovementMethod.getInstance()
        val linkFullText = getString(R.string.offset_error_heading)
        val colorText =
            binding.ineligibleSubtitleText.context.createUrlSpan(
                color = ColorResolver.resolve(binding.ineligibleSubtitleText.context, ColorRes.linkText),
                word = getString(R.string.offset_error_fraud_text),
                url = getString(R.string.offset_error_fraud_link),
                onClick = null,
            )

        binding.ineligibleSubtitleText.apply {
            text = SpanUtils.applySpans(linkFullText, colorText)
            setClickableIconText(
                icon = app.design.R.drawable.ic_custom_copy_with_tail,
                tintColorRes = ColorRes.linkText,
                onClick = { copyTextOnLongPress(this) }
            )
        }
    }

    /**
     * Used as the click handler of the copy icon; it copies the fraud text string, not the whole
     * subtitle.
     */
    private fun copyTextOnLongPress(view: TextView) {
        view.context.copyToClipboard(getString(R.string.offset_error_fraud_text))
    }

    /**
     * The chat card is hidden first so that only the lock and orphan offset branch shows it. If
     * the data or its code list is null, nothing below runs and the layout keeps its defaults.
     * Branches are checked in order and only the first match runs: codes [LAST_OFFSET,
     * CLOSURE_IN_PROGRESS] show the in-progress error, not the last-offset header.
     */
    private fun bindEligibility(accountClosureEligibilityData: AccountClosureEligibilityV3Data?) {
        binding.liveChatCardComposeView.isVisible = false
        accountClosureEligibilityData?.code?.let { eligibility ->
            Logger2.tag("IneligibleScenariosFragment").log("Eligibility codes: $eligibility")
            when {
                // Switches to the full-screen error view with a title chosen by the view model for
                // this account; its only action goes to the dashboard.
                eligibility.contains(ClosureEligibilityCode.CLOSURE_IN_PROGRESS) -> {
                    viewModel.trackEvent("savings_closure_in_progress")
                    setContentVisibility()
                    val title = getString(viewModel.getAccountTitleRes(account))
                    binding.errorState.showStatus(
                        icon = app.design.R.drawable.ic_warning,
                        title = title,
                        content = getString(R.string.acc_close_offset_inprogress),
                        primaryCta = MBErrorStatusView.CallToAction(
                            name = getString(R.string.go_to_accounts),
                            action = ::onGoBackErrorClicked
                        )
                    )
                }

                // Records a screen view instead of a trackEvent, then shows the generic error with
                // a single dashboard action.
                eligibility.contains(ClosureEligibilityCode.ROLE_NOT_ELIGIBLE_TO_CLOSE_ACCOUNT) -> {
                    SavingsClosureAnalytics.trackScreenView(analytics, account)
                    setContentVisibility()
                    binding.errorState.showStatus(
                        icon = app.design.R.drawable.ic_error,
                        title = getString(R.string.generic_error_heading),
                        primaryCta = MBErrorStatusView.CallToAction(
                            name = getString(R.string.go_to_accounts),
                            action = ::onGoToAccountsClicked
                        )
                    )
                }

                // When both codes are present, ORPHAN_OFFSET decides the analytics event; the
                // screen is the same for both.
                eligibility.contains(ClosureEligibilityCode.CLOSURE_LOCK) ||
                    eligibility.contains(ClosureEligibilityCode.ORPHAN_OFFSET) -> {
                    if (eligibility.contains(ClosureEligibilityCode.ORPHAN_OFFSET)) {
                        viewModel.trackEvent("orphan_offset_account_closure")
                    } else {
                        viewModel.trackEvent("savings_closure_fraud_lock")
                    }

                    binding.detailText.text = getString(R.string.acc_close_cannot_close_heading)
                    showLiveChatCard()
                    binding.actionButton.text = getString(R.string.go_to_accounts)
                }

                eligibility.contains(ClosureEligibilityCode.LAST_OFFSET) -> {
                    viewModel.trackEvent("offset_closure_final_account")
                    showIneligibleHeader()
                    binding.actionButton.text = getString(R.string.go_to_accounts)
                }

                // The screen only changes when pendingTransactions or unclearedFunds is non-null;
                // with codes [ELIGIBLE] and both null, nothing is shown or tracked. When both are
                // non-null, the pending transactions event wins.
                eligibility.contains(ClosureEligibilityCode.ELIGIBLE) ||
                    eligibility.contains(ClosureEligibilityCode.UNCLEARED_FUNDS) ||
                    eligibility.contains(ClosureEligibilityCode.PENDING_TRANSACTIONS) -> {
                    when {
                        accountClosureEligibilityData.pendingTransactions != null ||
                            accountClosureEligibilityData.unclearedFunds != null -> {
                            when {
                                accountClosureEligibilityData.pendingTransactions != null -> {
                                    viewModel.trackEvent("savings_closure_pending_transactions")
                                }

                                else -> {
                                    viewModel.trackEvent("savings_closure_uncleared_funds")
                                }
                            }

                            binding.pendingTransactionsText.setVisibleOrInvisible(true)
                            binding.actionButton.text = getString(R.string.go_to_accounts)
                        }
                    }
                }

                eligibility.contains(ClosureEligibilityCode.ORPHAN_SAVINGS_JOINT_MAC) -> {
                    if (viewModel.isOffsetSelected()) {
                        viewModel.trackEvent("offset_closure_orphan_joint_savings_acc")
                    } else {
                        viewModel.trackEvent("tsa_closure_orphan_joint_savings_acc")
                    }

                    binding.detailText.text = getString(R.string.acc_close_ineligible_heading)
                    binding.ineligibleSubtitleText.setVisibleOrInvisible(true)
                    binding.ineligibleSubtitleText.text = getString(R.string.acc_close_offset_ineligible_heading)
                    binding.divider1.setVisibleOrInvisible(true)
                    binding.actionButton.text = getString(R.string.go_to_accounts)
                }

                eligibility.contains(ClosureEligibilityCode.ORPHAN_SAVINGS_THIS_MAC) ||
                    eligibility.contains(ClosureEligibilityCode.DIRECT_DEBIT_ASSOCIATION) ||
                    eligibility.contains(ClosureEligibilityCode.ACTIVE_PAYMENT_AGREEMENT_PRESENT) -> {

                    // toSet makes duplicate codes count once. Example: [DIRECT_DEBIT_ASSOCIATION,
                    // DIRECT_DEBIT_ASSOCIATION] gives 1 and tracks the direct debit event;
                    // [ORPHAN_SAVINGS_THIS_MAC, ACTIVE_PAYMENT_AGREEMENT_PRESENT] gives 2 and
                    // tracks MULTIPLE_INELIGIBLE.
                    val count =
                        eligibility.toSet().count {
                            it == ClosureEligibilityCode.ORPHAN_SAVINGS_THIS_MAC ||
                                it == ClosureEligibilityCode.DIRECT_DEBIT_ASSOCIATION ||
                                it == ClosureEligibilityCode.ACTIVE_PAYMENT_AGREEMENT_PRESENT
                        }
                    when {
                        count > 1 -> viewModel.trackEvent("MULTIPLE_INELIGIBLE")
                        eligibility.contains(ClosureEligibilityCode.DIRECT_DEBIT_ASSOCIATION) -> {
                            viewModel.trackEvent("savings_closure_ineligible_direct_debit")
                        }

                        eligibility.contains(ClosureEligibilityCode.ORPHAN_SAVINGS_THIS_MAC) -> {
                            viewModel.trackEvent("ORPHAN_SINGLE_SAVINGS")
                        }

                        eligibility.contains(ClosureEligibilityCode.ACTIVE_PAYMENT_AGREEMENT_PRESENT) -> {
                            viewModel.trackEvent("savings_closure_payment_agreement")
                        }
                    }
                    // The loader stays visible until the combined LiveData reaches updateScreen.
                    // Both loads are always called; the flags tell the view model whether orphan
                    // savings accounts and PayTo mandates need fetching.
                    showLoading(true)
                    binding.detailText.text = getString(R.string.acc_close_ineligible_heading)
                    viewModel.loadClosureAccounts(eligibility.contains(ClosureEligibilityCode.ORPHAN_SAVINGS_THIS_MAC))
                    viewModel.loadMandates(eligibility.contains(ClosureEligibilityCode.ACTIVE_PAYMENT_AGREEMENT_PRESENT))
                }

                // Shows the subtitle with a linked, copyable contact text and turns the action
                // button into a dashboard button.
                eligibility.contains(ClosureEligibilityCode.EXCEEDED_DAILY_TRANSFER_LIMIT) -> {
                    viewModel.trackEvent("EXCEEDED_DAILY_TRANSFER")
                    binding.detailText.text = getString(R.string.acc_close_ineligible_heading)
                    showContactLink()
                    binding.actionButton.text = getString(R.string.go_to_accounts)
                    binding.detailText.text = getString(R.string.acc_close_ineligible_heading)
                }

                else -> {
                    // Any code list matching none of the groups above, including an empty list,
                    // shows the generic error.
                    showErrorState()
                }
            }
        }
    }

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var appNav: IntentNavigator

    @Inject
    lateinit var features: FeatureFlags

    /**
     * Injection comes before super.onCreate. The context cast means the fragment only works inside
     * AccountClosureActivity; any other host throws ClassCastException here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (context as AccountClosureActivity).accountClosureUseCaseComponent.inject(this)
        super.onCreate(savedInstanceState)
        chatLauncher = MiawChatLauncher(
            appNav = appNav,
            activityLauncher = activityLauncher,
            activity = requireActivity()
        )

        // Scoped to the activity, so this step shares eligibility data, selected accounts and
        // wizard position with the other wizard steps.
        viewModel = ViewModelProvider(activity as AccountClosureActivity).get(
            AccountClosureViewModel::class.java
        )
        // account is assigned only when a selection exists; otherwise the lateinit field stays
        // unset and the first read in onViewCreated throws.
        viewModel.getSelectedAccount()?.let {
            account = it
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without the container, and the result is stored for the helpers above.
        binding = FragmentIneligibleScenariosTransactionAndOffsetBinding.inflate(inflater)

        return binding.root
    }

    /**
     * Each detail row is filled only when its value is present, so a missing BSB, number or name
     * leaves the layout's default text in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // load product name
        binding.valueText.text = getString(R.string.accclose_nickname_product, account.getNicknameOrProduct())

        // load bsb if exists
        BsbFormatter.formatBsb(account.bsb)?.let { bsbNumber ->
            binding.footerText.text = buildLabel(resources.getString(R.string.bsb), bsbNumber)
        }

        // load account number if exists
        account.accountNumber?.let { accountNumber ->
            binding.subtitleText.text = buildLabel(resources.getString(R.string.acc_number), accountNumber)
        }

        // load account name if exists
        account.accountName?.let { accountName ->
            binding.titleText.text = buildLabel(resources.getString(R.string.acc_name), accountName)
        }

        binding.imgBackArrow.setOnClickListener {
            onBackClick(it)
        }

        binding.actionButton.setOnClickListener {
            onCancelClick(it)
        }

        binding.listSection.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.listSection.recyclerView.adapter = adapter

        // Eligibility is bound before observing, so loads started by the direct debit or PayTo
        // branch are already requested when the observers attach.
        bindEligibility(viewModel.getEligibilityData())
        observeViewModel()
    }

    private fun onBackClick(view: View) {
        // Goes back one wizard stage rather than popping the fragment.
        goBackWizard(view)
    }

    /**
     * Reached only from the role-not-eligible error.
     */
    private fun onGoToAccountsClicked() {
        viewModel.trackEvent("savings_closure_tap_go_to_accounts_btn")
        viewModel.navigateToDashboard()
    }

    /**
     * Restarts the steps flow from the view model instead of re-reading the eligibility data
     * already held.
     */
    private fun onRetryClicked() {
        viewModel.trackEvent("savings_closure_error_tap_retry_button")
        viewModel.loadStepsFlow()
    }

    /**
     * Delegates to handleCancelClick, which decides from the button label.
     */
    private fun onCancelClick(view: View) {
        handleCancelClick(view)
    }

    /**
     * Reached only from the closure-in-progress error.
     */
    private fun onGoBackErrorClicked() {
        viewModel.trackEvent("savings_closure_wizard_tap_goback_button")
        viewModel.navigateToDashboard()
    }

    /**
     * Uses the same reset as onBackPressed, then reloads the steps flow so the wizard recomputes
     * its current step.
     */
    private fun goBackWizard(view: View) {
        viewModel.trackEvent("savings_closure_wizard_tap_goback_button")
        viewModel.setClosureAccounts(null, true)
        viewModel.loadStepsFlow()
    }

    private fun onGoToAccountsErrorClicked() {
        viewModel.trackEvent("savings_closure_error_tap_go_to_acc_btn")
        viewModel.navigateToDashboard()
    }

    /**
     * Both halves of the Pair are cast without checks; a null first half becomes an empty list.
     * Idle shows the error view, Loading shows the loader, and Success builds the list and the
     * summary.
     */
    private fun updateScreen(scenarioRowsAndMandates: Pair<*, *>) {
        val scenarioItems = scenarioRowsAndMandates.first as ArrayList<*>?
        val mandatesState = scenarioRowsAndMandates.second as ClosureMandatesState

        // The list section is made visible before the state is checked, so it appears even for
        // Idle.
        binding.listSection.root.setVisibleOrInvisible(true)
        when (mandatesState) {
            ClosureMandatesState.Idle -> showErrorState()
            ClosureMandatesState.Loading -> showLoading(true)
            is ClosureMandatesState.Success -> {
                showLoading(false)

                // Entries that are not BaseItem are dropped before the list is used.
                val itemList = scenarioItems.orEmpty().filterIsInstance<BaseItem<*, *>>().toMutableList()
                val mandates = mandatesState.mandates

                // Scenario rows can carry an account, a direct debit account, or both, so each
                // list takes only the non-null side.
                val ineligibleAccounts =
                    itemList.filterIsInstance<MultipleIneligibleScenariosRowItem>()
                        .mapNotNull { it.item.account }
                val ineligibleAgreements =
                    itemList.filterIsInstance<MultipleIneligibleScenariosRowItem>()
                        .mapNotNull { it.item.directDebitDisplayAccount }
                val ineligibleJointAccount = ineligibleAccounts.any { it.isJointAccount() }

                val directDebitAccountsDescription = ineligibleAgreements.takeIf {
                    it.isNotEmpty()
                }?.let {
                    getQuantityString(
                        R.plurals.direct_debit_accounts,
                        it.size
                    )
                }
                // The PayTo count comes from the mandates themselves, not from scenario rows.
                val payToAgreementsDescription = mandates.takeIf {
                    it.isNotEmpty()
                }?.let {
                    getQuantityString(
                        R.plurals.payto_agreements,
                        it.size
                    )
                }
                // The joint accounts wording is used only when there is no direct debit or PayTo
                // text and at least one account is joint, and its count is the joint accounts
                // alone. Example: 3 accounts with 1 joint and nothing else gives joint_accounts
                // with quantity 1; add one mandate and it becomes ineligible_accounts with
                // quantity 3.
                val ineligibleAccountsDescription = ineligibleAccounts.takeIf {
                    it.isNotEmpty()
                }?.let {
                    when {
                        directDebitAccountsDescription != null ||
                            payToAgreementsDescription != null ||
                            !ineligibleJointAccount ->
                            getQuantityString(
                                R.plurals.ineligible_accounts,
                                it.size
                            )

                        else ->
                            getQuantityString(
                                R.plurals.joint_accounts,
                                ineligibleAccounts.count { it.isJointAccount() }
                            )
                    }
                }
                val combinedDescriptions = listOfNotNull(
                    ineligibleAccountsDescription, directDebitAccountsDescription,
                    payToAgreementsDescription
                ).toMutableList()

                // Joins the last two parts with "and". For [A, B, C], C is removed, then B is
                // replaced by "B and C", and joinToString gives "A, B and C"; two parts give "A
                // and B"; one part is left as is.
                if (combinedDescriptions.size > 1) {
                    val lastText = combinedDescriptions.removeAt(combinedDescriptions.lastIndex)
                    combinedDescriptions.add("${combinedDescriptions.removeAt(combinedDescriptions.lastIndex)} and $lastText")
                }

                binding.listSection.summaryText.text =
                    combinedDescriptions.joinToString().capitalizeFirst()
                // Mandate rows are appended after the summary is computed and after the scenario
                // rows, so they appear last in the list.
                itemList.addAll(mandates.toScenarioItems(stringProvider = stringProvider))
                adapter.setItems(itemList)
            }
        }
    }

    /**
     * Driven by the view model's loading state; showLoading also writes this view, so whichever
     * call runs last decides what is shown.
     */
    private fun setProgressVisibility(visible: Boolean) {
        binding.compatLayout.layoutProgress.setVisibleOrInvisible(visible)
    }

    /**
     * The decision depends on the current button label. Only a label equal to acc_close_btn closes
     * the activity. Every branch that sets the label uses go_to_accounts, so those screens send
     * the user to the dashboard; branches that leave the label unset keep the layout's text.
     */
    private fun handleCancelClick(view: View) {
        when (binding.actionButton.text == getString(R.string.acc_close_btn)) {
            true -> {
                viewModel.trackEvent("savings_closure_tap_cancel_button")
                (requireActivity() as AccountClosureActivity).finish()
            }

            false -> {
                viewModel.trackEvent("savings_closure_tap_go_to_accounts_btn")
                viewModel.navigateToDashboard()
            }
        }
    }
}

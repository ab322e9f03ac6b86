/*
 * Shows the closure wizard screen for the account that the activity-scoped AccountClosureViewModel
 * has selected, and starts the closure request from a bottom sheet. onCreate injects dependencies
 * and builds the authenticator launcher. onViewCreated then takes the selected account, starts the
 * PayID and marketplace loads, binds the static details, disables the sheet button and registers
 * the LiveData observers that fill in the rest. The button becomes enabled once the closing
 * balance needs no transfer or a destination account or payee has been picked. Choosing close in
 * the sheet may pass through the mandatory authenticator before submitClosure, and closure or MFA
 * failures swap in an error view whose retry runs the same close path again.
 */
package accountclosure.ineligible

import accountutil.AccountUtils
import accounts2.getNicknameOrProduct
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.accountclosure.AccountClosureViewModel
import app.accountclosure.EligibilityState
import app.analytics5.Screen
import app.analytics5.ScreenTracker
import app.authenticator.mandatory.AuthenticatorMandatoryLauncher
import app.authenticator.mandatory.createForFragment
import app.factory2.AuthenticatorMandatoryHelper
import app.intents2.IntentNavigator
import app.res.ids2.IconIds
import app.resources5.ColorRes
import app.sheet.BottomSheetController
import app.sheet.DefaultItemClickListener
import app.ui.binding.AccountClosureBinding
import app.util3.appendStyledText
import app.util3.formatBalance
import app.util3.setVisibleOrInvisible
import app.util3.viewLifecycleProperty
import au.com.valrevan.accountclosure.view.activity.AccountClosureActivity
import au.com.valrevan.mfa.model.AccountClosureMfaRequestResult
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.widget.MBErrorStatusView
import au.com.valrevan.widget.bottomsheet.BaseBottomSheetItem
import com.valrevan.service.api.account.model.AccountClosureEligibilityV3Response
import com.valrevan.service.api.npp.model.PayIdListDto
import kotlinx.coroutines.launch
import app.core.BsbFormatter.formatBsb
import java.math.BigDecimal
import javax.inject.Inject

class EligibleScenariosFragment : AccountClosureFragment() {

    /**
     * Assigned in onCreateView, then read by every binding helper below, so none of them may run
     * before the view exists.
     */
    private var binding by viewLifecycleProperty<AccountClosureBinding>()
    /**
     * Fetched with the activity as ViewModelProvider owner, so this instance is shared with
     * anything else scoped to AccountClosureActivity.
     */
    private lateinit var viewModel: AccountClosureViewModel
    /**
     * Set in onViewCreated from the view model's selected account; onResume and bindAccountDetails
     * read it and depend on that assignment having happened.
     */
    internal lateinit var account: Account

    @Inject lateinit var authenticatorMandatoryHelper: AuthenticatorMandatoryHelper

    @Inject lateinit var navigator: IntentNavigator

    /**
     * Built in onCreate from the injected helper and navigator, and used only when the closure
     * needs the daily-limit authenticator.
     */
    private lateinit var authenticatorMandatoryLauncher: AuthenticatorMandatoryLauncher

    companion object {
        fun newInstance(): EligibleScenariosFragment {
            return EligibleScenariosFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (context as AccountClosureActivity).accountClosureUseCaseComponent.inject(this)
        viewModel =
            ViewModelProvider(activity as AccountClosureActivity).get(
                AccountClosureViewModel::class.java
            )
        authenticatorMandatoryLauncher =
            createForFragment(authenticatorMandatoryHelper, navigator)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AccountClosureBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Tracks one screen per account type. The branches are tested in order, so the first match
     * wins, and an account matching none of them tracks nothing.
     */
    override fun onResume() {
        super.onResume()
        with(account) {
            when {
                isNonOffsetTransactionAccount() -> {
                    ScreenTracker.trackScreen(Screen.m_close_transaction_acct)
                }
                AccountUtils.isOffsetAccount(this) -> {
                    ScreenTracker.trackScreen(Screen.m_close_offset_acct)
                }
                product.productType == "savings" -> {
                    ScreenTracker.trackScreen(Screen.m_close_savings_acct)
                }
                product.productType == "bsa" -> {
                    ScreenTracker.trackScreen(Screen.m_close_bsa)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The PayID and marketplace results are not used here; they come back through the
        // observers registered in observeViewModel.
        viewModel.getSelectedAccount()?.let {
            account = it
            viewModel.loadPayIds()
            viewModel.loadMarketplace()
        }
        // Any current steps value is handed back to clearSteps, so the wizard starts here with no
        // leftover steps.
        viewModel.getSteps().value?.let(viewModel::clearSteps)
        viewModel.trackEvent("savings_closure_wizard_view")
        bindAccountDetails()
        // Leaves the close button disabled; only bindClosingBalance, bindAccountSummary or
        // bindSummary enable it later.
        setupSheetButton()
        observeViewModel()
    }

    /**
     * Clears the chosen closure destination before reporting false.
     */
    override fun onBackPressed(): Boolean {
        viewModel.trackEvent("savings_closure_wizard_tap_goback_button")
        viewModel.clearClosureAccounts()
        return false
    }

    /**
     * Joins two differently coloured parts with one space, e.g. the title "BSB" and the content
     * "123-456" give "BSB 123-456".
     */
    private fun buildLabel(title: String, content: String): SpannableStringBuilder {
        return SpannableStringBuilder().apply {
            appendStyledText(requireContext(), title, ColorRes.accountDetailLabel)
            append(" ")
            appendStyledText(requireContext(), content, ColorRes.accountDetailValue)
        }
    }

    /**
     * With a daily limit required, the loading overlay stays visible while the authenticator runs.
     * Success hides it and submits, and cancel only hides it. The coroutine uses the view
     * lifecycle scope, so it stops with the view.
     */
    private fun onCloseAccountClicked() {
        viewModel.trackEvent("savings_closure_wizard_tap_close_acc_btn")

        if (viewModel.isDailyLimitRequired()) {
            viewLifecycleOwner.lifecycleScope.launch {
                binding.contentBinding.root.setVisibleOrInvisible(true)
                authenticatorMandatoryLauncher.launchIfNeeded(
                    onSuccess = {
                        binding.contentBinding.root.setVisibleOrInvisible(false)
                        viewModel.submitClosure()
                    },
                    onCancelled = {
                        binding.contentBinding.root.setVisibleOrInvisible(false)
                    }
                )
            }
        } else {
            viewModel.submitClosure()
        }
    }

    /**
     * Error view and normal content are shown as opposites, so exactly one of the two is visible.
     */
    private fun showErrorState(status: Boolean) {
        binding.errorView.setVisibleOrInvisible(status)
        binding.scrollView.setVisibleOrInvisible(!status)
        binding.layout.setVisibleOrInvisible(!status)
        binding.imageView.setVisibleOrInvisible(!status)
    }

    private fun updateMarketplaceTiles(enabled: Boolean?) {
        binding.savingsReminderView.setupSavingsAccountClosureReminderTileMarketplace(enabled)
        binding.transactionReminderView.setupTransactionAndOffsetAccountClosureReminderTileMarketplace(enabled)
    }

    /**
     * A positive balance builds the banner as title, formatted amount and indicator, and leaves
     * the button state alone until a destination is chosen. A null, zero or negative amount hides
     * the banner and enables the button. For example, 25.50 shows the banner, while 0.00 gives
     * GONE plus an enabled button.
     */
    private fun bindClosingBalance(response: AccountClosureEligibilityV3Response) {
        val closingBalance = response.data?.closingBalance?.amount
        if (closingBalance != null && closingBalance > BigDecimal.ZERO) {
            binding.textView6.text =
                SpannableStringBuilder()
                    .appendStyledText(
                        requireContext(),
                        resources.getString(R.string.mb_close_banner_title),
                        ColorRes.transferBalanceText
                    )
                    .append(" ")
                    .appendStyledText(
                        requireContext(),
                        closingBalance.formatBalance(),
                        ColorRes.mb_systemYellow65
                    )
                    .append(" ")
                    .appendStyledText(
                        requireContext(),
                        resources.getString(R.string.debitOrderIndicator),
                        ColorRes.transferBalanceText
                    )
        } else {
            binding.constraintLayout2.visibility = View.GONE
            binding.button.isEnabled = true
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so updates stop when the view is destroyed
     * and never reach a stale binding.
     */
    private fun observeViewModel() {
        viewModel.getLoadingState().observe(viewLifecycleOwner) {
            updateLoadingState(it)
        }
        viewModel.getSelectedTransferAccount().observe(viewLifecycleOwner) { account ->
            bindAccountSummary(account)
        }
        viewModel.getSelectedPayee().observe(viewLifecycleOwner) { payee ->
            bindSummary(payee)
        }
        viewModel.getClosureStatus().observe(viewLifecycleOwner) { status ->
            handleCloseAction(status)
        }
        viewModel.getPayIds().observe(viewLifecycleOwner) { payIds ->
            updateReminderTiles(payIds)
        }
        viewModel.getHasMarketplaceTransactions().observe(viewLifecycleOwner) { enabled ->
            updateMarketplaceTiles(enabled)
        }
        viewModel.getEligibilityResponse().observe(viewLifecycleOwner) {
            bindClosingBalance(it)
        }
        viewModel.getMfaResult().observe(viewLifecycleOwner) { result ->
            handleMfaResult(result)
        }
    }

    /**
     * Only a Fail result is handled here; any other result leaves the screen as it is.
     */
    private fun handleMfaResult(result: AccountClosureMfaRequestResult) {
        if (result is AccountClosureMfaRequestResult.Fail) {
            showErrorView()
        }
    }

    /**
     * Each of BSB, number and name is written only when non-null, and a null from formatBsb also
     * skips the BSB label.
     */
    private fun bindAccountDetails() {
        binding.textView4.text =
            getString(R.string.mb_close_banner_title_financial, account.getNicknameOrProduct())

        formatBsb(account.bsb)
            ?.let { bsb ->
                binding.textView3.text =
                    buildLabel(resources.getString(R.string.mb_bsb), bsb)
            }

        account.accountNumber
            ?.let { accNumber ->
                binding.textView2.text =
                    buildLabel(resources.getString(R.string.mb_account_number), accNumber)
            }

        account.accountName
            ?.let { accName ->
                binding.textView1.text =
                    buildLabel(resources.getString(R.string.mb_account_name), accName)
            }

        // Tapping summary A tracks the change-account event before selecting, while summary B
        // below selects without tracking.
        binding.summaryBindingA.root.setOnClickListener {
            onChangeAccountTapped()
        }
        binding.imageView.apply {
            setOnClickListener {
                handleBackTapped()
            }
        }

        binding.summaryBindingB.root.setOnClickListener {
            navigateToChangeAccount()
        }

        // The savings reminder tile is shown only for productType "savings".
        binding.savingsReminderView.setVisibleOrInvisible(account.product.productType == "savings")
        updateOffsetReminder()
    }

    /**
     * Scans for the first PayID whose linkedResourceId equals the selected account's resourceId
     * and stops there. An empty list gives false, and both reminder tiles get the same flag.
     */
    private fun updateReminderTiles(payIds: PayIdListDto) {
        var hasLinkedPayId = false

        if (!payIds.isEmpty()) {
            for (payId in payIds) {
                if (payId.linkedResourceId == viewModel.getSelectedAccount()?.resourceId) {
                    hasLinkedPayId = true
                    break
                }
            }
        }

        binding.savingsReminderView.setupSavingsAccountClosureReminderTilePayId(hasLinkedPayId)
        binding.transactionReminderView.setupTransactionAndOffsetAccountClosureReminderTilePayId(
            hasLinkedPayId
        )
    }

    /**
     * The transaction tile covers non-offset transaction, offset and "bsa" accounts, so a savings
     * account leaves it invisible. The interest-benefit content is switched on only for offset
     * accounts.
     */
    private fun updateOffsetReminder() {
        val offsetClosure = account.isNonOffsetTransactionAccount() ||
            AccountUtils.isOffsetAccount(account) ||
            account.product.productType == "bsa"

        binding.transactionReminderView.setVisibleOrInvisible(offsetClosure)
        binding.transactionReminderView
            .setupOffsetClosureReminderInterestBenefitTile(AccountUtils.isOffsetAccount(account))
    }

    /**
     * A null loading value is ignored, so the overlay keeps its previous visibility.
     */
    private fun updateLoadingState(loadingState: Boolean?) {
        loadingState?.let {
            binding.contentBinding.root.setVisibleOrInvisible(it)
        }
    }

    private fun navigateToChangeAccount() {
        viewModel.onSelectAccount(account)
    }

    /**
     * CLOSE_ERROR shows the error screen, CANCEL only clears loading, and any other state,
     * including null, does nothing here.
     */
    private fun handleCloseAction(status: EligibilityState?) {
        when (status) {
            EligibilityState.CLOSE_ERROR -> {
                showErrorView()
            }

            EligibilityState.CANCEL -> {
                viewModel.setLoadingState(false)
            }

            else -> {}
        }
    }

    /**
     * The on-screen back image does the same tracking and clearing as onBackPressed and then also
     * reloads the steps flow.
     */
    private fun handleBackTapped() {
        viewModel.trackEvent("savings_closure_wizard_tap_goback_button")
        viewModel.clearClosureAccounts()
        viewModel.loadStepsFlow()
    }

    private fun onChangeAccountTapped() {
        viewModel.trackEvent("savings_closure_wizard_tap_change_accbtn")
        viewModel.onSelectAccount(account)
    }

    /**
     * A null account is ignored. Otherwise summary A replaces summary B and the close button
     * becomes enabled.
     */
    private fun bindAccountSummary(account: Account?) {
        account?.let {
            binding.summaryBindingB.root.setVisibleOrInvisible(false)
            binding.summaryBindingA.root.setVisibleOrInvisible(true)
            binding.summaryBindingA.payeeNameView.text = it.getNicknameOrProduct()
            binding.summaryBindingA.payeeDisplayView.text = it.formatBsbAccountNumber()
            binding.button.isEnabled = true
        }
    }

    /**
     * Same display switch as bindAccountSummary, but the payee is untyped here, so its name and
     * display text come from the view model.
     */
    private fun bindSummary(summary: Any?) {
        summary?.let {
            binding.summaryBindingB.root.setVisibleOrInvisible(false)
            binding.summaryBindingA.root.setVisibleOrInvisible(true)
            binding.summaryBindingA.payeeNameView.text = viewModel.getPayeeName(it)
            binding.summaryBindingA.payeeDisplayView.text = viewModel.getPayeeDisplay(it)
            binding.button.isEnabled = true
        }
    }

    /**
     * Retry hides the error state and reruns the full close path, including the authenticator
     * check when a daily limit is required.
     */
    private fun onErrorRetry() {
        viewModel.trackEvent("savings_closure_error_tap_retry_button")
        showErrorState(false)
        onCloseAccountClicked()
    }

    private fun onErrorGoToAccount() {
        viewModel.trackEvent("savings_closure_error_tap_go_to_acc_btn")
        viewModel.navigateToDashboard()
    }

    /**
     * The controller and item list are created once and reused on every button tap.
     */
    private fun setupSheetButton() {
        val bottomSheetController = BottomSheetController()

        val sheetItems = arrayListOf<BaseBottomSheetItem>()
        sheetItems.add(
            BaseBottomSheetItem(
                R.id.menu_close,
                R.string.menu_close_title,
                R.drawable.ic_menu_close,
                isButton = true
            )
        )
        sheetItems.add(
            BaseBottomSheetItem(
                R.id.menu_online_banking,
                R.string.menu_online_banking_title,
                R.drawable.ic_menu_online_banking,
                isButton = true
            )
        )

        binding.button.apply {
            setOnClickListener {
                showOptionsSheet(bottomSheetController, sheetItems)
            }
            isEnabled = false
        }
    }

    private fun showOptionsSheet(
        bottomSheetController: BottomSheetController,
        sheetItems: ArrayList<BaseBottomSheetItem>
    ) {
        (activity as AccountClosureActivity).let {
            bottomSheetController.show(
                activity = it,
                title = resources.getString(R.string.more_options_close_servicing_bottom_sheet_title),
                sheetModelList = sheetItems,
                onItemClickListener = object : DefaultItemClickListener() {
                    // The sheet is dismissed before acting, so the close flow starts with the
                    // sheet already gone.
                    override fun onSheetSelected(sheetId: Int) {
                        bottomSheetController.dismissSheet()
                        when (sheetId) {
                            R.id.menu_close ->
                                onCloseAccountClicked()
                            R.id.menu_online_banking ->
                                bottomSheetController.dismissSheet()
                        }
                    }
                }
            )
        }
    }

    /**
     * Hides the loading overlay first, so that a failure during submission does not leave it
     * showing over the error view.
     */
    private fun showErrorView() {
        binding.contentBinding.root.setVisibleOrInvisible(false)
        showErrorState(true)
        viewModel.trackEvent("savings_closure_error_view")

        // The primary action retries the closure, and the secondary action leaves the flow for the
        // dashboard.
        binding.errorView.showStatus(
            IconIds.errorIcon,
            title = getString(R.string.mb_close_error_title),
            primaryCta =
            MBErrorStatusView.CallToAction(getString(R.string.mb_retry)) {
                onErrorRetry()
            },
            secondaryCta =
            MBErrorStatusView.CallToAction(getString(R.string.mb_go_to_accounts)) {
                onErrorGoToAccount()
            }
        )
    }
}

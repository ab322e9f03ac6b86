/*
 * Shows why the selected account cannot be closed and offers the next action, based on the
 * eligibility codes held in the activity-scoped AccountClosureViewModel. onCreate injects
 * dependencies and copies the eligibility data and selected account out of the view model.
 * onViewCreated then fills in the account details, wires the buttons and calls bindEligibility,
 * which picks exactly one screen by code priority. Blocking codes replace the content with the
 * error status view. Direct debit or payment agreement codes instead ask the view model for rows
 * and mandates, then render them through the adapter each time the combined data emits.
 */
package accountclosure.ineligible

import Xx.a_2
import accountclosure.AccountClosureStep
import analytics2.Analytics
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.accountclosure.AccountClosureViewModel
import app.accountclosure.DirectDebitDisplayAccount
import app.intents2.IntentNavigator
import app.res.ids2.IconIds
import app.resources5.ColorRes
import app.resources5.PluralIds
import app.resources5.ResourceIds
import app.util3.StringProvider
import app.util3.ViewModelFactory
import app.util3.appendStyledText
import app.util3.combineLatest
import app.util3.setVisibleOrInvisible
import app.util3.viewLifecycleProperty
import accounts2.getNicknameOrProduct
import intents.contactSupport
import app.core.BsbFormatter
import app.core.FeatureFlags
import repository.capitalizeFirst
import savings.closure.DirectDebitClosureCallback
import savings.closure.SavingsClosureAnalytics
import directdebit.AgreementCallback
import au.com.valrevan.accountclosure.item.DdRowItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.accountclosure.view.activity.AccountClosureActivity
import au.com.valrevan.databinding.FragmentIneligibleScenariosBinding
import au.com.valrevan.recyclerview.adapter.ItemListAdapter
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.widget.MBErrorStatusView
import com.valrevan.service.api.account.model.AccountClosureEligibilityV3Data
import com.valrevan.service.api.account.model.ClosureEligibilityCode
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject

/**
 * An AccountClosureFragment step that needs the view model to already hold an eligibility response
 * and a selected account before onCreate, because both lateinit fields are only assigned when
 * those values are non-null.
 */
class IneligibleScenariosFragment2 : AccountClosureFragment() {

    @Inject
    lateinit var stringProvider: StringProvider

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var viewModelProvider: ViewModelFactory<AccountClosureViewModel>

    @Inject
    lateinit var appNavigator: IntentNavigator

    @Inject
    lateinit var resourceHelper: FeatureFlags

    /**
     * Copied once in onCreate from the view model's eligibility response and passed to
     * bindEligibility in onViewCreated; it is not refreshed while the fragment lives.
     */
    lateinit var accountClosureEligibilityData: AccountClosureEligibilityV3Data
    /**
     * Obtained with the activity as owner, so it is the same instance the activity and other
     * closure steps use.
     */
    private lateinit var viewModel: AccountClosureViewModel
    private lateinit var account: Account


    /**
     * Assigned in onCreateView; every other access happens from onViewCreated onward or from
     * observers tied to viewLifecycleOwner.
     */
    private var binding: FragmentIneligibleScenariosBinding by viewLifecycleProperty()

    /**
     * Registered in a field initializer so registration happens before the fragment starts, as the
     * Activity Result API requires. Every result, whatever its code, routes to
     * onActivityResultReceived.
     */
    val resultLauncher =
        registerForActivityResult(StartActivityForResult()) { onActivityResultReceived(it) }

    /**
     * Built at construction, but the listener's callbacks read viewModel only when a row is
     * tapped, which can happen only after onCreate has assigned it and showAccountsList has
     * attached the adapter.
     */
    private val adapter =
        ItemListAdapter().apply {
            setOnItemClickListener(object :
                DirectDebitClosureCallback(
                ),
                AgreementCallback {
                // Marks the linked account as pending before handing the row to the activity, so
                // the view model reflects the selection first.
                override fun handleDirectDebitAccount(directDebitDisplayAccount: DirectDebitDisplayAccount) {
                    viewModel.markLinkedPending()
                    (activity as? AccountClosureActivity)?.onDirectDebitAccountSelected(
                        directDebitDisplayAccount,
                    )
                }

                // Opens the PayTo agreement screen through resultLauncher, so returning from it
                // restarts the flow at ELIGIBILITY_CHECK.
                override fun onAgreementSelected(agreementId: String) {
                    viewModel.trackEvent("savings_closure_tap_manage_payto")
                    activityLauncher.launchFragmentWithResult(
                        this@IneligibleScenariosFragment2,
                        appNavigator.openPayToAgreement(
                            agreementId,
                        ),
                        resultLauncher,
                    )
                }
            })
        }

    /**
     * Shares its behaviour with retryClosureInProgress and the go-to-accounts actions: each one
     * only navigates to the dashboard.
     */
    private fun retryUnclearedFunds() {
        viewModel.navigateToDashboard()
    }

    private fun onGoToAccountsTapped(view: View) {
        viewModel.trackEvent("savings_closure_tap_go_to_accounts_btn")
        viewModel.navigateToDashboard()
    }

    /**
     * Uses a hard cast, so a host other than AccountClosureActivity throws ClassCastException
     * here.
     */
    private fun onCancelClick(view: View) {
        viewModel.trackEvent("savings_closure_tap_cancel_button")
        (requireActivity() as AccountClosureActivity).finish()
    }

    /**
     * Runs on every emission of the combined direct debit rows and mandates state. Only Success
     * renders the list. Idle is treated as a failure, and Loading just shows the header spinner.
     */
    private fun onAccountsLoaded(
        directDebit: List<DirectDebitDisplayAccount>,
        mandatesState: AccountClosureViewModel.ClosureMandatesState,
    ) {
        when (mandatesState) {
            is AccountClosureViewModel.ClosureMandatesState.Success -> {
                showLoading(false)
                val rows = mutableListOf<BaseItem<*, *>>()
                when {
                    // One direct debit fires the one-debit event and two or more fire the other
                    // event. With zero debits, for example when only an agreement code was
                    // returned, no debit event fires.
                    directDebit.size == 1 -> analytics.trackEvent(SavingsClosureAnalytics.IneligibleOneDirectDebitEvent())
                    directDebit.size > 1 -> analytics.trackEvent(SavingsClosureAnalytics.IneligibleTwoDirectDebitEvent())
                }


                // Debits are sorted by bsbWithAccountNumber and placed before agreement rows, so
                // the list order stays stable across emissions.
                val directDebitItems =
                    directDebit.sortedWith(DirectDebitComparator()).map {
                        DdRowItem(it)
                    }
                val paymentAgreementItems =
                    mandatesState.mandates.toScenarioItems(stringProvider)
                rows += directDebitItems
                rows += paymentAgreementItems


                // Each label exists only when its list is non-empty. Labels A and B become "A and
                // B" with the first letter capitalised. A single label stands alone, and no labels
                // give an empty subtitle.
                val directDebitLabel =
                    if (directDebit.isNotEmpty()) {
                        getQuantityString(PluralIds.directDebitCount, directDebit.size)
                    } else {
                        null
                    }

                val paymentAgreementLabel =
                    if (paymentAgreementItems.isNotEmpty()) {
                        getQuantityString(PluralIds.paymentAgreementCount, paymentAgreementItems.size)
                    } else {
                        null
                    }

                val subtitleLabel =
                    listOfNotNull(directDebitLabel, paymentAgreementLabel)
                        .joinToString(" and ")
                        .capitalizeFirst()

                binding.footerBinding.subtitleText.text = subtitleLabel
                // Replaces the whole list on each Success emission rather than appending, so
                // repeated emissions do not duplicate rows.
                adapter.setItems(rows)
            }

            AccountClosureViewModel.ClosureMandatesState.Idle -> {
                showGenericError()
            }

            AccountClosureViewModel.ClosureMandatesState.Loading -> {
                showLoading(true)
            }
        }
    }

    /**
     * Retry reloads the steps flow from the view model, and the secondary action leaves for the
     * dashboard. The error view's own back button config is used because showErrorLayout hides the
     * screen's back arrow.
     */
    private fun showGenericError() {
        showErrorLayout()
        binding.errorState.showStatus(
            icon = IconIds.errorIcon,
            title = getString(ResourceIds.closureErrorTitle),
            primaryCta =
                MBErrorStatusView.CallToAction(
                    getString(ResourceIds.retryLabel),
                    {
                        analytics.trackEvent(SavingsClosureAnalytics.RetryErrorTapEvent())
                        viewModel.loadStepsFlow()
                    },
                ),
            secondaryCta =
                MBErrorStatusView.CallToAction(
                    getString(ResourceIds.goToAccountsLabel),
                    { viewModel.navigateToDashboard() },
                ),
            backButtonConfig = MBErrorStatusView.BackButtonConfig(MBErrorStatusView.IconType.BACK_ARROW),
        )
    }

    /**
     * Toggles the content and buttons against the header spinner. It never touches errorState, so
     * an error shown earlier stays visible.
     */
    private fun showLoading(show: Boolean) {
        binding.content.isVisible = !show
        binding.buttonLayout.isVisible = !show
        binding.headerBinding.layoutProgress.isVisible = show
    }

    private fun retryClosureInProgress() {
        viewModel.navigateToDashboard()
    }

    /**
     * Drives the separate overlay in detailBinding. This is independent of the header spinner used
     * while mandates load.
     */
    private fun observeProgress() {
        viewModel.getLoadingState().observe(
            viewLifecycleOwner,
            Observer { showProgressOverlay(it) },
        )
    }

    /**
     * The on-screen back arrow clears the closure accounts and reloads the steps flow. It does not
     * defer to the host as onBackPressed does.
     */
    private fun onBackClick(view: View) {
        viewModel.trackEvent("savings_closure_wizard_tap_goback_button")
        viewModel.clearClosureAccounts()
        viewModel.loadStepsFlow()
    }

    private fun showContactMessage() {
        activity?.contactSupport(getString(ResourceIds.contactSupportMessage))
    }

    /**
     * Hides every normal section, including the back arrow, so that only the error status view
     * remains.
     */
    private fun showErrorLayout() {
        binding.headerBinding.layoutProgress.isVisible = false
        binding.content.isVisible = false
        binding.imgBackArrow.isVisible = false
        binding.buttonLayout.isVisible = false
        binding.errorState.isVisible = true
    }

    /**
     * The result's code and data are ignored; any return re-runs the eligibility check step.
     */
    private fun onActivityResultReceived(it: ActivityResult) {
        viewModel.moveToStep(AccountClosureStep.ELIGIBILITY_CHECK)
    }

    /**
     * The when picks the first matching code in a fixed priority, so codes [UNCLEARED_FUNDS,
     * CLOSURE_LOCK] show the lock screen. When codes is null, only the subtitle visibility
     * changes.
     */
    private fun bindEligibility(accountClosureEligibilityData: AccountClosureEligibilityV3Data) {
        binding.ineligibleSubtitleText.setVisibleOrInvisible(true)

        val codes = accountClosureEligibilityData.code
        if (codes != null) {
            a_2.a.v("IneligibleScenariosSavingsFragment").a("Account ${account.accountNumber} eligibility codes: $codes")

            when {
                codes.contains(ClosureEligibilityCode.CLOSURE_IN_PROGRESS) -> {
                    showErrorLayout()
                    binding.errorState.showStatus(
                        icon = IconIds.pendingIcon,
                        title = getString(ResourceIds.closureInProgressTitle),
                        content = getString(ResourceIds.closureInProgressMessage),
                        primaryCta =
                            MBErrorStatusView.CallToAction(
                                getString(ResourceIds.goToAccountsLabel),
                                {
                                    retryClosureInProgress()
                                },
                            ),
                        backButtonConfig = MBErrorStatusView.BackButtonConfig(MBErrorStatusView.IconType.BACK_ARROW),
                    )
                }

                codes.contains(ClosureEligibilityCode.ROLE_NOT_ELIGIBLE_TO_CLOSE_ACCOUNT) -> {
                    // This is the only branch that records a screen view, using the selected
                    // account.
                    SavingsClosureAnalytics.trackScreenView(analytics, account)
                    showErrorLayout()

                    binding.errorState.showStatus(
                        icon = IconIds.errorIcon,
                        title = getString(ResourceIds.closureErrorTitle),
                        primaryCta =
                            MBErrorStatusView.CallToAction(
                                getString(ResourceIds.goToAccountsLabel),
                                {
                                    analytics.trackEvent(SavingsClosureAnalytics.GoToAccountsTapEvent())
                                    viewModel.navigateToDashboard()
                                },
                            ),
                        backButtonConfig = MBErrorStatusView.BackButtonConfig(MBErrorStatusView.IconType.BACK_ARROW),
                    )
                }

                // The locked screen is the only status that offers contact support as a secondary
                // action.
                codes.contains(ClosureEligibilityCode.CLOSURE_LOCK) -> {
                    showErrorLayout()
                    binding.errorState.showStatus(
                        icon = IconIds.errorIcon,
                        title = getString(ResourceIds.closureLockedTitle),
                        primaryCta =
                            MBErrorStatusView.CallToAction(
                                getString(ResourceIds.goToAccountsLabel),
                                {
                                    viewModel.navigateToDashboard()
                                },
                            ),
                        secondaryCta =
                            MBErrorStatusView.CallToAction(
                                getString(ResourceIds.contactUsLabel),
                                {
                                    onContactSupportClick()
                                },
                            ),
                        backButtonConfig = MBErrorStatusView.BackButtonConfig(MBErrorStatusView.IconType.BACK_ARROW),
                    )
                }

                codes.contains(ClosureEligibilityCode.UNCLEARED_FUNDS) -> {
                    showErrorLayout()
                    binding.errorState.showStatus(
                        icon = IconIds.pendingIcon,
                        title = getString(ResourceIds.unclearedFundsTitle),
                        primaryCta =
                            MBErrorStatusView.CallToAction(
                                getString(ResourceIds.goToAccountsLabel),
                                {
                                    retryUnclearedFunds()
                                },
                            ),
                        backButtonConfig = MBErrorStatusView.BackButtonConfig(MBErrorStatusView.IconType.BACK_ARROW),
                    )
                }

                // Either code, or both, lead to the accounts list instead of a status screen.
                codes.contains(ClosureEligibilityCode.DIRECT_DEBIT_ASSOCIATION) ||
                    codes.contains(ClosureEligibilityCode.ACTIVE_PAYMENT_AGREEMENT_PRESENT) -> {
                    // A direct debit code without any debit accounts cannot be listed, so it shows
                    // the generic error. An agreement-only response continues with an empty debit
                    // list.
                    if (codes.contains(ClosureEligibilityCode.DIRECT_DEBIT_ASSOCIATION) &&
                        accountClosureEligibilityData.directDebitAccounts.isNullOrEmpty()
                    ) {
                        showGenericError()
                        return
                    }
                    // Duplicate codes are counted once
                    val count =
                        codes.toSet().count {
                            it == ClosureEligibilityCode.DIRECT_DEBIT_ASSOCIATION ||
                                it == ClosureEligibilityCode.ACTIVE_PAYMENT_AGREEMENT_PRESENT
                        }
                    when {
                        count > 1 ->
                            viewModel.trackEvent(
                                "MULTIPLE_INELIGIBLE",
                            )

                        codes.contains(ClosureEligibilityCode.DIRECT_DEBIT_ASSOCIATION) ->
                            viewModel.trackEvent(
                                "savings_closure_ineligible_direct_debit",
                            )

                        codes.contains(ClosureEligibilityCode.ACTIVE_PAYMENT_AGREEMENT_PRESENT) ->
                            viewModel.trackEvent(
                                "savings_closure_payment_agreement",
                            )
                    }

                    val directDebitAccounts =
                        accountClosureEligibilityData.directDebitAccounts
                            ?: emptyList()

                    // Hands the debits to the view model, which backs getDirectDebitRows.
                    // loadMandates receives whether the agreement code was present.
                    viewModel.mapDirectDebit(directDebitAccounts)
                    viewModel.loadMandates(
                        codes.contains(
                            ClosureEligibilityCode.ACTIVE_PAYMENT_AGREEMENT_PRESENT,
                        ),
                    )
                    showAccountsList()
                }

                else -> {
                    // This covers a non-null code list that matches none of the handled codes,
                    // including an empty list.
                    showGenericError()
                }
            }
        }
    }

    private fun onContactSupportClick() {
        showContactMessage()
    }

    /**
     * Uses setVisibleOrInvisible rather than isVisible, which the header spinner uses.
     */
    private fun showProgressOverlay(show: Boolean) {
        binding.detailBinding.layoutProgress.setVisibleOrInvisible(show)
    }

    /**
     * Title and content are joined by one space, each in its own style. For example, "Label" and
     * "value" give "Label value".
     */
    private fun buildLabeledText(
        title: String,
        content: String,
    ): SpannableStringBuilder =
        SpannableStringBuilder().apply {
            appendStyledText(requireContext(), title, ColorRes.labelStyle)
            append(" ")
            appendStyledText(requireContext(), content, ColorRes.valueStyle)
        }

    /**
     * Starts with the spinner on until the first Success arrives. It swaps the close button for
     * go-to-accounts and attaches the shared adapter. A new observer is added on each call, and
     * bindEligibility calls this once per view.
     */
    private fun showAccountsList() {
        showLoading(true)
        binding.btnGoToAccounts.setVisibleOrInvisible(true)
        binding.btnClose.setVisibleOrInvisible(false)
        binding.footerBinding.root.isVisible = true

        binding.footerBinding.titleText.adapter = adapter

        // combineLatest yields pairs of rows and mandates state, which are destructured here and
        // passed to onAccountsLoaded.
        viewModel.getDirectDebitRows().combineLatest(
            viewModel.getMandatesState(),
        ).observe(viewLifecycleOwner) { (directDebitRows, mandatesState) ->
            onAccountsLoaded(
                directDebitRows,
                mandatesState,
            )
        }
    }

    /**
     * The system back action clears the closure accounts, then leaves the result to the base
     * class. Unlike the back arrow, it does not reload the steps flow.
     */
    override fun onBackPressed(): Boolean {
        viewModel.trackEvent("savings_closure_wizard_tap_goback_button")
        viewModel.clearClosureAccounts()
        return super.onBackPressed()
    }

    /**
     * Injection runs before super.onCreate so the injected fields exist for anything the base
     * class does during creation. It assumes the context is an AccountClosureActivity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (context as AccountClosureActivity).accountClosureUseCaseComponent.inject(this)
        super.onCreate(savedInstanceState)
        viewModel =
            ViewModelProvider(activity as AccountClosureActivity)[AccountClosureViewModel::class.java]

        // Each field is assigned only if the view model already holds a value. Otherwise the
        // lateinit stays unset, and reading it in onViewCreated throws.
        viewModel.getEligibilityResponse().value?.data?.let { accountClosureEligibilityData = it }
        viewModel.getSelectedAccount()?.let { account = it }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflated without a parent container, and kept in the lifecycle-bound property.
        binding = FragmentIneligibleScenariosBinding.inflate(inflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the navigation bar is disabled again after returning from
        // another screen.
        viewModel.setNavigationBarEnabled(false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.helperText.text = getString(ResourceIds.accountTitleFormat, account.getNicknameOrProduct())

        // If the BSB cannot be formatted, the caption keeps its layout default. The same applies
        // to a null account number or name below.
        BsbFormatter.formatBsb(account.bsb)?.let {
            binding.captionText.text = buildLabeledText(
                resources.getString(ResourceIds.bsbLabel),
                it,
            )
        }
        account.accountNumber?.let {
            binding.subtitleText.text = buildLabeledText(
                resources.getString(ResourceIds.accountNumberLabel),
                it,
            )
        }
        account.accountName?.let {
            binding.titleText.text = buildLabeledText(
                resources.getString(ResourceIds.accountNameLabel),
                it,
            )
        }
        binding.imgBackArrow.setOnClickListener { onBackClick(it) }
        binding.btnClose.setOnClickListener { onCancelClick(it) }
        binding.btnGoToAccounts.setOnClickListener { onGoToAccountsTapped(it) }
        // Called only after the account details and click listeners are set. The progress overlay
        // observer is attached afterwards.
        bindEligibility(accountClosureEligibilityData)
        observeProgress()
    }

    /**
     * compareValues orders a null bsbWithAccountNumber before any non-null value.
     */
    private class DirectDebitComparator : Comparator<DirectDebitDisplayAccount> {
        override fun compare(
            o1: DirectDebitDisplayAccount,
            o2: DirectDebitDisplayAccount,
        ): Int {
            return compareValues(o1.bsbWithAccountNumber, o2.bsbWithAccountNumber)
        }
    }

    companion object {
        /**
         * Returns a new instance with no arguments, because this fragment reads all of its inputs
         * from the shared view model.
         */
        fun create() = IneligibleScenariosFragment2()
    }
}

/*
 * Runs an account-closure flow in one activity by showing one fragment per step in a shared
 * container, with each step chosen by observers on a view model. The view model publishes step
 * lists, eligibility status, MFA results, loan repayment data and navigation intents. The activity
 * turns each into a fragment transaction, an error screen or a child activity started for a
 * result. Those results come back through onActivityResult under request codes 146, 147 and 185
 * and are fed into the view model, which can then emit new steps. Injection runs first in onCreate
 * so the lazy view model can find its lateinit factory.
 */
package au.com.valrevan.accountclosure.view.activity

import accountclosure.AccountClosureStep
import accountclosure.ineligible.AccountClosureFragment
import accountclosure.ineligible.ClosureOnlyAccountFragment
import accountclosure.ineligible.EligibilityCheckFragment
import accountclosure.ineligible.EligibleScenariosFragment
import accountclosure.ineligible.IneligibleScenariosFragment2
import accountclosure.ineligible.IneligibleScenariosFragment
import accountclosure.ineligible.NegativeBalanceFragment
import accountclosure.ineligible.SavingsClosureSuccessFragment
import accountclosure.ineligible.SavingsSelectPayingToFragment
import app.accountclosure.AccountClosureViewModel
import app.accountclosure.DirectDebitDisplayAccount
import app.accountclosure.EligibilityState
import app.accountclosure.di.AccountClosureModule
import app.accountclosure.di.AccountClosureInjector
import cards.mapper.DaggerAccountClosureInjector
import app.directdebit.AccountCloseType
import app.intents2.IntentNavigator
import app.resources5.ResourceIds
import app.resources5.ViewIds
import resources.AnimIds
import app.res.ids2.IconIds
import binding.ErrorStatusBinding
import app.util2.isAtLeastAndroid13
import app.util3.Status2 as Status
import app.util3.ViewModelFactory
import app.util3.getAppComponent
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import au.com.valrevan.carloan.activity.CarLoanDirectDebitActivity
import au.com.valrevan.mfa.model.AccountClosureMfaRequestResult
import au.com.valrevan.mfa.view.activity.ValrevanMfaChallengeActivity
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.payment.model.RepaymentAndAccount
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import au.com.valrevan.widget.MBErrorStatusView
import com.valrevan.service.api.payment.model.RecipientDto
import app.core.ApiException2 as ApiException
import savings.closure.SavingsClosureAnalytics
import javax.inject.Inject

internal class AccountClosureActivity : BaseActivity() {

    /**
     * Resolved lazily through viewModelFactory, which is lateinit, so any access before
     * injectDependencies has run throws UninitializedPropertyAccessException.
     */
    private val viewModel: AccountClosureViewModel by viewModels { viewModelFactory }

    private lateinit var binding: ErrorStatusBinding

    /**
     * Readable from outside, but only assigned inside this class, by injectDependencies.
     */
    lateinit var accountClosureUseCaseComponent: AccountClosureInjector
        private set
    @Inject
    lateinit var mBankingAppNavigator: IntentNavigator
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<AccountClosureViewModel>

    companion object {
        // Stores the account under the "account" key, which getAccountFromIntent reads back with
        // the same key.
        fun createIntent(context: Context, account: Account): Intent {
            return Intent(context, AccountClosureActivity::class.java).apply {
                val bundle = Bundle()
                bundle.putSerializable("account", account)
                putExtras(bundle)
            }
        }
    }

    /**
     * The topmost fragment gets the first chance to consume back when it is an
     * AccountClosureFragment and returns true. Otherwise the default back handling is never
     * called. The view model reloads the step flow instead, and the new steps reach
     * handleFlowSteps through the getSteps observer.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.fragments.size > 0) {
            val fragment = supportFragmentManager.fragments.last()
            if (fragment is AccountClosureFragment) {
                if (fragment.onBackPressed()) {
                    return
                }
            }
        }
        viewModel.loadStepsFlow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)
        binding = ErrorStatusBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The loading overlay stays visible until showStep, showClosureError or launchMfaChallenge
        // hides it.
        setLoadingVisible(true)
        getAccountFromIntent()?.let {
            // The view model keeps its state across recreation, so the selected account is seeded
            // only on first creation; this keeps a restored flow from being reset.
            if (savedInstanceState == null) {
                viewModel.setSelectedAccount(it)
                viewModel.setClosureAccounts(it, true)
            }
        }

        observeViewModel()
    }

    /**
     * The list must not be empty, because last() throws NoSuchElementException on an empty list.
     * popBackStackImmediate(name, 0) pops the entries above the newest entry with that name and
     * returns true if it popped any. For a back stack [ELIGIBILITY_CHECK, ELIGIBLE,
     * CLOSURE_RESULT] and steps ending in ELIGIBLE, it pops CLOSURE_RESULT and stops there. It
     * returns false when no entry has the name or nothing lies above it, and every step in the
     * list is then shown in order.
     */
    private fun handleFlowSteps(accountClosureFlowSteps: List<AccountClosureStep>) {
        // Return to the last step if it is already on the back stack, otherwise show each step
        if (!supportFragmentManager.popBackStackImmediate(
                accountClosureFlowSteps.last().name,
                0
            )
        ) {
            // Each step gets its own transaction and back-stack entry, so earlier steps sit
            // beneath later ones. For example, [ELIGIBILITY_CHECK, ELIGIBLE] leaves ELIGIBLE on
            // top, with ELIGIBILITY_CHECK one back press below it.
            accountClosureFlowSteps.forEach { accountClosureFlowStep ->
                when (accountClosureFlowStep) {
                    AccountClosureStep.ACCOUNT_CLOSURE_START,
                    AccountClosureStep.ACCOUNT_CLOSURE_FINISH -> {
                        // finish() does not stop the loop, so any steps after this one in the same
                        // list still commit their transactions.
                        finish()
                    }
                    AccountClosureStep.NEGATIVE_BALANCE -> {
                        showStep(
                            NegativeBalanceFragment.newInstance().withFlowStep(accountClosureFlowStep),
                            accountClosureFlowStep
                        )
                    }
                    AccountClosureStep.ELIGIBILITY_CHECK -> {
                        showStep(
                            EligibilityCheckFragment.newInstance().withFlowStep(accountClosureFlowStep),
                            accountClosureFlowStep
                        )
                    }
                    AccountClosureStep.ELIGIBLE -> {
                        showStep(
                            EligibleScenariosFragment.newInstance().withFlowStep(accountClosureFlowStep),
                            accountClosureFlowStep
                        )
                    }
                    AccountClosureStep.NOT_ELIGIBLE_SAVINGS -> {
                        showStep(
                            IneligibleScenariosFragment.newInstance().withFlowStep(accountClosureFlowStep),
                            accountClosureFlowStep
                        )
                    }
                    AccountClosureStep.NOT_ELIGIBLE_OTHER_ACCOUNTS -> {
                        showStep(
                            IneligibleScenariosFragment2.create().withFlowStep(accountClosureFlowStep),
                            accountClosureFlowStep
                        )
                    }
                    AccountClosureStep.FINAL_ACCOUNT -> {
                        showStep(
                            ClosureOnlyAccountFragment.newInstance().withFlowStep(accountClosureFlowStep),
                            accountClosureFlowStep
                        )
                    }
                    AccountClosureStep.CHOOSE_NOMINATED_ACCOUNT_SAVINGS_ACCOUNT_CLOSURE -> {
                        showStep(
                            SavingsSelectPayingToFragment.create().withFlowStep(accountClosureFlowStep),
                            accountClosureFlowStep
                        )
                    }
                    AccountClosureStep.CLOSURE_RESULT -> {
                        showStep(
                            SavingsClosureSuccessFragment.create().withFlowStep(accountClosureFlowStep),
                            accountClosureFlowStep
                        )
                    }
                    AccountClosureStep.OPEN_DASHBOARD -> {
                        // Leaves the flow for the home screen and does not add a fragment.
                        navigateHome(true)
                    }
                    AccountClosureStep.NOT_FOUND -> {
                        // not found
                    }
                }
            }
        }
    }

    private fun getAccountFromIntent(): Account? {
        // Yields null when the extra is missing, and getAccountFromIntent()?.let in onCreate then
        // skips seeding the view model.
        return intent.getSerializableExtra("account") as Account?
    }

    /**
     * Replaces the content with an error status. Retry starts the MFA challenge again with the
     * same activity id, and close goes home. Each button records its analytics event before
     * acting.
     */
    private fun showClosureError(activityId: String) {
        setLoadingVisible(false)
        binding.errorStatusView.showStatus(
            icon = IconIds.ERROR,
            title = getString(ResourceIds.error_title),
            content = getString(ResourceIds.error_message),
            primaryCta = MBErrorStatusView.CallToAction(
                getString(ResourceIds.retry_text)
            ) {
                analytics.trackEvent(SavingsClosureAnalytics.RetryErrorTapEvent())
                launchMfaChallenge(activityId)
            },
            secondaryCta = MBErrorStatusView.CallToAction(
                getString(ResourceIds.close_text)
            ) {
                analytics.trackEvent(SavingsClosureAnalytics.GoToAccountsErrorEvent())
                navigateHome(true)
            }
        )
    }

    private fun observeViewModel() {
        // DENIED and CHALLENGE_REQUIRED act only when the view model has an activity id; with a
        // null id neither shows anything. Any other state, including the CANCEL set below, is
        // ignored here.
        viewModel.getClosureStatus().observe(this, Observer {
            when (it) {
                EligibilityState.DENIED -> {
                    viewModel.getActivityId()?.let { id -> showClosureError(id) }
                }
                EligibilityState.CHALLENGE_REQUIRED -> {
                    viewModel.getActivityId()?.let { id -> launchMfaChallenge(id) }
                }
                else -> {
                    // do nothing
                }
            }
        })
        // Also receives results written by onActivityResult for request 146, so the outcome of the
        // challenge activity is handled here. Success resubmits the closure with the response data
        // that came back from the challenge.
        viewModel.getMfaResult().observe(
            this,
            Observer {
                when (it) {
                    is AccountClosureMfaRequestResult.Success -> {
                        viewModel.submitCloseAccount(it.closeAccountResponseData, true)
                    }
                    is AccountClosureMfaRequestResult.Fail -> {
                        viewModel.trackEvent("savings_closure_error_mfa_declined")
                    }
                    is AccountClosureMfaRequestResult.Cancel -> {
                        viewModel.setClosureStatus(EligibilityState.CANCEL)
                        viewModel.trackEvent("savings_closure_error_mfa_cancelled")
                    }
                    else -> {}
                }
            }
        )
        viewModel.getDefaultRepayment().observe(
            this,
            Observer {
                // Only the first repayment is used; an empty repayments list throws
                // NoSuchElementException. The loan account is read from the view model, so
                // onDirectDebitAccountSelected must have stored it first.
                val intent = CarLoanDirectDebitActivity.createIntent(
                    this,
                    RepaymentAndAccount(it.repayments.first(), viewModel.directDebitLoanAccount, true),
                    AccountCloseType.SAVINGS_ACCOUNT_CLOSURE
                )
                // Request 147 reloads the step flow only when the direct debit screen returns
                // RESULT_OK.
                activityLauncher.startActivityForResult(this, intent, 147)
            }
        )
        viewModel.getOffsetRepayment().observe(
            this,
            Observer {
                // Same as the default repayment path, except it builds the intent through the
                // navigator and passes false.
                val intent = mBankingAppNavigator.openDirectDebit(
                    RepaymentAndAccount(it.repayments.first(), viewModel.directDebitLoanAccount, false),
                    AccountCloseType.SAVINGS_ACCOUNT_CLOSURE
                )
                activityLauncher.startActivityForResult(this, intent, 147)
            }
        )
        viewModel.getSteps().observe(
            this,
            Observer {
                // Only SUCCESS with non-null data changes the screen; ERROR and LOADING emissions
                // are passed on to clearSteps without any other effect.
                when (it.status) {
                    Status.SUCCESS -> {
                        it.data?.let { steps -> handleFlowSteps(steps) }
                    }
                    Status.ERROR -> {
                    }
                    Status.LOADING -> {
                    }
                }
                // Runs after every emission, whatever its status.
                viewModel.clearSteps(it)
            }
        )

        viewModel.getNavigationIntent().observe(
            this,
            Observer {
                // A null intent is ignored. A non-null one is started under request 185, whose
                // result is read back as a RecipientDto.
                it?.let { intent ->
                    activityLauncher.startActivityForResult(this, intent, 185)
                }
            }
        )
    }

    /**
     * With a fragment, it replaces the container content and records a back-stack entry. Both the
     * fragment tag and the entry name are the step name, and handleFlowSteps pops to that name.
     * With null, it removes whatever is in the container without adding a back-stack entry. The
     * animation pairs are enter/exit going forward and enter/pop_exit on pop.
     */
    fun showStep(fragment: Fragment?, step: AccountClosureStep) {
        setLoadingVisible(false)
        supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .setCustomAnimations(
                AnimIds.enter_anim, AnimIds.exit_anim,
                AnimIds.enter_anim, AnimIds.pop_exit_anim
            )
            .apply {
                if (fragment != null) {
                    val fragmentTag = step.name
                    replace(ViewIds.fragment_container, fragment, fragmentTag)
                    addToBackStack(fragmentTag)
                } else {
                    supportFragmentManager.findFragmentById(ViewIds.fragment_container)
                        ?.let {
                            remove(it)
                        }
                }
            }
            .commit()
    }

    fun injectDependencies() {
        accountClosureUseCaseComponent =
            DaggerAccountClosureInjector.builder()
                .appComponent(getAppComponent(this))
                .accountClosureModule(AccountClosureModule())
                .build()

        accountClosureUseCaseComponent.injectAccountClosureActivity(this)
    }

    fun launchMfaChallenge(activityId: String) {
        setLoadingVisible(false)
        // Request 146 sends the activity id and closure type to the challenge screen. Its
        // parcelable result is posted to getMfaResult.
        activityLauncher.startActivityForResult(
            activity = this,
            intent = ValrevanMfaChallengeActivity.createIntent(
                context = this,
                activityId = activityId,
                action = viewModel.getClosureType()
            ),
            requestCode = 146
        )
    }

    /**
     * Throws ApiException when the selected entry has no loan account. The loan account is stored
     * on the view model before repayLoan because both repayment observers read
     * viewModel.directDebitLoanAccount when building RepaymentAndAccount. Car loans ask for
     * "default" and home loans for "repayment"; any other account type ends the payment flow.
     */
    fun onDirectDebitAccountSelected(directDebitDisplayAccount: DirectDebitDisplayAccount) {
        val directDebitLoanAccount = directDebitDisplayAccount.directDebitLoanAccount
            ?: throw ApiException("Cannot find directDebitLoanAccount")
        if (directDebitLoanAccount.isCarLoanAccount()) {
            viewModel.directDebitLoanAccount = directDebitLoanAccount
            viewModel.repayLoan(directDebitLoanAccount.resourceId, "default")
        } else if (directDebitLoanAccount.isHomeLoanAccount()) {
            viewModel.directDebitLoanAccount = directDebitLoanAccount
            viewModel.repayLoan(directDebitLoanAccount.resourceId, "repayment")
        } else {
            dismissPaymentFlow()
        }
    }

    fun setLoadingVisible(isVisible: Boolean) {
        if (isVisible) {
            // The overlay is the status include root, so hiding it uses gone rather than invisible
            // and frees its layout space.
            binding.statusInclude.root.setVisible()
        } else {
            binding.statusInclude.root.setGone()
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 146 does not check resultCode; any parcelable result under "extras_result" is
        // posted. Request 147 acts only on RESULT_OK.
        when (requestCode) {
            146 -> {
                data?.extras?.getParcelable<AccountClosureMfaRequestResult>("extras_result")?.let {
                    viewModel.getMfaResult().value = it
                }
            }
            147 -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.loadStepsFlow()
                }
            }
            185 -> {
                val recipient =
                    if (isAtLeastAndroid13()) {
                        data?.extras?.getSerializable("extras_result", RecipientDto::class.java)
                    } else {
                        data?.extras?.getSerializable("extras_result")
                    } as? RecipientDto
                recipient?.let {
                    viewModel.selectRecipient(it)
                }
            }
        }
    }
}

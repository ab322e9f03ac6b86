/*
 * Hosts the offset account application flow as a stack of step fragments driven by the view
 * model's step list. onCreate builds the Dagger component with the intent extras, injects the
 * fields, and only then observes the view model, whose factory comes from injection. Each
 * successful steps result either pops back to the last step's existing back stack entry or walks
 * the steps in order. Walking a step may push a form fragment, finish, open the new account's
 * details, or go home. Back presses ask the view model to reload the steps rather than popping
 * fragments directly, and errors show a generic toast.
 */
package au.com.valrevan.banking.offset.view.activity

import app.intents2.IntentNavigator
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.widget.ToastHelper
import ui.binding.ImageBannerBinding
import offset.di.OffsetComponent as DaggerOffsetComponent
import offset.di.OffsetComponent2 as OffsetComponent
import offset.di.OffsetModule
import app.offset.view.BaseTransitionFragment
import app.offset.view.OpenAccountOffsetFragment
import app.offset.navigation.OffsetApplicationStep
import app.offset.navigation.OffsetFlowNavigator
import offsetres.OffsetIds
import offsetres.OffsetStrings
import app.offset3.OffsetApplicationViewModel
import app.util3.Resource
import app.util3.Status2 as Status
import app.util3.ViewModelFactory2 as ViewModelFactory
import app.util3.getAppComponent

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels
import androidx.fragment.app.Fragment

import javax.inject.Inject

class OffsetApplicationActivity : BaseActivity() {

    @Inject
    lateinit var offsetAnalytics: OffsetFlowNavigator

    @Inject
    lateinit var bankingAppNavigator: IntentNavigator

    /**
     * Assigned in onCreate. Reading it earlier throws because it is lateinit.
     */
    lateinit var binding: ImageBannerBinding

    @Inject
    lateinit var offsetViewModelFactory: ViewModelFactory<OffsetApplicationViewModel>

    /*
        The viewModel is initialised at the time it is used. Right now, it's after the
        component is resolved (in onCreate).
     */
    private val viewModel: OffsetApplicationViewModel by viewModels { offsetViewModelFactory }

    /**
     * The getter is public but the value is assigned only in setupComponent.
     */
    lateinit var offsetComponent: OffsetComponent
        private set

    /**
     * Each extra is read from the launching intent on first access, which happens in
     * setupComponent. A missing extra gives null.
     */
    private val productIdLazy by lazy {
        intent?.getStringExtra(INTENT_PRODUCT_ID)
    }

    private val applicationIdLazy by lazy {
        intent?.getStringExtra(INTENT_APPLICATION_ID)
    }

    private val preselectedResourceIdLazy by lazy {
        intent?.getStringExtra(INTENT_PRESELECTED_MORTGAGE_ACCOUNT_RESOURCE_ID)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The component is built and the fields injected before super.onCreate, so they are set
        // for anything super.onCreate triggers. The view model is created later, in
        // observeViewModel, once offsetViewModelFactory holds a value.
        setupComponent()
        super.onCreate(savedInstanceState)
        binding = ImageBannerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        observeViewModel()
    }

    override fun onPause() {
        super.onPause()

        // Focus is cleared while paused, and onResume asks whatever view holds focus to request it
        // again.
        currentFocus?.clearFocus()
    }

    override fun onResume() {
        super.onResume()

        currentFocus?.requestFocus()
    }

    /**
     * super.onBackPressed is never called, so back navigation is driven by the reloaded step list.
     * A top BaseTransitionFragment whose shouldHideKeyboardOnScroll returns true swallows the
     * press completely.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.fragments.size > 0) {
            val topFragment = supportFragmentManager.fragments.last() as? BaseTransitionFragment

            if (topFragment != null && topFragment.shouldHideKeyboardOnScroll()) return
        }
        viewModel.loadStepList()
    }

    override fun finishActivity(requestCode: Int) {
        super.finishActivity(requestCode)
        // Besides the base behaviour, this also calls finishAndReleaseLauncher.
        finishAndReleaseLauncher()
    }

    /**
     * Observe the step list from the view model and reacts to changes by
     * either showing an error or navigating to a step.
     */
    private fun observeViewModel() {
        viewModel.steps.observe(this) { handleViewState(it) }
    }

    /**
     * Handles a steps result: navigates through the steps on success, shows an error on failure,
     * then hands the result back to the view model.
     */
    private fun handleViewState(stepsResult: Resource<List<OffsetApplicationStep>>) {
        when(stepsResult.status) {
            Status.SUCCESS -> {
                stepsResult.data?.let { handlePaymentSteps(it) }
            }
            Status.ERROR -> showError()
            Status.LOADING -> {}
        }

        // This runs for every status, LOADING included, after the result has been handled.
        viewModel.resetStepsIfCurrent(stepsResult)
    }

    private fun handlePaymentSteps(paymentSteps: List<OffsetApplicationStep>) {
        // popBackStackImmediate with flag 0 pops to the entry named after the last step and keeps
        // that entry. If it pops anything, the list is not walked. Otherwise every step is handled
        // in order. For example, [PRODUCT_DETAILS, SELECT_ACCOUNT] with neither on the stack
        // commits two replace transactions, each added to the back stack.
        if(supportFragmentManager.popBackStackImmediate(paymentSteps.last().name, 0) == false) {
            for (step in paymentSteps) {
                when(step) {
                    // finish() does not stop the loop, so any later steps in the list are still
                    // handled.
                    OffsetApplicationStep.APPLICATION_START -> finish()
                    OffsetApplicationStep.NOT_FOUND -> showStepFragment(OpenAccountOffsetFragment.newInstance(step), step)
                    OffsetApplicationStep.LOAD_OR_INIT_APPLICATION,
                    OffsetApplicationStep.PRODUCT_DETAILS,
                    OffsetApplicationStep.SELECT_ACCOUNT,
                    OffsetApplicationStep.JOINT_APPLICANT_CONFIRM_APPLICATION,
                    OffsetApplicationStep.SELECT_ACCOUNT_HOLDER,
                    OffsetApplicationStep.SELECT_DEBIT_CARD,
                    OffsetApplicationStep.SOURCE_OF_WEALTH,
                    OffsetApplicationStep.SOURCE_OF_FUND,
                    OffsetApplicationStep.PURPOSE_OF_ACCOUNT,
                    OffsetApplicationStep.OPEN_ACCOUNT -> showStepFragment(OpenAccountOffsetFragment.newInstance(step), step)
                    OffsetApplicationStep.APPLICATION_SUCCESS -> navigateToOffsetAccount()
                    OffsetApplicationStep.OPEN_DASHBOARD -> {
                        navigateHome(true)
                        finish()
                    }
                    OffsetApplicationStep.APPLICATION_FINISHED -> finish()
                    else -> showError()
                }
            }
        }
    }

    private fun navigateToOffsetAccount() {
        // If no opened account is present, an error toast is shown and the activity stays open.
        val offsetAccount = viewModel.requireApplicationDetails().openedOffsetAccountDetails
            ?: return showError()

        startActivity(bankingAppNavigator.accountDetailsIntent(
            resourceId = offsetAccount.resourceId,
            bsb = offsetAccount.bsb,
            accountNumber = offsetAccount.accountNumber,
            accountOpenedSource = "OF001MBLOFF001",
            channelId = offsetAccount.channelId,
        ))

        // Finishes after starting account details, so back does not return to the flow.
        finish()
    }

    private fun showError() {
        val errorMessage = resources.getString(OffsetStrings.genericError)
        showToast(errorMessage, ToastHelper.ToastType.ERROR)
    }

    /**
     * Show a step fragment.
     *
     * @param fragment the fragment to be shown.
     * If null, the fragment currently in the container is removed.
     * @param step a step.
     */
    private fun showStepFragment(fragment: Fragment?, step: OffsetApplicationStep) {
        // Reordering is allowed so that transactions committed back to back in the step loop can
        // be optimised together. Each fragment is tagged and added to the back stack under its
        // step name, which is the name handlePaymentSteps pops to.
        supportFragmentManager
            .beginTransaction()
            .setReorderingAllowed(true)
            .apply {
                if (fragment != null) {
                    replace(OffsetIds.fragmentContainer, fragment, step.name)
                    addToBackStack(step.name)
                } else {
                    // A null fragment removes whatever is in the container, without adding a back
                    // stack entry.
                    val currentFragment = supportFragmentManager.findFragmentById(OffsetIds.fragmentContainer)
                    currentFragment?.let {
                        remove(currentFragment)
                    }
                }
            }
            .commit()
    }

    private fun setupComponent() {
        val appComponent = getAppComponent()
        offsetComponent =
            DaggerOffsetComponent.builder()
                .appComponent(appComponent)
                .module(OffsetModule(productIdLazy, applicationIdLazy, preselectedResourceIdLazy))
                .build()
        offsetComponent.injectActivity(this)
    }

    companion object IntentFactory {
        private const val INTENT_PRODUCT_ID = "offset_product_id"
        private const val INTENT_APPLICATION_ID = "offset_application_id"
        private const val INTENT_PRESELECTED_MORTGAGE_ACCOUNT_RESOURCE_ID = "preselected_mortgage_account_resource_id"

        /**
         * Each extra is put only when its argument is non-null, so the activity's lazy reads
         * return null for any argument left out.
         */
        fun createIntent(context: Context, productId: String? = null, applicationId: String? = null, preselectedMortgageAccountResourceId: String? = null) =
            Intent(context, OffsetApplicationActivity::class.java).apply {
                productId?.let { putExtra(INTENT_PRODUCT_ID, it) }
                applicationId?.let { putExtra(INTENT_APPLICATION_ID, it) }
                preselectedMortgageAccountResourceId?.let { putExtra(INTENT_PRESELECTED_MORTGAGE_ACCOUNT_RESOURCE_ID, it) }
            }
    }
}

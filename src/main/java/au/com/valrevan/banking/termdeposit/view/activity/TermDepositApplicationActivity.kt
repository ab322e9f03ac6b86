/*
 * Runs a term deposit application as a series of fragment steps driven by a view model. onCreate
 * builds the injection component from the product and application ids in the launching intent,
 * injects the fields, hands the view model to the flow navigator, and then observes the view
 * model's step progress. Each successful emission carries a list of steps. The activity first
 * tries to pop back to the first step's back stack entry; only if nothing pops does it act on
 * every step, either swapping the fragment container or leaving the activity. A back press asks
 * the view model to load step items, which drives the next emission.
 */
package au.com.valrevan.banking.termdeposit.view.activity

import app.analytics5.Screen
import app.analytics5.ScreenTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.widget.ToastHelper.ToastType
import ui.binding.ImageOverlayBinding
import app.di9.DaggerTermDepositComponent
import app.di9.TermDepositInjector
import app.di9.TermDepositModule
import app.intents2.IntentNavigator
import app.termdeposit.navigation.TermDepositFlowNavigator
import app.termdeposit.navigation.TermDepositStep
import belrivia.BaseTermDepositApplicationFragment
import belrivia.ExploreYourOptionsFragment
import belrivia.InterestOptionsFragment
import belrivia.NominateAccountToFundFragment
import belrivia.TDOfferSelectionFragment
import belrivia.OpenTDAccountFragment
import belrivia.BelriViaCountriesFragment
import belrivia.BelriViaDetailsFragment
import belrivia.BelriViaResidencyFragment
import belrivia.TaxDetailsFragment
import belrivia.TermDepositApplicationFragment
import belrivia.TermDepositFragment
import belrivia.WhoIsApplyingFragment
import resources.R
import app.util3.Resource
import app.util3.Status
import app.util3.ViewModelFactory2
import app.util3.getAppComponent
import app.termdeposit2.TermDepositViewModel
import javax.inject.Inject

class TermDepositApplicationActivity : BaseActivity() {

    /**
     * Assigned once in injectDependencies, before super.onCreate. Other code can read it but only
     * this class can reassign it.
     */
    lateinit var component: TermDepositInjector
        private set
    lateinit var binding: ImageOverlayBinding

    @Inject
    lateinit var navigator: TermDepositFlowNavigator

    @Inject
    lateinit var dependency: IntentNavigator

    @Inject
    lateinit var termDepositViewModelFactory: ViewModelFactory2<TermDepositViewModel>
    /**
     * The view model is created on first access using the injected factory, so it must not be
     * touched before injectDependencies has run.
     */
    private val viewModelLazy by viewModels<TermDepositViewModel> { termDepositViewModelFactory }
    /**
     * Reads the same extra key that buildIntent writes, and is null when the extra is absent.
     */
    private val productIdLazy by lazy { intent?.getStringExtra("term_deposit_product_id") }
    private val applicationIdLazy by lazy { intent?.getStringExtra("term_deposit_application_id")}

    private fun showPaymentSteps(paymentSteps: List<TermDepositStep>) {
        // popBackStackImmediate with a name and flags 0 removes the entries above the newest entry
        // with that name and returns true only if it popped something. For example, with a stack
        // of [PRODUCT_OFFER, WHO_IS_APPLYING, TAX_DETAILS] and steps [WHO_IS_APPLYING],
        // TAX_DETAILS is popped and no new fragment is added.
        val stepHandled = supportFragmentManager.popBackStackImmediate(paymentSteps.first().name, 0)
        if (!stepHandled) {
                // Steps are handled in list order, and each fragment step commits its own
                // transaction. With several fragment steps, the last one ends up in the container
                // and the earlier ones sit beneath it on the back stack.
                paymentSteps.forEach { currentStep ->
                    when (currentStep) {
                        // finish does not stop the loop, so any later steps in the list are still
                        // handled.
                        TermDepositStep.APPLICATION_START -> {
                            this@TermDepositApplicationActivity.finish()
                        }

                        TermDepositStep.APPLICATION_FINISHED -> {
                            // The acknowledgement screen is tracked before the activity closes.
                            ScreenTracker.trackScreen(Screen.m_td_acknowledgement)
                            this@TermDepositApplicationActivity.finish()
                        }

                        TermDepositStep.NOT_FOUND -> TODO()
                        TermDepositStep.LOAD_OR_INIT_APPLICATION -> showStepFragment(BaseTermDepositApplicationFragment().withFlowStep(currentStep), currentStep)
                        TermDepositStep.PRODUCT_OFFER -> showStepFragment(TDOfferSelectionFragment().withFlowStep(currentStep), currentStep)
                        TermDepositStep.EXPLORE_OPTIONS -> showStepFragment(ExploreYourOptionsFragment().withFlowStep(currentStep), currentStep)
                        TermDepositStep.WHO_IS_APPLYING -> showStepFragment(WhoIsApplyingFragment().withFlowStep(currentStep), currentStep)
                        TermDepositStep.SELECT_ACCOUNT -> showStepFragment(TermDepositApplicationFragment().withFlowStep(currentStep), currentStep)
                        TermDepositStep.NOMINATE_ACCOUNT -> showStepFragment(NominateAccountToFundFragment().withFlowStep(currentStep), currentStep)
                        TermDepositStep.TAX_DETAILS -> {
                            showStepFragment(TaxDetailsFragment().withFlowStep(currentStep), currentStep)
                        }
                        TermDepositStep.OVERSEAS_TAX_RESIDENT -> {
                            showStepFragment(BelriViaResidencyFragment().withFlowStep(currentStep), currentStep)
                        }
                        TermDepositStep.OVERSEAS_TAX_RESIDENT_COUNTRIES -> {
                            showStepFragment(BelriViaCountriesFragment().withStep(currentStep),currentStep)
                        }
                        TermDepositStep.OVERSEAS_TAX_RESIDENT_TIN -> {
                            showStepFragment(BelriViaDetailsFragment().withFlowStep(currentStep), currentStep)
                        }
                        TermDepositStep.INTEREST_AND_MATURITY -> {
                            showStepFragment(InterestOptionsFragment().withFlowStep(currentStep), currentStep)
                        }
                        TermDepositStep.OPEN_ACCOUNT -> showStepFragment(OpenTDAccountFragment().withFlowStep(currentStep), currentStep)
                        // This step reuses the open-account fragment but is tagged with its own
                        // step name, so it gets a separate back stack entry.
                        TermDepositStep.APPLICATION_PENDING -> showStepFragment(OpenTDAccountFragment().withFlowStep(currentStep), currentStep)
                        TermDepositStep.OPEN_DASHBOARD -> {
                            navigateHome()
                            finish()
                        }
                    }
                }
        }
    }

    private fun showError() {
        showToast(message = resources.getString(R.string.error_message), type = ToastType.ERROR)
    }

    /**
     * Both the fragment tag and the back stack entry use the step name, which lets
     * showPaymentSteps find the entry again by name. A null fragment instead removes whatever is
     * in the container; every caller in this class passes a fragment.
     */
    private fun showStepFragment(paymentFragment: Fragment? = null, currentStep: TermDepositStep) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)

        paymentFragment?.let {
           fragmentTransaction.apply {
                replace(R.id.fragment_container, it, currentStep.name)
                addToBackStack(currentStep.name)
            }
        }
            ?: run {
                // Payment Fragment doesn't/shouldn't exist, if it does, lets get rid of it
                supportFragmentManager.findFragmentById(R.id.fragment_container)?.let {
                    fragmentTransaction.remove(it)
                }
            }

        // commit is asynchronous, so the change is applied later on the main thread and not before
        // this method returns.
        fragmentTransaction.commit()

    }

    private fun injectDependencies() {
        // Reading the two lazies here looks up the intent extras, so the module receives nullable
        // ids.
        component = DaggerTermDepositComponent.builder()
            .appComponent(getAppComponent())
            .module(
                TermDepositModule(
                    productIdLazy,
                    applicationIdLazy
                )
            )
            .build()

        // Fills navigator, dependency and termDepositViewModelFactory. All three must be set
        // before the view model is first used.
        component.inject(this)
    }

    private fun observeViewModel() {
        // Because the activity is the lifecycle owner, updates are delivered only while it is at
        // least started.
        viewModelLazy.stepProgress.observe(this) {
            handleViewState(it)
        }
    }

    /**
     * LOADING does nothing, and SUCCESS with null data also does nothing.
     */
    private fun handleViewState(currentStep: Resource<List<TermDepositStep>>) {
        when (currentStep.status) {
            Status.SUCCESS -> {
                currentStep.data?.let {
                    showPaymentSteps(it)
                }
            }

            Status.ERROR -> {
                showError()
            }

            Status.LOADING -> {
            }
        }
        // Runs after every status, including LOADING and ERROR, and passes back the resource that
        // was just handled.
        viewModelLazy.resetSteps(currentStep)
    }

    override fun finishActivity(requestCode: Int) {
        super.finishActivity(requestCode)
        // Runs finishAndReleaseLauncher after the base finishActivity for every request code.
        finishAndReleaseLauncher()
    }

    override fun onBackPressed() {
        // Only the first fragment in the manager's list is checked, and it need not be the one on
        // screen. A TermDepositFragment with isBackEnabled true consumes the press. Otherwise the
        // view model decides the next steps, because super.onBackPressed is never called here.
        if (supportFragmentManager.fragments.isNotEmpty()) {
            when (val fragment = supportFragmentManager.fragments.first()) {
                is TermDepositFragment -> {
                    if (fragment.isBackEnabled) {
                        return
                    }
                }
                else -> Unit
            }
        }
        viewModelLazy.loadStepItems()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the component and injected fields are already
        // set if fragments are restored during that call.
        injectDependencies()
        super.onCreate(savedInstanceState)
        // The navigator gets the view model before observation starts, so navigation calls made
        // through it reach the same view model.
        navigator.setView(viewModelLazy)
        binding = ImageOverlayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        observeViewModel()
    }

    companion object {
        /** The offers screen's way in: a new application for the offered product. */
        fun createIntent(context: Context, offerId: String? = null): Intent = buildIntent(context, productId = offerId)

        /**
         * Each id is added only when it is non-null, so a missing id leaves its extra absent and
         * the matching lazy reads null.
         */
        fun buildIntent(context: Context, productId: String? = null, applicationId: String? = null): Intent {
            return Intent(context, TermDepositApplicationActivity::class.java).also{
                productId?.apply {
                    it.putExtra("term_deposit_product_id", productId)
                }
                applicationId?.apply {
                    it.putExtra("term_deposit_application_id",applicationId)
                }
            }
        }
    }
}

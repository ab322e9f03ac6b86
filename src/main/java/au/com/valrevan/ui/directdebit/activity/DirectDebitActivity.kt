/*
 * Hosts the direct debit flow as a stack of fragments in one container, all sharing a
 * DirectDebitViewModel seeded from the launching intent's "entry_point" and "account_repayment"
 * extras. onCreate injects dependencies, initializes the view model and, on first creation only,
 * adds MyHlDirectDebitFragment as the root. Later screens are pushed with showFragment. Back
 * handling and popFragmentsToRoot look at the topmost fragment to decide whether to finish, pop or
 * delegate. A back-stack listener makes DdAccountSelectionFragment re-observe UI events when it
 * becomes the top fragment again.
 */
package au.com.valrevan.ui.directdebit.activity

import app.directdebit.AccountCloseType
import app.directdebit.addpayee.DDPollingProgressFragment
import app.directdebit.addpayee.DdAccountSelectionFragment
import app.directdebit.addpayee.DdSuccessFragment
import app.directdebit.addpayee.MyHlDirectDebitFragment
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.res.ids2.AttrIds
import au.com.valrevan.repository.payment.model.RepaymentAndAccount
import au.com.valrevan.view.BaseActivity
import app.resources5.ViewIds
import app.ui.binding.FrameContainerBinding
import app.di4.DaggerAppComponent
import app.util3.ViewModelFactory2
import app.util3.getAppComponent
import javax.inject.Inject
import app.intents2.IntentNavigator
import app.directdebit2.DirectDebitViewModel

/**
 * Container activity which handles navigation between direct debit fragments.
 */
class DirectDebitActivity : BaseActivity() {

    /**
     * Dagger jumps in here!
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory2<DirectDebitViewModel>

    /**
     * Tells us how to navigate to the banking function via intent
     */
    @Inject
    lateinit var mBankingAppNavigator: IntentNavigator

    /**
     * View binding containers
     */
    private lateinit var binding: FrameContainerBinding

    /**
     * Initializers
     */
    private val viewModel: DirectDebitViewModel by viewModels(factoryProducer = { viewModelFactory })

    /**
     * Plumb all the dependencies to this class
     */
    private fun injectDependencies() {
        DaggerAppComponent.builder()
            .appComponent(getAppComponent())
            .build()
            .inject(this)
    }

    /**
     * Refresh the top fragment. This is used when a nested fragment has been
     * popped back in the back stack and needs to be refreshed
     */
    private fun refreshTopFragment() {
        // lastOrNull keeps this from throwing when no fragments are attached; only
        // DdAccountSelectionFragment is refreshed, and any other top fragment is left alone.
        val topFragment = supportFragmentManager.fragments.lastOrNull()
        if (topFragment is DdAccountSelectionFragment) {
            topFragment.observeUiEvents()
        }
    }

    /**
     * Add the fragment to the container and the back stack
     */
    fun showFragment(fragment: Fragment) {
        // The fragment's class name is both its tag and its back-stack entry name, so pushing the
        // same class twice gives two entries with the same name; the enter and popExit animations
        // run while the outgoing and returning fragments hold.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                AttrIds.enterAnim,
                AttrIds.holdAnim,
                AttrIds.holdAnim,
                AttrIds.popExitAnim
            )
            .add(ViewIds.fragmentContainer, fragment, fragment::class.java.name)
            .addToBackStack(fragment::class.java.name)
            .commit()
    }

    /**
     * Open the contact us page
     */
    fun openFacility(facilityId: String) {
        // Finishing right after the launch removes this flow from the task, so backing out of the
        // contact page does not return here.
        activityLauncher2.launch(this, mBankingAppNavigator.openFaDirectDebitContactUs(facilityId))
        finish()
    }

    /**
     * Pop fragments to the root
     */
    fun popFragmentsToRoot() {
        // Pops at most two entries and stops early once the root fragment is on top; for root -> A
        // -> B it pops B, then A, but with three screens above the root one stays. last() needs at
        // least one attached fragment.
        repeat(2) {
            val dd = supportFragmentManager.fragments.last()
            if (dd !is MyHlDirectDebitFragment) {
                supportFragmentManager.popBackStackImmediate()
            } else {
                return
            }
        }
    }

    /**
     * Back must dispatch properly
     */
    override fun onBackPressed() {
        // Checks run in order: root or success screen closes the flow, polling screen is closed
        // through activityLauncher2, any other pushed screen pops one entry, and only an empty
        // back stack falls through to the default.
        val topFragment = supportFragmentManager.fragments.last()

        if (topFragment is MyHlDirectDebitFragment || topFragment is DdSuccessFragment) {
            finish()
        } else if (topFragment is DDPollingProgressFragment) {
            activityLauncher2.finishActivity(this)
        } else if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStackImmediate()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Main inflation
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before the first use of viewModel at initialize, because the
        // viewModels delegate reads viewModelFactory lazily and the lateinit would throw if it
        // were unset.
        injectDependencies()
        super.onCreate(savedInstanceState)
        binding = FrameContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // API 33 and above use the typed lookup; older versions use the deprecated call with a
        // safe cast, so a missing or mistyped extra yields null either way.
        val entryPoint = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(
                "entry_point",
                AccountCloseType::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("entry_point") as? AccountCloseType
        }
        val stringToPostOnTransaction = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(
                "account_repayment",
                RepaymentAndAccount::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("account_repayment") as? RepaymentAndAccount
        }

        // Either argument can be null when the intent lacks the matching extra.
        viewModel.initialize(entryPoint, stringToPostOnTransaction)
        // show the initial fragment
        if (savedInstanceState == null) {
            showFragment(MyHlDirectDebitFragment.createInstance())
        }
        // Registered on every onCreate, including after recreation, so the refresh follows every
        // push and pop.
        supportFragmentManager.addOnBackStackChangedListener {
            refreshTopFragment()
        }
    }
}

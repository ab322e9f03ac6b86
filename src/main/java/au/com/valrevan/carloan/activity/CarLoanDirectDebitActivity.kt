/*
 * Runs a car loan direct debit flow in a single fragment container. It reads a RepaymentAndAccount
 * and an entry point from the launching intent's extras and hands both to a shared
 * CarLoanViewModel. Screens are stacked through addFragment, starting with MyDirectDebitsFragment,
 * and every added screen goes on the back stack under its class name. Back handling depends on the
 * last fragment: the first and success screens close the activity, the polling screen calls
 * dismissPaymentFlow, and any other screen pops normally. Callers should build intents with
 * createIntent so the extra keys match the getters below.
 */
package au.com.valrevan.carloan.activity

import app.directdebit.addpayee.DDPollingProgressFragment
import app.directdebit.addpayee.DdSuccessFragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import appresources.R
import au.com.valrevan.dashboard.view.activity.DashboardActivity
import au.com.valrevan.repository.payment.model.RepaymentAndAccount
import au.com.valrevan.view.BaseActivity
import app.carloan.repayment.CarLoanViewModel
import app.util2.isAtLeastAndroid13
import app.ui.binding.FrameContainerBinding
import app.di4.DaggerAppComponent
import carloan.directdebit2.AccountSelectionFragment
import carloan.directdebit2.MyDirectDebitsFragment
import app.directdebit.AccountCloseType as EntryPoint
import app.util3.ViewModelFactory
import app.util3.getAppComponent
import app.intents2.IntentNavigator
import javax.inject.Inject
import designsystem.R as DesignSystemR

class CarLoanDirectDebitActivity : BaseActivity() {

  private lateinit var binding: FrameContainerBinding

  @Inject
  lateinit var mBankingAppNavigator: IntentNavigator

  @Inject
  lateinit var viewModelFactory: ViewModelFactory<CarLoanViewModel>

  private val viewModel: CarLoanViewModel by viewModels { viewModelFactory }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs first so the lateinit viewModelFactory is set before viewModel is first read.
    injectDependencies()
    setNavIconEnabled(true)
    super.onCreate(savedInstanceState)
    binding = FrameContainerBinding.inflate(layoutInflater)
    setContentView(binding.root)

    val payment = repaymentAndAccount
    // With no repayment and no fragment added yet, onBackPressed reaches its else branch and
    // defers to the superclass.
    if (payment == null) {
      onBackPressed()
    } else if (savedInstanceState == null) {
      // Only on a fresh start, because after recreation the fragment manager restores the stack,
      // so adding here again would stack a second MyDirectDebitsFragment.
      viewModel.repaymentAndAccount = payment
      addFragment(MyDirectDebitsFragment.newInstance())
    }

    // After every back stack change, if AccountSelectionFragment is last in the fragment list,
    // its fields are refilled from the old details.
    supportFragmentManager.addOnBackStackChangedListener {
      supportFragmentManager.fragments.lastOrNull()?.let {
        if (it is AccountSelectionFragment) {
          it.prefillFromOldDetails()
        }
      }
    }

    // Set on every create, including recreation, unlike repaymentAndAccount.
    viewModel.entryPoint = entryPoint
  }

  @Suppress("DEPRECATION")
  private val repaymentAndAccount: RepaymentAndAccount?
    get() = if (isAtLeastAndroid13()) {
      intent.getSerializableExtra(
        "cl_account_repayment",
        RepaymentAndAccount::class.java,
      )
    } else {
      intent.getSerializableExtra("cl_account_repayment") as? RepaymentAndAccount
    }

  @Suppress("DEPRECATION")
  private val entryPoint: EntryPoint
    get() = (
      if (isAtLeastAndroid13()) {
        intent.getSerializableExtra("entry_point", EntryPoint::class.java)
      } else {
        intent.getSerializableExtra("entry_point") as? EntryPoint
      }
      ) as EntryPoint

  private fun injectDependencies() {
    DaggerAppComponent.builder()
      .appComponent(getAppComponent())
      .build()
      .inject(this)
  }

  override fun onBackPressed() {
    when (supportFragmentManager.fragments.lastOrNull()) {
      is MyDirectDebitsFragment, is DdSuccessFragment -> finish()
      is DDPollingProgressFragment -> dismissPaymentFlow()
      else -> super.onBackPressed()
    }
  }


  fun addFragment(fragment: Fragment) {
    // The same class name serves as both the fragment tag and the back stack entry name.
    supportFragmentManager.beginTransaction()
      .setCustomAnimations(
        DesignSystemR.anim.enter,
        DesignSystemR.anim.exit,
        DesignSystemR.anim.exit,
        DesignSystemR.anim.pop_exit,
      )
      .add(R.id.fragmentContainer, fragment, fragment.javaClass.name)
      .addToBackStack(fragment.javaClass.name)
      .commit()
  }

  // Pops at most two fragments, stopping once MyDirectDebitsFragment is on top
  fun popUntilEntryFragment() {
    // For example, the stack [MyDirectDebits, A, B] pops B and then A, while [MyDirectDebits, A]
    // pops A and then stops at the check.
    for (i in 0..1) {
      if (supportFragmentManager.fragments.lastOrNull() is MyDirectDebitsFragment) {
        break
      }
      // The immediate pop updates the fragments list before the next loop check reads it.
      supportFragmentManager.popBackStackImmediate()
    }
  }

  fun navigateToDashboard() {
    activityLauncher.startActivityAnimated(
      this,
      DashboardActivity.createBiometricIntent(this),
      R.anim.fade_in,
      R.anim.fade_out,
    )
    // Closes this task's activities beneath as well, so the dashboard becomes the only screen.
    finishAffinity()
  }

  fun navigateToFacility(facilityId: String) {
    activityLauncher.startActivity(
      this,
      mBankingAppNavigator.openFaDirectDebitContactUs(facilityId),
    )
    // Finishes only this activity, leaving the others in the task.
    finish()
  }

  companion object {
    fun createIntent(
      context: Context,
      repaymentAndAccount: RepaymentAndAccount,
      entryPoint: EntryPoint = EntryPoint.NORMAL,
    ): Intent {
      val intent = Intent(context, CarLoanDirectDebitActivity::class.java)
      val bundle = Bundle()
      bundle.putSerializable("cl_account_repayment", repaymentAndAccount)
      bundle.putSerializable(
        "entry_point",
        entryPoint,
      )
      intent.putExtras(bundle)
      return intent
    }
  }
}

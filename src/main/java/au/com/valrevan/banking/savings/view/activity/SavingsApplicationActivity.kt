/*
 * Runs a savings application flow inside one activity. It builds its dependency component from the
 * application id in the launch intent, then observes the presenter's step results and turns each
 * list of steps into fragments placed in one frame, each tagged with its step name. The finishing
 * steps close the activity instead, and the success step first opens an offers screen built from
 * the stored submit response. The ApplicationFlowView overrides mostly forward to the presenter,
 * which holds the submit response and the current step. initComponent runs before super.onCreate,
 * so the injected factory and navigator are set before the rest of onCreate uses them.
 */
package au.com.valrevan.banking.savings.view.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.repository.ntb.model.NtbSubmitApplicationResponse
import au.com.valrevan.utils.navigationflow.Step
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.widget.ToastHelper
import javax.inject.Inject
import navigation.BankingAppNavigator
import app.ntb.flow.ApplicationFlowView
import app.ntb.flow.ApplicationStep
import app.ntb.flow.ApplicationStep.*
import app.ntb.flow.CloseType
import app.ntb.view2.AccountTypeFragment
import app.ntb.view2.ApplicationErrorFragment
import app.ntb.view2.BaseApplicationFragment
import app.ntb.view2.OpenAccountFragment
import app.ntb.view2.SelectJointAccountHolderFragment
import app.view.binding.FrameImageBinding
import app.di6.AppComponent
import app.di6.SavingsFragmentInjector
import app.di6.SavingsModule
import savingsresources.R
import savings.application.ui.ApplicationReviewFragment
import savings.application.ui.ApplicationStatusFragment
import savings.application.ui.ApplicationSubmitFragment
import savings.application.ui.LoadStepFragment
import savings.application.ui.SavingsApplicationErrorFragment
import savings.application.ui.SavingsLoadErrorFragment
import savings.application.ui.SavingsSubmitApplicationFragment
import app.factories.SavingsApplicationPresenter
import app.util3.Resource
import app.util3.Status
import app.util3.ViewModelFactory2 as ViewModelFactory
import util.appComponent
import app.util3.replaceFragment
import io.reactivex.Completable
import io.reactivex.Single

class SavingsApplicationActivity : BaseActivity(), ApplicationFlowView {
  /**
   * Supplies the presenter to the viewModels delegate, which reads it on first access, so
   * injection must happen before savingsViewModel is touched.
   */
  @Inject
  lateinit var savingsViewModelFactory: ViewModelFactory<SavingsApplicationPresenter>
  private val savingsViewModel: SavingsApplicationPresenter by viewModels { savingsViewModelFactory }

  /**
   * Assigned in initComponent; reading it before onCreate throws
   * UninitializedPropertyAccessException.
   */
  lateinit var component: SavingsFragmentInjector
  lateinit var binding: FrameImageBinding

  @Inject
  lateinit var bankingAppNavigator: BankingAppNavigator

  /**
   * True when the launching intent sets the offers_from_ntb extra.
   */
  private val offersFromNtb by lazy { intent.getBooleanExtra(EXTRA_OFFERS_FROM_NTB, false) }

  private fun showSteps(steps: List<ApplicationStep>) {
    // If the back stack holds an entry named after the first step, pops back to it (flags 0 keeps
    // that entry) and adds nothing new. An empty list throws NoSuchElementException here.
    if (supportFragmentManager.popBackStackImmediate(steps.first().name, 0)) {
      return
    }
    // Fragments are placed in list order into the same frame.
    for (step in steps) {
      val fragment = when (step) {
        ENTER_TFN -> {
          ApplicationSubmitFragment().withFlowStep(step)
        }

        SELECT_JOINT_ACCOUNT_HOLDER -> {
          SelectJointAccountHolderFragment().withFlowStep(step)
        }

        OVERSEAS_TAX_RESIDENT -> {
          SavingsLoadErrorFragment().withFlowStep(step)
        }

        ACCOUNT_TYPE -> {
          AccountTypeFragment().withFlowStep(step)
        }

        OPEN_ACCOUNT -> {
          ApplicationReviewFragment().withFlowStep(step)
        }

        PRODUCT_OFFER -> {
          OpenAccountFragment().withFlowStep(step)
        }

        OVERSEAS_TAX_RESIDENT_COUNTRIES -> {
          ApplicationStatusFragment().withFlowStep(step)
        }

        OVERSEAS_TAX_RESIDENT_TIN -> {
          SavingsApplicationErrorFragment().withFlowStep(step)
        }

        SUBMIT_APPLICATION -> {
          SavingsSubmitApplicationFragment().withFlowStep(step)
        }

        LOAD_APPLICATION -> {
          LoadStepFragment().withFlowStep(step)
        }

        // Returning null means no fragment is placed for this step, and the loop still goes on to
        // any later steps.
        APPLICATION_FINISHED, APPLICATION_CANCELLED -> {
          finish()
          null
        }

        // navigateToSuccess also finishes the activity, whether or not it launches anything.
        APPLICATION_SUCCESS -> {
          navigateToSuccess()
          null
        }

        EMPLOYMENT_STATUS, WORK_TYPE -> {
          SavingsLoadErrorFragment().withFlowStep(step)
        }

        else -> {
          // This fragment gets no withFlowStep call, so it carries no step.
          ApplicationErrorFragment()
        }
      }

      fragment?.let {
        // The step name used as the tag is the name that the back-stack check at the top of
        // showSteps looks up.
        replaceFragment(it, R.id.fragmentFrame, step.name)
      }
    }
  }

  private fun showNotFound() {
    // Used when the step result reports an error, and tagged NOT_FOUND rather than with a step
    // name.
    replaceFragment(ApplicationErrorFragment(), R.id.fragmentFrame, "NOT_FOUND")
  }

  private fun initComponent() {
    // The safe cast gives null when the extra is missing or is not a String, and SavingsModule
    // receives that null unchanged.
    val applicationId = intent.getSerializableExtra(EXTRA_APPLICATION_ID) as? String
    component = AppComponent.builder()
      .componentDependency(appComponent())
      .appModule(SavingsModule(applicationId))
      .build()

    component.inject(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    initComponent()
    super.onCreate(savedInstanceState)
    binding = FrameImageBinding.inflate(layoutInflater)
    setContentView(binding.root)
    observeViewModel()
  }

  private fun observeViewModel() {
    // This activity is the lifecycle owner, so results are delivered only while it is started.
    savingsViewModel.stepResult.observe(this, ::handleResourceState)
  }

  private fun handleResourceState(it: Resource<List<ApplicationStep>>) {
    // A success with null data, and any other status such as loading, change nothing.
    when (it.status) {
      Status.SUCCESS -> {
        it.data?.let { steps ->
          showSteps(steps)
        }
      }

      Status.ERROR -> {
        showNotFound()
      }

      else -> {

      }
    }
  }

  private fun navigateToSuccess() {
    // With no stored submit response no offers screen opens, but finish still runs below.
    savingsViewModel.submitResponse?.let {
      val productCode = "SV001MBLSAV001"
      val intent = bankingAppNavigator.openOffersForAlertAccount(
        resourceId = it.resourceId,
        bsb = it.bsb,
        accountNumber = it.accountNumber,
        productId = productCode,
        isNtb = offersFromNtb,
        channelId = it.channelId
      )
      activityLauncher.launch(this, intent)
    }
    finish()
  }

  override fun onApplicationSubmitted(
    submitApplicationSuccess: NtbSubmitApplicationResponse,
    isNtb: Boolean,
  ) {
    // Kept in the ViewModel so that it survives configuration changes and the success step can
    // read it later.
    savingsViewModel.submitResponse = submitApplicationSuccess
  }

  override val submitResponse: NtbSubmitApplicationResponse?
    get() = savingsViewModel.submitResponse

  override fun closeFlow(closeType: CloseType) {
    finish()
  }

  override fun observeCurrentStep(): Single<ApplicationStep> =
    savingsViewModel.getStepsFlow()

  override fun showToast(
    message: String,
    type: ToastHelper.ToastType,
    duration: Int,
  ) {
    // Passes a bottom offset in pixels, read from a dimension resource, to the base toast.
    super<BaseActivity>.showToast(message, type, duration, resources.getDimensionPixelOffset(app.res.ids2.DrawableIds.toast_bottom_offset))
  }

  override fun getStepScreen(step: ApplicationStep): Completable =
    savingsViewModel.navigateTo(step)

  override val step: Step
    get() = savingsViewModel.getCurrentStep()

  override fun resetStep() {
    // Back presses also call this when no call to action is pending.
    savingsViewModel.listenForFlowEvents()
  }

  override fun shouldShowOverlay(overlay: ApplicationResourceProvider.OverlayDetails?): Boolean {
    return super<ApplicationFlowView>.shouldShowOverlay(overlay)
  }

  override fun onBackPressed() {
    val fragmentsFragments = supportFragmentManager.fragments
    val lastFragment = fragmentsFragments?.let {
      // Takes the first fragment in the manager's list, or null when the list is empty.
      if (it.size > 0) it.first() as Fragment else null
    }

    // A missing fragment, or one that is not a BaseApplicationFragment, counts as not pending.
    val isCtaPending = (lastFragment as? BaseApplicationFragment)?.isCtaPending() ?: false

    // super.onBackPressed is never called, so Back never closes the activity directly. It is
    // either ignored or handed to the presenter.
    if (isCtaPending) {
      return
    } else {
      resetStep()
    }
  }

  companion object {
    private const val EXTRA_APPLICATION_ID = "applicationId"
    private const val EXTRA_OFFERS_FROM_NTB = "offers_from_ntb"
  }
}

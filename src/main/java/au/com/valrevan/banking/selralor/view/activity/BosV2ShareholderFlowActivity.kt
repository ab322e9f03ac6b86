/*
 * Runs one shareholder's part of a business application as a Compose screen. onCreate builds and
 * injects a shareholder-scoped component, points the view model at the shareholder's index and
 * starts its flow. The composable then follows each step change and finishes with RESULT_OK at
 * APPLICATION_FINISHED or APPLICATION_SUCCESS. It hosts a step fragment for the three overseas tax
 * steps and a details form for any other step. The component survives configuration changes and is
 * cleared only when the activity really ends.
 */
package au.com.valrevan.banking.selralor.view.activity

import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import app.address.CommonOptionsListFragment
import app.injection.factory.AppComponentHolder
import app.injection.factory.BosComponent
import app.ntb.flow.ApplicationFlowView
import app.ntb.flow.ApplicationStep
import app.ntb.flow.CloseType
import app.ntb.view2.BaseApplicationFragment
import app.ntb.view2.BelriViaDetailsFragment
import app.ntb.view2.CountrySearchDialogFragment
import app.session.NtbSessionManager
import app.theme.AppTheme
import app.ui.util.ComposeFragmentContainer
import app.util3.ViewModelFactory2
import au.com.valrevan.repository.ntb.model.NtbSubmitApplicationResponse
import au.com.valrevan.utils.navigationflow.Step
import au.com.valrevan.widget.ToastHelper
import selralor.viewmodel.ShareholderFlowViewModel
import util.appComponent
import javax.inject.Inject
import io.reactivex.Completable
import io.reactivex.Single

/**
 * One shareholder's details within a business application, opened from the shareholders hub with
 * "application_id", "shareholder_id" and "is_resume_flow"; ends with RESULT_OK when the
 * shareholder flow reaches its end. Her overseas tax steps are the application's step fragments,
 * hosted as the director's flow hosts its own.
 */
class BosV2ShareholderFlowActivity : StepFragmentActivity(), ApplicationFlowView {

    @Inject
    lateinit var ntbSessionManager: NtbSessionManager

    @Inject
    lateinit var navigationProvider: fu.u_2

    /**
     * Read lazily by viewModels, so nothing may touch viewModel before component.inject has run.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory2<ShareholderFlowViewModel>

    /**
     * Assigned first thing in onCreate; reading useCaseComponent earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var component: BosComponent

    override val useCaseComponent: BosComponent
        get() = component

    private val viewModel: ShareholderFlowViewModel by viewModels { viewModelFactory }

    /**
     * A missing extra becomes an empty id rather than null.
     */
    private val applicationId: String
        get() = intent.getStringExtra("application_id").orEmpty()

    private val shareholderId: Int
        get() = intent.getIntExtra("shareholder_id", 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The first argument is true only on a fresh start and false when the activity is
        // recreated from saved state.
        component = AppComponentHolder.createShareholderComponent(savedInstanceState == null, appComponent(), applicationId)
        component.inject(this)
        super.onCreate(savedInstanceState)
        // The shareholder id doubles as the flow's current step index: an id of 3 starts the flow
        // at index 3, and a missing extra starts it at 0.
        viewModel.setCurrentStepIndex(shareholderId)
        viewModel.setFlowActive(true)
        viewModel.startApplicationFlow()
        setContent {
            AppTheme {
                ShareholderScreen()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipped during a configuration change, so the component is released only when the
        // activity finishes for good.
        if (!isChangingConfigurations) {
            AppComponentHolder.clearShareholderComponent()
        }
    }

    override val step: Step
        get() = viewModel.getCurrentStepSync()

    @Composable
    private fun ShareholderScreen() {
        // remember keeps one session manager for the composable's lifetime instead of asking the
        // component on each recomposition.
        val collectionViewModel = remember { component.provideBosSessionManager() }
        val shown = remember { mutableStateOf(viewModel.getCurrentStepSync()) }
        // Keyed on Unit, the collection starts once when the screen enters composition and is
        // cancelled when it leaves.
        LaunchedEffect(Unit) {
            collectionViewModel.refreshUiState()
            viewModel.getSteps().collect {
                // The emitted value is ignored; the step is read again from the view model each
                // time.
                val step = viewModel.getCurrentStepSync()
                shown.value = step
                if (step == ApplicationStep.APPLICATION_FINISHED || step == ApplicationStep.APPLICATION_SUCCESS) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
        if (shown.value in taxSteps) {
            // Only the current step hosts its fragment.
            val step = shown.value
            // Keyed on the step, so a step after another gets its own container and fragment.
            key(step) {
                // After recreation, the tag lookup finds the fragment already added for this step
                // and reuses its id. The last callback calls resetStep unless the fragment is a
                // BaseApplicationFragment with a pending call to action. A null fragment gives
                // null, which is not true, so the step resets.
                ComposeFragmentContainer(
                    supportFragmentManager,
                    Modifier.fillMaxSize(),
                    supportFragmentManager.findFragmentByTag(step.name)?.id,
                    createStepAttacher(step, ::createStepFragment),
                    { fragment: Fragment? -> if ((fragment as? BaseApplicationFragment)?.isCtaPending() != true) resetStep() }
                )
            }
            return
        }
        val state = collectionViewModel.uiState
        Column(Modifier.fillMaxSize().padding(16.dp)) {
            // A null title falls back to the full name, and a null full name to an empty string.
            Text(state.title ?: state.fullName.orEmpty())
            OutlinedTextField(state.dob.orEmpty(), { collectionViewModel.onDobChanged(it) })
            OutlinedTextField(state.mobileNumber.orEmpty(), { collectionViewModel.onMobileChanged(it) })
            OutlinedTextField(state.email.orEmpty(), { collectionViewModel.onEmailChanged(it) })
            // The button is disabled while the progress bar shows, even when buttonEnabled is
            // true.
            Button(
                onClick = { collectionViewModel.onPrimaryButtonClick(viewModel.getCurrentStepSync()) },
                enabled = state.buttonEnabled && !state.showProgressbar
            ) {
                Text(getString(android.R.string.ok))
            }
        }
    }

    private val taxSteps = listOf(
        ApplicationStep.BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT,
        ApplicationStep.BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT_COUNTRIES,
        ApplicationStep.BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT_TIN,
    )

    /**
     * Only the first two tax steps get dedicated fragments; the TIN step, and any other step, gets
     * a BelriViaDetailsFragment.
     */
    private fun createStepFragment(step: ApplicationStep): Fragment = when (step) {
        ApplicationStep.BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT -> CommonOptionsListFragment().withFlowStep(step)
        ApplicationStep.BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT_COUNTRIES -> CountrySearchDialogFragment().withFlowStep(step)
        else -> BelriViaDetailsFragment().withFlowStep(step)
    }

    override fun getStepScreen(step: ApplicationStep): Completable = viewModel.completeStep(step)

    /** The flow goes one step back, as the director's flow does. */
    override fun resetStep() = viewModel.subscribeToSteps()

    override fun observeCurrentStep(): Single<ApplicationStep> = viewModel.observeFirstStep()

    /** The shareholder flow submits nothing. */
    override fun onApplicationSubmitted(submitApplicationSuccess: NtbSubmitApplicationResponse, isNtb: Boolean) =
        throw IllegalStateException("setSubmitResponse is not supported for shareholder sub flow")

    override val submitResponse: NtbSubmitApplicationResponse?
        get() = null

    override fun closeFlow(closeType: CloseType) {
        // Only CLOSE_AND_REFRESH ends with RESULT_OK; every other close type cancels.
        setResult(if (closeType == CloseType.CLOSE_AND_REFRESH) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        finish()
    }

    override fun showToast(message: String, type: ToastHelper.ToastType, duration: Int) {
        // Calls the base class's four-argument showToast to lift the toast by the
        // toast_bottom_offset dimension.
        super<StepFragmentActivity>.showToast(message, type, duration, resources.getDimensionPixelOffset(app.res.ids2.DrawableIds.toast_bottom_offset))
    }
}

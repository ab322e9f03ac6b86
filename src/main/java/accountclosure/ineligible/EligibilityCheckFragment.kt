/*
 * Shows a progress indicator while the shared AccountClosureViewModel checks eligibility, then
 * either advances the closure flow or shows an error screen with retry and go-to-account actions.
 * Each onResume and each retry sets awaitingResult and then calls checkEligibility. The
 * closure-status observer acts on a delivered status only while that flag is set; it then hides
 * the progress indicator and clears the flag. Tracking events are sent for the error view and for
 * both error buttons.
 */
package accountclosure.ineligible

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.accountclosure.AccountClosureViewModel
import app.accountclosure.EligibilityState
import app.res.ids2.IconIds
import app.resources5.ResourceIds
import app.ui.binding.ErrorStatusBinding
import app.util3.setVisibleOrInvisible
import app.util3.viewLifecycleProperty
import au.com.valrevan.accountclosure.view.activity.AccountClosureActivity
import au.com.valrevan.widget.MBErrorStatusView

/**
 * Fragment that shows a loading indicator while refreshing accounts
 * to determine eligibility for closure.
 */
class EligibilityCheckFragment : AccountClosureFragment() {

    /**
     * Bound to the view lifecycle by viewLifecycleProperty; it is set in onCreateView and read
     * only from view callbacks and click handlers.
     */
    private var binding: ErrorStatusBinding by viewLifecycleProperty()
    private lateinit var viewModel: AccountClosureViewModel

    // Set while the next eligibility result should be handled.
    private var awaitingResult = false

    /**
     * The host must be AccountClosureActivity, or this cast throws; injection runs before
     * super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (context as AccountClosureActivity).accountClosureUseCaseComponent.inject(this)
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so every step fragment hosted by that activity shares this view
        // model instance and its state.
        viewModel = ViewModelProvider(activity as AccountClosureActivity)
            .get(AccountClosureViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ErrorStatusBinding.inflate(inflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        binding.includedLayout.layoutProgress.setVisibleOrInvisible(true)
        // The flag is set before the request, so a status emitted in response to the request is
        // handled even if it is delivered during the call.
        awaitingResult = true
        viewModel.checkEligibility()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the view model reports no main account, the steps flow is loaded before the status
        // observer is attached.
        if (viewModel.hasNoMainAccount()) {
            viewModel.loadStepsFlow()
        }
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.getClosureStatus().observe(viewLifecycleOwner) { status ->
            handleEligibilityState(status)
        }
    }

    /**
     * Any status delivered while the flag is set hides progress and clears the flag, including
     * null or an unlisted state. Only ELIGIBLE and INELIGIBLE advance the flow, and
     * ELIGIBILITY_ERROR shows the error screen.
     */
    private fun handleEligibilityState(status: EligibilityState?) {
        if (awaitingResult) {
            binding.includedLayout.layoutProgress.setVisibleOrInvisible(false)
            when (status) {
                EligibilityState.ELIGIBLE, EligibilityState.INELIGIBLE -> viewModel.moveToNextStep()
                EligibilityState.ELIGIBILITY_ERROR -> showError()
                else -> Unit
            }
            awaitingResult = false
        }
    }

    private fun showError() {
        viewModel.trackEvent("savings_closure_error_view")
        binding.includedLayout.layoutProgress.setVisibleOrInvisible(false)
        binding.errorStatus.showStatus(
            icon = IconIds.errorIllustration,
            title = getString(ResourceIds.eligibilityErrorTitle),
            primaryCta = MBErrorStatusView.CallToAction(
                name = getString(ResourceIds.tryAgain),
                action = { onRetryClick() }
            ),
            secondaryCta = MBErrorStatusView.CallToAction(
                name = getString(ResourceIds.goToAccount),
                action = { onGoToAccountClick() }
            ),
            backButtonConfig = MBErrorStatusView.BackButtonConfig(MBErrorStatusView.IconType.BACK_ARROW)
        )
    }

    private fun onRetryClick() {
        viewModel.trackEvent("savings_closure_error_tap_retry_button")
        // Re-arms the flag so that the status produced by the repeated check is handled and the
        // progress indicator is hidden again.
        awaitingResult = true
        viewModel.checkEligibility()
    }

    private fun onGoToAccountClick() {
        viewModel.trackEvent("savings_closure_error_tap_go_to_acc_btn")
        viewModel.navigateToDashboard()
    }

    companion object {
        fun newInstance(): EligibilityCheckFragment = EligibilityCheckFragment()
    }
}

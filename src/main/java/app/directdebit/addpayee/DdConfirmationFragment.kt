/*
 * Shows the direct debit confirmation screen, submits it and reacts to the outcome. The
 * activity-scoped DirectDebitViewModel supplies the feature state, and this fragment hands that
 * state to its own DdConfirmViewModel. That view model answers with NavigationEvents that fill in
 * the confirmation view, the title, the terms section and the tooltip, and the confirmed details
 * are then written back to the shared view model. The submit result LiveData drives the spinner,
 * the move to the success screen, or an error panel with retry and cancel actions.
 */
package app.directdebit.addpayee

import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.accessibility.text.setHeading
import app.analytics5.Screen
import app.analytics5.ScreenTracker
import app.di4.DaggerAppComponent
import app.directdebit2.DirectDebitFeatureState
import app.directdebit2.DirectDebitViewModel
import app.directdebit2.DdConfirmViewModel
import app.directdebit2.NavigationEvent
import app.lifecycle.bindTo
import app.resources5.ResourceIds
import app.resourceids.StyleIds
import app.resources.layout.ColorRes
import app.ui.binding.RepaymentConfirmBinding
import app.util3.ViewModelFactory
import app.util3.ViewModelFactory2
import app.util3.createClickablePhrase
import app.util3.getAppComponent
import app.util3.viewLifecycleProperty
import app.util3.Resource
import app.util3.Status2
import au.com.valrevan.ui.directdebit.activity.DirectDebitActivity
import au.com.valrevan.view.showTooltipIfAnchored
import au.com.valrevan.widget.MBErrorStatusView.CallToAction
import au.com.valrevan.widget.ToastHelper
import app.res.ids2.IconIds
import intents.openLink
import javax.inject.Inject

class DdConfirmationFragment : Fragment() {

    companion object {
        fun newInstance(): DdConfirmationFragment = DdConfirmationFragment()
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<DdConfirmViewModel>

    @Inject
    lateinit var ddFeatureViewModelFactory: ViewModelFactory2<DirectDebitViewModel>

    private val ddFeatureViewModel: DirectDebitViewModel by activityViewModels {
        ddFeatureViewModelFactory
    }

    /**
     * Scoped to this fragment, and the factory lambda reads viewModelFactory, so any access before
     * injectDependencies has run throws because the lateinit field is still unset.
     */
    private val viewModel: DdConfirmViewModel by viewModels { viewModelFactory }

    private var binding by viewLifecycleProperty<RepaymentConfirmBinding>()

    /**
     * Injecting before super.onCreate fills both lateinit factories before any lifecycle code can
     * touch the lazily created view models.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RepaymentConfirmBinding.inflate(inflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        ScreenTracker.trackScreen(Screen.m_loan_direct_debit_confirm)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.trackScreenView()

        binding.topBar.titleText = getString(ResourceIds.R5)
        binding.topBar.setHeading(true)
        binding.topBar.backButton.setOnClickListener {
            viewModel.onBackClicked()
        }
        binding.submitButton.setOnPrimaryButtonClickListener {
            onSubmitRequested(it)
        }

        // Feature state is observed only until the confirmation details event arrives, because
        // handleEvents removes this observer at that point.
        ddFeatureViewModel.getState().observe(viewLifecycleOwner, ::handleConfirmationState)

        observeFeatureState()

        viewModel.actionEvents
            .subscribe { event -> handleEvents(event) }
            .bindTo(viewLifecycleOwner.lifecycle)
    }

    private fun injectDependencies() {
        val activity = requireActivity()
        DaggerAppComponent.builder()
            .appComponent(activity.getAppComponent())
            .build()
            .inject(this)
    }

    private fun observeFeatureState() {
        viewModel.result.observe(viewLifecycleOwner, ::handleSubmitResult)
    }

    private fun onSubmitRequested(view: View) {
        viewModel.onConfirmClicked()
    }

    /**
     * Tapping the terms phrase opens the link held in ResourceIds.W6, through showErrorToast.
     */
    private fun onTncClick(view: View) {
        showErrorToast(view)
    }

    private fun showErrorToast(view: View) {
        requireActivity().openLink(getString(ResourceIds.W6))
    }

    @Suppress("LongMethod")
    private fun setTncVisible(isEnabled: Boolean) {
        // The clickable part is the V6 text inside the P6 message, coloured with ColorRes.f0, and
        // taps on it go to onTncClick.
        val tncMessage = getString(ResourceIds.P6)
        val tncLink = getString(ResourceIds.V6)
        val clickAblePhrase = createClickablePhrase(
            text = tncMessage,
            phrase = tncLink,
            phraseColor = resources.getColor(ColorRes.f0),
        ) {
            onTncClick(it)
        }
        binding.tncTitle.isVisible = isEnabled
        binding.tncContent.isVisible = isEnabled
        // LinkMovementMethod lets the clickable span receive taps; without it the phrase is drawn
        // but does nothing.
        binding.tncContent.movementMethod = android.text.method.LinkMovementMethod.getInstance()
        binding.tncContent.setText(clickAblePhrase, TextView.BufferType.SPANNABLE)
    }

    /**
     * Any status other than SUCCESS or ERROR shows the spinner. SUCCESS shows DdSuccessFragment
     * only if the host is a DirectDebitActivity, and ERROR hides the confirmation group before
     * showing the error panel.
     */
    private fun handleSubmitResult(result: Resource<*>) {
        when (result.status) {
            Status2.SUCCESS -> {
                binding.submitButton.primaryShowSpinner = false
                (activity as? DirectDebitActivity)?.showFragment(DdSuccessFragment.create())
            }

            Status2.ERROR -> {
                binding.submitButton.primaryShowSpinner = false
                binding.confirmGroup.isVisible = false
                val errorMessage = result.error?.message
                // Retry is offered once, and only for errors that are not key-date errors. With no
                // earlier retry and such an error, the panel gets "Try again" plus a q4 cancel
                // button; otherwise it gets only the q4 button, which goes to accounts.
                val primaryCta = if (!viewModel.hasRetryRequested() && viewModel.isNotKeyDateError(errorMessage)) {
                    CallToAction("Try again") { onRetryAfterError(result) }
                } else {
                    CallToAction(getString(ResourceIds.q4)) { onSubmitCancel() }
                }
                // Uses the same condition as the primary action, so a secondary button exists only
                // when "Try again" is shown.
                val secondaryCta = if (!viewModel.hasRetryRequested() && viewModel.isNotKeyDateError(errorMessage)) {
                    CallToAction(getString(ResourceIds.q4)) { onErrorCancel() }
                } else {
                    null
                }
                binding.errorStatus.showStatus(
                    icon = IconIds.Z,
                    content = errorMessage,
                    secondaryCta = secondaryCta,
                    primaryCta = primaryCta,
                )
            }

            else -> binding.submitButton.primaryShowSpinner = true
        }
    }

    /**
     * For an account-not-found error, the activity is cast to DirectDebitActivity and popped back
     * to its root fragment; any other error asks the view model to retry.
     */
    private fun onRetryAfterError(result: Resource<*>) {
        val errorMessage = result.error?.message
        if (viewModel.isAccountNotFoundError(errorMessage)) {
            (activity as DirectDebitActivity).popFragmentsToRoot()
        } else {
            viewModel.onRetryClicked()
        }
    }

    private fun onSubmitCancel() {
        viewModel.onGoToAccountsClicked()
    }

    private fun onErrorCancel() {
        viewModel.onGoToAccountsClicked()
    }

    /**
     * Only the Initialized state carries the repayment, account and selection data, and it is
     * passed to showConfirmation field by field. Any other state shows the f7 error toast and then
     * leaves the screen through back.
     */
    private fun handleConfirmationState(state: DirectDebitFeatureState) {
        if (state is DirectDebitFeatureState.Initialized) {
            viewModel.showConfirmation(
                repaymentValues = state.repaymentValues,
                accountTo = state.account,
                directDebitUiModels = state.directDebitUiModels,
                isHlRepaymentSelected = state.isHlRepaymentSelected,
                isFeesAndChargesSelected = state.isFeesAndChargesSelected,
                selectedAccount = state.selectedAccount,
                selectedAction = state.selectedAction,
                faStatus = state.faStatus
            )
        } else {
            ToastHelper.makeToastByType(
                requireContext(),
                getString(ResourceIds.f7),
                ToastHelper.ToastType.ERROR
            )
            requireActivity().onBackPressed()
        }
    }

    private fun handleEvents(event: NavigationEvent) {
        when (event) {
            is NavigationEvent.NavigateBack -> requireActivity().onBackPressed()

            is NavigationEvent.UpdatedTitle -> {
                binding.topBar.titleText = event.title
            }

            is NavigationEvent.UpdateConfirmationDetails -> {
                binding.confirmView.setConfirmationContent(event.details)
                // When showTooltip is set, the confirm view reports a Point for the repayment
                // amount, and the tooltip is anchored there with text r8 and style w.
                if (event.details.showTooltip) {
                    binding.confirmView.setRepaymentAmountTooltip(true) { offset ->
                        showTooltipAt(offset)
                    }
                } else {
                    binding.confirmView.setRepaymentAmountTooltip(withTooltip = false)
                }
                // The details are handed back once; further feature state updates are not needed here.
                ddFeatureViewModel.getState().removeObservers(viewLifecycleOwner)
                // Because the observer is removed first, any state the shared view model emits
                // afterwards, including one caused by setConfirmationDetails, no longer reaches
                // handleConfirmationState and cannot call showConfirmation again.
                ddFeatureViewModel.setConfirmationDetails(event.details)
            }

            is NavigationEvent.NavigateClose -> {
                // finishAffinity finishes this activity together with the activities below it in
                // the task that share its affinity.
                activity?.finishAffinity()
            }

            is NavigationEvent.ShownTermsAndConditions -> setTncVisible(event.show)
            is NavigationEvent.NavigateToPollingScreen ->
                (activity as? DirectDebitActivity)?.showFragment(
                    DDPollingProgressFragment.newInstance(event.resourceIds, event.initialLastUpdates)
                )

            is NavigationEvent.NavigateToFaContactUs -> {
                (activity as? DirectDebitActivity)?.openFacility(event.facilityId)
            }
        }
    }

    private fun showTooltipAt(offset: Point) {
        showTooltip(anchorPoint = offset)
    }

    private fun showTooltip(anchorPoint: Point) {
        showTooltipIfAnchored(
            requireContext(),
            anchorPoint,
            getString(ResourceIds.r8),
            StyleIds.w,
        )
    }
}

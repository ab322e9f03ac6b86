/*
 * Shows the confirmation screen after a direct debit is set up. When the view is created it reads
 * the feature state shared across the activity. If that state is initialized with confirmation
 * details, it passes them to the screen's own view model; otherwise it shows an error toast and
 * goes back. The screen view model answers with events that set the button label, title,
 * cancellation subtitle and confirmation content, or end the flow by finishing the activity with
 * an OK result or moving to the dashboard.
 */
package app.directdebit.addpayee

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.analytics5.Screen
import app.analytics5.ScreenTracker
import app.di4.DaggerAppComponent
import app.lifecycle.bindTo
import app.resources5.ResourceIds
import tracing.ClickTracer
import app.util3.ViewModelFactory
import app.util3.ViewModelFactory2
import app.util3.setTextOrGone
import app.util3.getAppComponent
import app.util3.viewLifecycleProperty
import au.com.valrevan.databinding.FragmentDirectDebitSuccessBinding
import au.com.valrevan.ui.directdebit.activity.DirectDebitActivity
import app.directdebit2.UpdateEvent as DdSuccessUiEvent
import app.directdebit2.DirectDebitFeatureState
import app.directdebit2.DirectDebitSuccessViewModel
import app.directdebit2.DirectDebitViewModel
import au.com.valrevan.view.BaseFragment
import au.com.valrevan.widget.ToastHelper
import javax.inject.Inject

class DdSuccessFragment : BaseFragment() {

    @Inject
    lateinit var ddFeatureViewModelFactory: ViewModelFactory2<DirectDebitViewModel>

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<DirectDebitSuccessViewModel>

    private var binding by viewLifecycleProperty<FragmentDirectDebitSuccessBinding>()

    /**
     * This view model is scoped to the activity, so it is the same instance that earlier steps of
     * the flow wrote into; its factory must be injected before this property is first read.
     */
    private val sharedViewModel: DirectDebitViewModel by activityViewModels { ddFeatureViewModelFactory }

    private val viewModel: DirectDebitSuccessViewModel by viewModels { viewModelFactory }

    companion object {
        fun create(): DdSuccessFragment = DdSuccessFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dependencies are injected before the fragment is restored
        injectDependencies()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDirectDebitSuccessBinding.inflate(inflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        ScreenTracker.trackScreen(Screen.m_loan_direct_debit_acknowledgement)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, so it fires again whenever the view is recreated.
        viewModel.onSuccessViewed()
        // The observer is tied to the view's lifecycle owner, so its updates stop once the view,
        // and with it the binding, is destroyed.
        sharedViewModel.getState().observe(viewLifecycleOwner) { handleDirectDebitResult(it) }

        binding.actionButton.setOnPrimaryButtonClickListener { onPrimaryClickTraced(it) }
        // The subscription is bound to the view lifecycle so that no event reaches a binding that
        // viewLifecycleProperty has already cleared.
        viewModel.observeEvents().subscribe {
            handleEvents(it)
        }.bindTo(viewLifecycleOwner.lifecycle)
    }

    private fun injectDependencies() {
        // Builds a component from the activity's app component, so the fragment must already be
        // attached, which holds by the time onCreate runs.
        val appComponent = DaggerAppComponent.builder().appComponent(requireActivity().getAppComponent()).build()
        appComponent.inject(this)
    }

    private fun handleDirectDebitResult(state: DirectDebitFeatureState) {
        // Anything other than an Initialized state is an error, and so is an Initialized state
        // whose confirmationDetails is null.
        if (state is DirectDebitFeatureState.Initialized && state.confirmationDetails != null) {
            viewModel.showSuccess(
                state.entryPoint,
                state.repaymentValues.repaymentDueDate,
                state.isHlRepaymentSelected,
                state.isFeesAndChargesSelected,
                state.selectedAction,
                state.directDebitUiModels,
                state.confirmationDetails
            )
        } else {
            ToastHelper.makeToastByType(
                requireContext(),
                getString(ResourceIds.s_internal_error),
                ToastHelper.ToastType.ERROR
            )
            // Leaves the screen, since nothing can be shown without confirmation details.
            requireActivity().onBackPressed()
        }
    }

    private fun onPrimaryButtonClick(view: View) {
        viewModel.onGoToAccountsClicked()
    }

    private fun handleEvents(event: DdSuccessUiEvent) {
        when (event) {
            is DdSuccessUiEvent.UpdatedPrimaryButtonText -> binding.actionButton.primaryLabel = event.label
            is DdSuccessUiEvent.UpdatedSuccessTitle -> binding.footerText.text = event.title
            is DdSuccessUiEvent.UpdatedCancellationSubtitle -> binding.cancellationSubText.setTextOrGone(event.subtitle)
            is DdSuccessUiEvent.UpdatedConfirmationDetails -> binding.statusView.setConfirmationContent(event.details)
            // The as? casts make both calls do nothing if the host is not a DirectDebitActivity.
            // RESULT_OK is set before finish so the calling screen receives it.
            DdSuccessUiEvent.ResetCancellation -> {
                (activity as? DirectDebitActivity)?.setResult(Activity.RESULT_OK)
                (activity as? DirectDebitActivity)?.finish()
            }

            DdSuccessUiEvent.ClearConfirmation -> {
                requireBaseActivity.moveToDashboard()
            }
        }
    }

    private fun onPrimaryClickTraced(view: View) {
        ClickTracer.onClickEnter(view)
        // The try/finally runs onClickExit even if the handler throws, so every onClickEnter is
        // matched by an exit.
        try {
            onPrimaryButtonClick(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }
}

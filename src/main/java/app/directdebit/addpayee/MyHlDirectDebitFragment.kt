/*
 * Shows the home loan direct debit details screen, where the user selects a repayment tile and a
 * fees tile and then moves on or cancels. Once injected, the fragment reads the activity-scoped
 * feature view model's state and passes its Initialized data to its own view model through load.
 * It then renders each state that view model emits: tile lists, button states, the reminder box
 * and navigation. The feature view model also receives the tile list, the selected action and the
 * validated repayment options. The isProcessing flag carries the ShowAmountTooltip value into the
 * next repayment tile binding, so it only takes effect if that state arrives before
 * UpdateRepaymentList.
 */
package app.directdebit.addpayee

import app.accessibility.text.setHeading
import app.analytics5.Screen
import app.analytics5.ScreenTracker
import app.di4.DaggerAppComponent
import app.lifecycle.bindTo
import app.resources5.R as mlpR
import intents.dialPhone
import app.util3.ViewModelFactory
import app.util3.ViewModelFactory2
import app.util3.getAppComponent
import app.util3.viewLifecycleProperty
import app.ui.binding.RepaymentScreenBinding as FragmentMyDirectDebitBinding
import au.com.valrevan.ui.directdebit.activity.DirectDebitActivity
import app.directdebit2.DirectDebitAction
import app.directdebit2.DirectDebitFeatureState
import app.directdebit2.DirectDebitUiType
import app.directdebit2.DirectDebitViewModel
import app.directdebit2.HomeLoanDirectDebitViewModel
import app.directdebit2.HomeLoanDirectDebitState as MyHLDirectDebitUiEvent
import au.com.valrevan.view.showTooltipIfAnchored
import au.com.valrevan.widget.ToastHelper
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject

class MyHlDirectDebitFragment : Fragment() {

    @Inject
    lateinit var ddFeatureViewModelFactory: ViewModelFactory2<DirectDebitViewModel>

    /**
     * This view model is scoped to the activity, so any other fragment of the same activity that
     * requests it gets this same instance and its state.
     */
    private val ddFeatureViewModel: DirectDebitViewModel by activityViewModels(
        factoryProducer = { ddFeatureViewModelFactory }
    )

    /**
     * This view model is scoped to this fragment. Its factory lambda reads the injected
     * viewModelFactory on first access, so that access must come after injectDependencies.
     */
    private val viewModel: HomeLoanDirectDebitViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = { viewModelFactory }
    )

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<HomeLoanDirectDebitViewModel>

    private var binding: FragmentMyDirectDebitBinding by viewLifecycleProperty()
    /**
     * Holds the last ShowAmountTooltip value. It is read only when the repayment tile is bound, so
     * a change shows up on the next UpdateRepaymentList.
     */
    private var isProcessing = false

    companion object {
        fun createInstance() = MyHlDirectDebitFragment()
    }

    private fun injectDependencies() {
        val appComponent = requireActivity().getAppComponent()

        DaggerAppComponent
            .builder()
            .appComponent(appComponent)
            .build()
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so both lateinit factories are set before any
        // later callback creates a view model. An unset lateinit field would throw when its
        // factory lambda runs.
        injectDependencies()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without the container, and viewLifecycleProperty keeps the
        // binding tied to the view's lifecycle.
        binding = FragmentMyDirectDebitBinding.inflate(inflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        ScreenTracker.setContext(Screen.m_loan_direct_debit_details)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is called on every view creation, including when the view is recreated.
        viewModel.onDirectDebitDetailsClicked()
        binding.topBar.run {
            titleText = getString(mlpR.string.direct_debit)
            setHeading(true)
            backButton.setOnClickListener { viewModel.onBackClicked() }
        }
        binding.stickyButton
            .setOnSecondaryButtonClickListener { viewModel.onCancelClicked() }
        // The LiveData observer uses viewLifecycleOwner, so it stops when the view is destroyed
        // and handleUiState never touches a stale binding.
        ddFeatureViewModel.getState().observe(viewLifecycleOwner) { event ->
            handleUiState(event)
        }
        // This subscription is tied to the view lifecycle, since handleEvents writes to the
        // binding.
        viewModel
            .observeState()
            .subscribe(this::handleEvents)
            .bindTo(viewLifecycleOwner.lifecycle)
    }

    private fun handleButtonStatus() {
        // Both tiles' current selection is passed each time either tile changes, repayment first
        // and fees second. The view model then answers with an UpdateStateButtons state.
        viewModel.onSelectionChanged(binding.secondFeesView.isSelected, binding.feesView.isSelected)
    }

    private fun showTooltip(anchorPoint: Point) {
        showTooltipIfAnchored(
            requireContext(),
            anchorPoint,
            getString(mlpR.string.amount_maybe_updated_gnaf_tooltip),
            mlpR.color.tooltip_background
        )
    }

    private fun handleUiState(event: DirectDebitFeatureState) {
        when (event) {
            is DirectDebitFeatureState.Initialized -> {
                // Only the Initialized state loads data; every other feature state is treated as
                // an error.
                viewModel.load(
                    event.repaymentValues,
                    event.account,
                    event.faStatus
                )
            }

            else -> {
                ToastHelper.makeToastByType(
                    requireContext(),
                    getString(mlpR.string.something_went_wrong),
                    ToastHelper.ToastType.ERROR
                )
                // The whole activity is closed rather than this fragment alone, so the direct
                // debit flow ends after the error toast.
                requireActivity().finish()
            }
        }
    }

    private fun handleEvents(viewState: MyHLDirectDebitUiEvent) {
        when (viewState) {
            is MyHLDirectDebitUiEvent.UpdateRepaymentList -> {
                // The shared view model gets the full list before the tiles are bound. Items of
                // any other type are stored but not shown here.
                ddFeatureViewModel.setDirectDebitUiModels(viewState.directDebits)
                viewState.directDebits.forEach { ddUi ->
                    if (ddUi.ddUiType == DirectDebitUiType.HOME_LOAN_REPAYMENT) {
                        // showAmountTooltip reads isProcessing as it is at this moment. For
                        // example, a ShowAmountTooltip(true) that arrives after this list does not
                        // show the tooltip until the list is emitted again.
                        binding.secondFeesView.bindUiModel(
                            ddUi,
                            setOnSelectTileChange = { handleButtonStatus() },
                            setOnHelpCentreClickListener = { viewModel.onChooseAccountClicked() },
                            showAmountTooltip = isProcessing,
                            onAmountTooltipClickListener = { showTooltip(it) }
                        )
                    }
                    if (ddUi.ddUiType == DirectDebitUiType.FEES_AND_CHARGES) {
                        binding.feesView.bindUiModel(
                            ddUi,
                            setOnSelectTileChange = { handleButtonStatus() }
                        )
                    }
                }
            }

            is MyHLDirectDebitUiEvent.UpdateStateButtons -> {
                // Both button properties are set on every state, so a state with enableNextButton
                // false also resets the primary click handler below.
                binding.stickyButton.primaryEnabled = viewState.enableNextButton
                binding.stickyButton.secondaryVisible = viewState.showCancelButton
                if (viewState.enableNextButton) {
                    binding.stickyButton.setOnPrimaryButtonClickListener {
                        viewModel.onNextClicked()
                    }
                } else {
                    // The listener is cleared as well as disabled, so a tap on the disabled button
                    // cannot call onNextClicked.
                    binding.stickyButton
                        .setOnPrimaryButtonClickListener(null)
                }
            }

            is MyHLDirectDebitUiEvent.ShowAmountTooltip -> isProcessing = viewState.showTooltip

            MyHLDirectDebitUiEvent.ReturnToForm -> {
                // The action is recorded in the shared view model before the account selection
                // fragment is shown.
                ddFeatureViewModel.setSelectedAction(action = DirectDebitAction.NEXT)
                (activity as? DirectDebitActivity)
                    ?.showFragment(DdAccountSelectionFragment.newInstance())
            }

            MyHLDirectDebitUiEvent.NoAccountSelected -> {
                // CANCEL is recorded before the confirmation fragment is shown. If the activity is
                // not a DirectDebitActivity, the action is still set but nothing is shown.
                ddFeatureViewModel.setSelectedAction(action = DirectDebitAction.CANCEL)
                (activity as? DirectDebitActivity)
                    ?.showFragment(DdConfirmationFragment.newInstance())
            }

            is MyHLDirectDebitUiEvent.ValidatedSelectedRepayments ->
                ddFeatureViewModel.setRepaymentOptions(
                    viewState.hlRepaymentValidAndSelected,
                    viewState.feesValidAndSelected
                )

            // This goes back through the activity's normal back handling instead of pushing a new
            // fragment.
            MyHLDirectDebitUiEvent.AddNewAccount -> requireActivity().onBackPressed()

            is MyHLDirectDebitUiEvent.ShowReminderInfoBox ->
                binding.reminderView.visibility = viewState.visibility

            is MyHLDirectDebitUiEvent.UpdateReminderValues ->
                binding.reminderView.setTitleAndDescription(
                    viewState.title,
                    viewState.description
                )

            MyHLDirectDebitUiEvent.ClearSelection -> {
                // The phone number comes from a string resource. If the fragment is detached,
                // activity is null and nothing is dialled.
                activity?.let { dialPhone(it, getString(mlpR.string.direct_debit_phone)) }
            }
        }
    }
}

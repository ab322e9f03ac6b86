/*
 * Shows a direct debit confirmation screen built from three serialized arguments, and submits it
 * through DdConfirmViewModel when the primary button is tapped. The arguments are read again on
 * every access, not cached. The confirm model is passed on to the success, polling and contact
 * paths. Submission state comes back through the view model's result LiveData into handleUiState,
 * which toggles the button spinner, opens the success screen or builds an error view with one or
 * two actions. Navigation events arrive on a separate stream, and injection in onCreate must come
 * before the view model or analytics are used.
 */
package carloan.directdebit2

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import analytics2.Analytics
import analytics2.AnalyticsEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.accessibility.text.setHeading
import app.directdebit.ConfirmUiModel
import app.directdebit.TileActionType
import app.directdebit.addpayee.DDPollingProgressFragment
import app.di4.DaggerAppComponent
import app.lifecycle.bindTo
import app.res.ids2.IconIds
import app.resources5.R
import app.ui.colors.ColorRes
import app.util2.isAtLeastAndroid13
import app.util3.Resource
import app.util3.Status
import app.util3.ViewModelFactory
import app.util3.createClickablePhrase
import app.util3.getAppComponent
import app.util3.viewLifecycleProperty
import au.com.valrevan.carloan.activity.CarLoanDirectDebitActivity
import au.com.valrevan.databinding.FragmentDirectDebitConfirmDetailsBinding
import app.directdebit2.DdConfirmViewModel
import app.directdebit2.NavigationEvent as DdConfirmationUiEvent
import au.com.valrevan.widget.MBErrorStatusView
import com.valrevan.service.api.account.model.DirectDebitDto
import com.valrevan.service.api.account.model.DirectDebitRequestDto
import intents.showMessage
import javax.inject.Inject

class DdConfirmationFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<DdConfirmViewModel>
    /**
     * The view model is created lazily on first access, so the factory lambda reads
     * viewModelFactory only then and injection must already have run.
     */
    private val viewModel by viewModels<DdConfirmViewModel> { viewModelFactory }
    /**
     * Assigned in onCreateView and read afterwards by the view setup and the result handlers.
     */
    private var binding by viewLifecycleProperty<FragmentDirectDebitConfirmDetailsBinding>()

    companion object {
        // Any of the three values may be null. The keys must match those read by the three getters
        // below, which return null for a missing or null entry.
        fun newInstance(
            directDebitRequestDto: DirectDebitRequestDto?,
            directDebitDto: DirectDebitDto?,
            confirmUiModel: ConfirmUiModel?,
        ) =
            DdConfirmationFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("dd_request_dto", directDebitRequestDto)
                    putSerializable("dd_dto", directDebitDto)
                    putSerializable("confirm_ui_model", confirmUiModel)
                }
            }
    }

    /**
     * Because the guard blocks only LOADING, a submission after an ERROR result goes through,
     * which the retry action relies on.
     */
    private fun submitDirectDebit() {
        // Ignore taps while a submission is loading
        val isLoading = (viewModel.result.value)?.status == Status.LOADING
        if (isLoading) return
        
        val account = getConfirmUiModel()?.toAccount
        // The tap is tracked before the checks, so it is logged even when nothing is sent.
        analytics.trackEvent(AnalyticsEvent("ddcl_confirm_screen_tap_confirm_button"))
        val actionType = getConfirmUiModel()?.actionType
        // The checks cover the confirm model's account and action type and the request DTO, while
        // the DirectDebitDto is passed exactly as read, possibly null.
        if (account != null && getDirectDebitRequestDto() != null && actionType != null) {
            viewModel.submitDirectDebit(getDirectDebitDto())
        }
    }

    /**
     * The full sentence and the link phrase are separate strings; createClickablePhrase colours
     * the phrase inside the sentence, and a tap on it opens the complaints dialog.
     */
    private fun setupLinkText() {
        val completeText = getString(R.string.carloan_dashboard_error_df_link_text)
        val linkTextDf = getString(R.string.carloan_direct_debit_df_link_text)
        val span = createClickablePhrase(
            text = completeText,
            phrase = linkTextDf,
            phraseColor = resources.getColor(ColorRes.link_text),
        ) {
            showInfoDialog(it)
        }
        // Without LinkMovementMethod the TextView does not dispatch taps to clickable spans, so
        // the phrase would not respond.
        binding.titleText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.titleText.setText(span, TextView.BufferType.SPANNABLE)
    }

    private fun showInfoDialog(view: View) {
        requireActivity().showMessage(getString(R.string.alert_dlg_message_complaints))
    }

    private fun onBackClicked(view: View) {
        analytics.trackEvent(AnalyticsEvent("ddcl_tap_back_button"))
        requireActivity().onBackPressed()
    }

    private fun handleUiState(result: Resource<Boolean>) {
        when (result.status) {
            Status.SUCCESS -> {
                // The success screen receives the same confirm model this screen was built from.
                binding.submitButton.primaryShowSpinner = false
                
                 (activity as? CarLoanDirectDebitActivity)?.addFragment(DirectDebitSuccessFragment.newInstance(getConfirmUiModel()))
            }
            Status.ERROR -> {
                analytics.trackEvent(AnalyticsEvent("ddcl_error_screen_view"))
                binding.submitButton.primaryShowSpinner = false
                // Hides the confirmation content so that only the error status view is shown.
                binding.confirmGroup.visibility = View.GONE
                // Only offer a retry when none was requested yet and the error allows it
                val primaryCta = if(!viewModel.hasRetryRequested() && viewModel.isNotKeyDateError(result.error?.message)){
                    MBErrorStatusView.CallToAction(
                        "Try again",
                        action = { onRetryError(result) }
                    )
                } else {
                    MBErrorStatusView.CallToAction(
                        getString(R.string.please_try_later),
                        action = {
                            closeFlow()
                        }
                    )
                }

                // The secondary action exists under the same condition as the "Try again" primary,
                // so the fallback primary never gets a second button.
                val secondaryCta = if(!viewModel.hasRetryRequested() && viewModel.isNotKeyDateError(result.error?.message)){
                    MBErrorStatusView.CallToAction(
                          getString(R.string.please_try_later),
                          action = { dismissOnError() }
                    )
                } else null

                // The error message may be null, in which case the view gets null content.
                binding.errorStatus.showStatus(icon = IconIds.ic_error, content = result.error?.message, primaryCta = primaryCta, secondaryCta = secondaryCta)
            }
            else -> {
                // Any other status, such as LOADING, keeps the spinner showing; the same LOADING
                // status makes submitDirectDebit ignore further taps.
                binding.submitButton.primaryShowSpinner = true
            }
        }
    }

    @Inject
    lateinit var analytics: Analytics

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected fields are set before anything in
        // the fragment reads them.
        injectDependencies()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDirectDebitConfirmDetailsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.topBar.titleText = getString(R.string.direct_debit_confirm_title)
        binding.topBar.setHeading(true)

        // Tracked on every view creation, including when returning to this screen.
        analytics.trackEvent(AnalyticsEvent("ddcl_confirm_screen_view"))

        binding.topBar.backButton.setOnClickListener {
            onBackClicked(it)
        }

        getConfirmUiModel()?.let {
            binding.confirmView.setupRepaymentConfirmTile(it)
            // For a cancel-repayment action this replaces the title set above.
            if(it.actionType == TileActionType.CANCEL_REPAYMENT) binding.topBar.titleText = getString(R.string.direct_debit_cancel_repayment_title)
        }
        binding.submitButton.setOnPrimaryButtonClickListener { onPrimaryButtonTap(it) }
        
        // The link is only useful when its dialog text is set
        val complaintsText = getString(R.string.alert_dlg_message_complaints)
        if (complaintsText.isEmpty()) {
            // If empty, just use regular text without the link
            binding.titleText.setText(getString(R.string.carloan_dashboard_error_df_link_text))
        } else {
            // Only setup link if we have valid text
            setupLinkText()
        }
        // Observers are attached last so every view is configured before the first result arrives.
        // LiveData hands a new observer its latest value at once, so a recreated view reflects the
        // last submission state.
        observeUiState()
        bindNavigationEvents()
    }

    private fun bindNavigationEvents() {
        // Bound to the view's lifecycle, since each new view subscribes again.
        viewModel.actionEvents
            .subscribe(::handleEvents)
            .bindTo(viewLifecycleOwner.lifecycle)
    }

    private fun handleEvents(event: DdConfirmationUiEvent) {
        // Events other than the two navigation cases are ignored.
        when (event) {
            is DdConfirmationUiEvent.NavigateToPollingScreen -> {
                (activity as? CarLoanDirectDebitActivity)?.addFragment(
                    DDPollingProgressFragment.newInstance(
                        event.resourceIds,
                        event.initialLastUpdates,
                        getConfirmUiModel(),
                    )
                )
            }
            is DdConfirmationUiEvent.NavigateToFaContactUs -> {
                (activity as? CarLoanDirectDebitActivity)?.navigateToFacility(event.facilityId)
            }
            else -> Unit
        }
    }

    private fun onPrimaryButtonTap(primaryBtn: View) {
        submitDirectDebit()
    }

    /**
     * On Android 13 and later the class-typed getSerializable is used. Older versions use the
     * deprecated untyped call with a safe cast, so a value of the wrong type yields null instead
     * of throwing.
     */
    private fun getDirectDebitRequestDto(): DirectDebitRequestDto? {
        return arguments?.let {
            (if (isAtLeastAndroid13()) {
                it.getSerializable(
                    "dd_request_dto",
                    DirectDebitRequestDto::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("dd_request_dto") as? DirectDebitRequestDto
            })
        }
    }

    /**
     * Same version split as getDirectDebitRequestDto, for the "dd_dto" key.
     */
    private fun getDirectDebitDto(): DirectDebitDto? {
        return arguments?.let {
            (if (isAtLeastAndroid13()) {
                it.getSerializable(
                    "dd_dto",
                    DirectDebitDto::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("dd_dto") as? DirectDebitDto
            })
        }
    }

    /**
     * Same version split again, for the "confirm_ui_model" key that several screens reuse.
     */
    private fun getConfirmUiModel(): ConfirmUiModel? {
        return arguments?.let {
            (if (isAtLeastAndroid13()) {
                it.getSerializable(
                    "confirm_ui_model",
                    ConfirmUiModel::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("confirm_ui_model") as? ConfirmUiModel
            })
        }
    }

    private fun onRetryError(result: Resource<Boolean>) {
        // An account-not-found error returns to the flow's entry screen instead of resubmitting.
        if(viewModel.isAccountNotFoundError(result.error?.message)){
            (activity as CarLoanDirectDebitActivity).popUntilEntryFragment()
        } else {
            submitDirectDebit()
            // The flag is set after resubmitting, so a second ERROR finds hasRetryRequested true
            // and offers only the close action.
            viewModel.setRetryRequestedFlag(true)
        }
    }

    /**
     * Secondary action on a first retryable error; it leads to the same dashboard as closeFlow.
     */
    private fun dismissOnError() {
        (activity as? CarLoanDirectDebitActivity)?.navigateToDashboard()
    }

    /**
     * Primary action once retrying is no longer offered.
     */
    private fun closeFlow() {
        (activity as? CarLoanDirectDebitActivity)?.navigateToDashboard()
    }

    private fun observeUiState() {
        // Bound to the view lifecycle, so updates stop when the view is destroyed and resume with
        // the next view.
        viewModel.result.observe(viewLifecycleOwner) { result ->
            handleUiState(result)
        }
    }


    private fun injectDependencies() {
        // Builds the component from the activity's app component, so the fragment must be attached
        // to an activity when this runs.
        DaggerAppComponent.builder()
            .appComponent(requireActivity().getAppComponent())
            .build().inject(this)
    }

}

/*
 * Screen where the user enters a BSB, account number and account name to add a direct-debit payee
 * for a car loan. Editing a field clears that field's error. Leaving the BSB field starts a
 * lookup, and the result is written back into the field as a coloured "code (bank name)" string.
 * Submit sends the field values and the current error visibility to AddPayeeViewModel, whose
 * payee, validation-error and BSB LiveData streams drive the UI. On success, the request DTO and
 * confirmation model from the arguments are copied with the new account details and a confirmation
 * fragment is added to the hosting CarLoanDirectDebitActivity.
 */
package carloan.directdebit2

import app.accessibility.text.setHeading
import analytics2.Analytics
import analytics2.AnalyticsEvent
import au.com.valrevan.databinding.FragmentDdAddNewPayeeBinding
import Is.ColorRes
import M1.ColorResolver
import app.errors2.PayIdErrorHandler as PayeeErrorHandler
import app.carloan.repayment.CarLoanViewModel
import app.di4.DaggerAppComponent
import app.util2.isAtLeastAndroid13 as isAtLeastTiramisu
import tracing.ClickTracer
import au.com.valrevan.carloan.activity.CarLoanDirectDebitActivity
import au.com.valrevan.repository.payee.model.Bsb
import au.com.valrevan.repository.payment.model.Payee
import au.com.valrevan.widget.MBErrorStatusView
import com.valrevan.service.api.account.model.DirectDebitRequestDetails
import com.valrevan.service.api.account.model.DirectDebitRequestDto
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.directdebit.ConfirmUiModel
import app.directdebit.buildProductSummary
import app.directdebit2.AddPayeeViewModel
import app.directdebit2.AddPayeeViewModel.ErrorStyle
import app.directdebit2.AddPayeeViewModel.InputField
import app.core.BsbFormatter
import app.core.KeyValueStore2 as PayeeLookup
import app.util3.KeyboardHelper
import app.util3.Resource
import app.util3.Status
import app.util3.ViewModelFactory
import app.util3.getAppComponent
import app.util3.setTextOrGone
import app.util3.viewLifecycleProperty
import app.resources5.ErrorResources as MBIcon
import app.resources5.R
import javax.inject.Inject

class AddPayeeFragment : Fragment() {

    @Inject
    lateinit var payeeLookup: PayeeLookup

    /**
     * Turns BSB lookup errors into user-facing text, except AddPayeeViewModel.SilentError, which
     * gets a fixed string.
     */
    @Inject
    lateinit var payeeChannelServiceErrorHandler: PayeeErrorHandler

    /**
     * Read lazily by the viewModels delegate below, so it must be injected before viewModel is
     * first touched.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<AddPayeeViewModel>

    @Inject
    lateinit var analytics: Analytics

    /**
     * Assigned in onCreateView; every later access comes from view callbacks or from observers
     * bound to viewLifecycleOwner.
     */
    private var binding by viewLifecycleProperty<FragmentDdAddNewPayeeBinding>()

    private val viewModel by viewModels<AddPayeeViewModel> { viewModelFactory }

    /**
     * Shared with the hosting activity and set in onCreateView; on success its
     * updateDirectDebitDto builds the DTO passed to the confirmation screen.
     */
    private lateinit var activityViewModel: CarLoanViewModel

    /**
     * Returns null when there are no arguments. Below Android 13 the untyped getter is used, and
     * the as? cast turns a value of the wrong type into null instead of throwing.
     */
    private fun getConfirmUiModel(): ConfirmUiModel? {
        return arguments?.let {
            if (isAtLeastTiramisu()) {
                it.getSerializable(ARG_CONFIRM_UI_MODEL, ConfirmUiModel::class.java)
            } else {
                it.getSerializable(ARG_CONFIRM_UI_MODEL) as? ConfirmUiModel
            }
        }
    }

    /**
     * Same lookup as getConfirmUiModel, but for the request DTO stored by newInstance.
     */
    private fun getDirectDebitRequest(): DirectDebitRequestDto? {
        return arguments?.let {
            if (isAtLeastTiramisu()) {
                it.getSerializable(ARG_DD_REQUEST, DirectDebitRequestDto::class.java)
            } else {
                it.getSerializable(ARG_DD_REQUEST) as? DirectDebitRequestDto
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so every lateinit field, including the factory
        // used by viewModel, is set before later callbacks read it.
        injectDependencies()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDdAddNewPayeeBinding.inflate(inflater)
        // The plain cast throws if the fragment is hosted by any other activity, so this screen
        // may only live in CarLoanDirectDebitActivity.
        activityViewModel = ViewModelProvider(activity as CarLoanDirectDebitActivity)[CarLoanViewModel::class.java]
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.topBar.titleText = getString(R.string.directDebitTopBarAddPayee)
        binding.topBar.setHeading(true)
        binding.topBar.apply { backButton.setOnClickListener { onBackClicked(it) } }
        // A BSB lookup is requested only when the field loses focus; see onBsbFocusChanged.
        binding.textInputBsb.setOnFocusChangeListener { focusedView, hasFocus ->
            onBsbFocusChanged(focusedView, hasFocus)
        }
        binding.icon.setIcon(R.drawable.infoIcon)
        // Any edit re-enables submit and clears this field's error. The divider pairing is BSB to
        // bottom, number to middle, and name to top. The setText in handleBsbState also fires this
        // watcher.
        binding.textInputBsb.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                binding.submitButton.primaryEnabled = true
                binding.txtBsbError.visibility = View.GONE
                binding.bottomDivider.inErrorState = false
            }
        })

        binding.textInputAccountNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                binding.submitButton.primaryEnabled = true
                binding.txtAccountNumberError.visibility = View.GONE
                binding.middleDivider.inErrorState = false
            }
        })

        binding.textInputAccountName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                binding.submitButton.primaryEnabled = true
                binding.txtAccountNameError.visibility = View.GONE
                binding.topDivider.inErrorState = false
            }
        })

        binding.submitButton.setOnPrimaryButtonClickListener {
            onPrimaryClick(it)
        }
        // Observers are attached last, so any value delivered on attach already finds the
        // listeners and the info card in place.
        setupInfoCard()
        observeViewModel()
    }

    private fun setupInfoCard() {
        binding.alertCard.setAlertContent((getString(R.string.alert_add_payee_content)))
        binding.alertCard.setAdditionalInfoText((getString(R.string.direct_debit_agreement_info_text)))
        binding.alertCard.setAdditionalInfoIcon(R.drawable.additionalInfoIcon)
    }

    private fun observeViewModel() {
        viewModel.payeeState.observe(viewLifecycleOwner) {
            handleSubmitState(it)
        }
        viewModel.validationErrorsState.observe(viewLifecycleOwner) {
            showFieldErrors(it)
        }
        viewModel.bsbState.observe(viewLifecycleOwner) {
            handleBsbState(it)
        }
    }

    /**
     * All three error texts are hidden first, so only entries in the list stay visible. Divider
     * error states are only set here, never cleared. The submit button is not re-enabled here; the
     * text watchers do that on the next edit. Example: [(ACCOUNT_BSB, SHAKE_ERR, d)] marks
     * bottomDivider, shows txtBsbError and shakes it.
     */
    private fun showFieldErrors(errorMap: List<Triple<InputField, ErrorStyle, String>>) {
        binding.submitButton.primaryShowSpinner = false
        binding.txtBsbError.visibility = View.GONE
        binding.txtAccountNumberError.visibility = View.GONE
        binding.txtAccountNameError.visibility = View.GONE
        errorMap.forEach { error ->
            val (field, errorStyle, errorDescription) = error
            val errorView = when (field) {
                InputField.ACCOUNT_NAME -> {
                    binding.topDivider.inErrorState = true
                    binding.txtAccountNameError
                }
                InputField.ACCOUNT_NUMBER -> {
                    binding.middleDivider.inErrorState = true
                    binding.txtAccountNumberError
                }
                InputField.ACCOUNT_BSB -> {
                    binding.bottomDivider.inErrorState = true
                    binding.txtBsbError
                }
            }
            showFieldError(errorView, errorStyle, errorDescription)
        }
    }

    private fun showFieldError(
        view: TextView,
        errorState: ErrorStyle,
        description: String
    ) {
        view.visibility = View.VISIBLE
        // SHAKE_ERR keeps the view's existing text and only shakes it, ignoring description; every
        // other style replaces the text via setTextOrGone.
        if (errorState == ErrorStyle.SHAKE_ERR) animateShake(view) else view.setTextOrGone(
            description
        )
    }

    private fun animateShake(view: View) {
        view.startAnimation(AnimationUtils.loadAnimation(requireActivity(), R.anim.shake))
    }

    private fun handleSubmitState(resource: Resource<Payee>) {
        // The spinner shows only while LOADING, and submit is re-enabled on every status,
        // including ERROR.
        binding.submitButton.primaryShowSpinner = resource.status == Status.LOADING
        binding.submitButton.primaryEnabled = true

        when (resource.status) {
            Status.SUCCESS -> {
                analytics.trackEvent(AnalyticsEvent("ddcl_api_add_payee_success"))
                // The BSB comes from the latest lookup data (empty if none), not from the field,
                // which may hold display text. Name and number are read from the fields at the
                // moment of success.
                val bsbCode = viewModel.bsbState.value?.data?.bsbCode.orEmpty()
                val accountName = binding.textInputAccountName.text.toString()
                val accountNumber = binding.textInputAccountNumber.text.toString()

                // If the argument is missing, the copy is skipped and null flows on to the
                // confirmation fragment; the same holds for the confirm model below.
                val updatedRequest = getDirectDebitRequest()?.copy(
                    newDirectDebitDetails = DirectDebitRequestDetails(
                        identifier = null,
                        accountBSB = bsbCode,
                        accountNumber = accountNumber,
                        accountName = accountName
                    )
                )
                // The account name is passed as productName, so the summary shows the payee name,
                // BSB and number.
                val updatedConfirmModel = getConfirmUiModel()?.copy(
                    whenDescription = buildProductSummary(
                        productName = accountName,
                        bsb = bsbCode,
                        accountNumber = accountNumber
                    )
                )
                // If the activity is not a CarLoanDirectDebitActivity, the safe cast below skips
                // navigation, although the activity view model has already been updated.
                val updatedDirectDebitDto =
                    activityViewModel.updateDirectDebitDto(bsbCode, accountNumber, accountName)

                (activity as? CarLoanDirectDebitActivity)?.addFragment(
                    DdConfirmationFragment.newInstance(
                        directDebitRequestDto = updatedRequest,
                        directDebitDto = updatedDirectDebitDto,
                        confirmUiModel = updatedConfirmModel
                    )
                )
            }

            // The review form is hidden and replaced by a status view; its only action,
            // dismissError, leaves for the dashboard instead of retrying.
            Status.ERROR -> {
                analytics.trackEvent(AnalyticsEvent("ddcl_api_add_payee_error"))
                binding.reviewGroup.visibility = View.GONE
                binding.errorStatus.showStatus(
                    icon = MBIcon.errorIcon,
                    content = getString(R.string.addPayeeErrorMessage),
                    primaryCta = MBErrorStatusView.CallToAction(
                        getString(R.string.addPayeeErrorCTA)
                    ) { dismissError() }
                )
            }

            else -> { /* no-op */
            }
        }
    }

    private fun dismissError() {
        (activity as? CarLoanDirectDebitActivity)?.navigateToDashboard()
    }

    /**
     * Drives the BSB field from the lookup stream. SUCCESS rewrites the field text, and through
     * the text watcher this also re-enables submit.
     */
    private fun handleBsbState(resource: Resource<Bsb>) {
        when (resource.status) {
            Status.SUCCESS -> {
                binding.txtBsbError.visibility = View.GONE
                binding.bottomDivider.inErrorState = false
                // A null resource.data still produces a spannable, built from an empty code.
                binding.textInputBsb.setText(buildBsbSpannable(resource.data))
                binding.submitButton.primaryShowSpinner = false
            }

            Status.ERROR -> {
                // With a null error nothing is shown, but the spinner below is still stopped.
                resource.error?.let {
                    // Determine the appropriate message using the payeeChannelServiceErrorHandler
                    val message = when (it) {
                        is AddPayeeViewModel.SilentError -> getString(R.string.could_not_validate_bsb)
                        else -> payeeChannelServiceErrorHandler.getErrorMessage(it)
                    }
                    // Set the error message and make it visible
                    binding.txtBsbError.setTextOrGone(message)
                    // Set alongside the text so screen readers announce the same message.
                    binding.txtBsbError.contentDescription = message
                     // Set error state
                    binding.bottomDivider.inErrorState = true
                }
                binding.submitButton.primaryShowSpinner = false
            }

            // Loading clears any earlier BSB error but does not show the spinner.
            Status.LOADING -> {
                binding.txtBsbError.visibility = View.GONE
                binding.bottomDivider.inErrorState = false
            }
        }
    }

    /**
     * Builds "F (S)", where F is the formatted code and S is the short name. The first span
     * colours 0 until F.length and the second colours the rest, including the space and brackets.
     * Example: if F has 7 characters, the spans are [0,7) and [7,end). submitPayee rebuilds this
     * string to compare it with the field.
     */
    private fun buildBsbSpannable(bsb: Bsb?): Spannable {
        val rawBsb = bsb?.bsbCode.orEmpty()
        val formattedBsb = BsbFormatter.formatBsb(rawBsb).orEmpty()
        val textField = "$formattedBsb (${bsb?.shortName})"
        val spannable = SpannableString(textField)
        spannable.setSpan(
            ForegroundColorSpan(ColorResolver.resolveColor(requireContext(), ColorRes.bsbCodeColor)),
            0,
            formattedBsb.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            ForegroundColorSpan(ColorResolver.resolveColor(requireActivity(), ColorRes.bsbNameColor)),
            formattedBsb.length,
            textField.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    /**
     * Blank input is never looked up; the view parameter is unused.
     */
    private fun onBsbFocusChanged(view: View?, hasFocus: Boolean) {
        val bsbInput = binding.textInputBsb.text.toString()
        if (!hasFocus && bsbInput.isNotEmpty()) {
            viewModel.lookupBsb(bsbInput)
        }
    }

    private fun submitPayee(
        @Suppress("UNUSED_PARAMETER") view: View?
    ) {
        // Ignores taps while a submit is in flight, preventing duplicate requests.
        if (viewModel.payeeState.value?.status == Status.LOADING) {
            return
        }
        // The button is disabled immediately. It is re-enabled by a payee state update or by
        // editing any field.
        binding.submitButton.primaryEnabled = false
        binding.submitButton.primaryShowSpinner = true
        // The looked-up code while the field still shows its display text (code plus bank name),
        // otherwise the text the user typed.
        val typedBsb = binding.textInputBsb.text.toString()
        // Example: the lookup returned code C and the field still reads exactly "F (S)", so C is
        // sent. If the user typed anything after the lookup, the strings differ and the whole
        // field text is sent.
        val bsbCode = viewModel.bsbState.value?.data
            ?.takeIf { buildBsbSpannable(it).toString() == typedBsb }
            ?.bsbCode ?: typedBsb
        val accountNumber = binding.textInputAccountNumber.text.toString()
        val accountName = binding.textInputAccountName.text.toString()

        // The flags come from the current visibility of the error texts. The local names are
        // misleading: title carries the account-name flag and subtitle the account-number flag.
        val helperText = (binding.txtBsbError.visibility == View.VISIBLE)
        val title = (binding.txtAccountNameError.visibility == View.VISIBLE)
        val subtitle = (binding.txtAccountNumberError.visibility == View.VISIBLE)
        // isFromCarLoan is always true from this screen.
        viewModel.submitPayee(
            bsbInput = bsbCode,
            accountNumber = accountNumber,
            accountName = accountName,
            isAccountNumberError = subtitle,
            isAccountNameError = title,
            isBsbError = helperText,
            isFromCarLoan = true
        )
        // The keyboard is hidden after the submit request, including when validation fails.
        KeyboardHelper.hideKeyboard(requireActivity())
    }

    // Click handlers are wrapped in enter/exit tracing calls
    private fun onBackClicked(view: View?) {
        // The finally block makes sure the exit trace is recorded even if the handler throws.
        ClickTracer.onClickEnter(view)
        try {
            trackBackAndExit(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun trackBackAndExit(@Suppress("UNUSED_PARAMETER") view: View?) {
        // The event is logged before the back press, because the fragment may be gone afterwards.
        analytics.trackEvent(AnalyticsEvent("ddcl_tap_back_button"))
        requireActivity().onBackPressed()
    }

    private fun onPrimaryClick(view: View?) {
        ClickTracer.onClickEnter(view)
        try {
            // Passes through the clicked view, which submitPayee ignores.
            submitPayee(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    /**
     * Needs an attached activity for requireActivity, which onCreate guarantees.
     */
    private fun injectDependencies() {
        DaggerAppComponent
            .builder().appComponent(requireActivity().getAppComponent())
            .build()
            .inject(this)
    }

    companion object {
        /**
         * Both keys are shared by newInstance and the getters above, so a change must be made in
         * both places.
         */
        private const val ARG_DD_REQUEST = "dd_request_dto"
        private const val ARG_CONFIRM_UI_MODEL = "confirm_ui_model"

        /**
         * Either value may be null; it is stored as null and read back as null by the getters.
         */
        fun newInstance(
            directDebitRequestDto: DirectDebitRequestDto?,
            confirmUiModel: ConfirmUiModel?
        ) =
            AddPayeeFragment().apply {
                val bundle = Bundle()
                bundle.putSerializable(ARG_DD_REQUEST, directDebitRequestDto)
                bundle.putSerializable(ARG_CONFIRM_UI_MODEL, confirmUiModel)
                arguments = bundle
            }
    }
}

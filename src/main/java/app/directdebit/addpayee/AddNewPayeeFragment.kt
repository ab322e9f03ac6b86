/*
 * Shows a form for a new payee's name, account number and BSB, and submits it through
 * AddPayeeViewModel. The BSB is looked up when its field loses focus. A successful lookup replaces
 * the typed text with a coloured label, and currentBsbInput turns that label back into the code
 * when the form is submitted. Three observed view-model states drive the screen: submission,
 * validation errors and BSB lookup. The visibility of the three helper texts doubles as each
 * field's error flag: validation and lookup show them, text watchers hide them, and submit reads
 * them. On success the chosen account is stored in the activity-scoped DirectDebitViewModel before
 * this fragment is popped.
 */
package app.directdebit.addpayee

import analytics2.Analytics
import analytics2.AnalyticsEvent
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
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.accessibility.text.setHeading
import app.colors.ColorRes
import app.di4.DaggerAppComponent
import app.directdebit2.AddPayeeViewModel
import app.directdebit2.DirectDebitViewModel
import app.directdebit2.SelectedAccountDetails
import app.errors2.PayIdErrorHandler
import app.res.ids2.IconIds
import app.resources5.AttrIds
import app.resources5.DrawableIds
import app.resources5.ResourceIds
import app.ui.binding.DirectDebitFormBinding
import app.util3.Resource
import app.util3.Status
import app.util3.ViewModelFactory
import app.util3.ViewModelFactory2
import app.util3.getAppComponent
import app.util3.viewLifecycleProperty as fragmentBinding
import app.util3.KeyboardHelper
import app.util3.setTextOrGone
import au.com.valrevan.repository.payee.model.Bsb
import au.com.valrevan.repository.payment.model.Payee
import au.com.valrevan.ui.directdebit.activity.DirectDebitActivity
import au.com.valrevan.widget.MBErrorStatusView
import javax.inject.Inject
import app.core.BsbFormatter

class AddNewPayeeFragment : Fragment() {

    @Inject
    lateinit var payeeChannelServiceErrorHandler : PayIdErrorHandler

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var ddFeatureViewModelFactory: ViewModelFactory2<DirectDebitViewModel>
    /**
     * Scoped to the activity, so the account set here is still there for the confirmation fragment
     * after this one is popped.
     */
    private val ddFeatureViewModel: DirectDebitViewModel by activityViewModels { ddFeatureViewModelFactory }


    @Inject
    lateinit var viewModelFactory: ViewModelFactory<AddPayeeViewModel>
    /**
     * Scoped to this fragment, so its payee, validation and BSB states are dropped with it.
     */
    private val addPayeeViewModel: AddPayeeViewModel by viewModels { viewModelFactory }

    /**
     * Assigned in onCreateView and read by every handler below, so none of them may run before the
     * view exists.
     */
    private var binding by fragmentBinding<DirectDebitFormBinding>()

    companion object {

        fun newInstance(): AddNewPayeeFragment{
            return AddNewPayeeFragment()
        }
    }

    // Formatted BSB code followed by the bank's short name in brackets, each part in its own colour.
    private fun buildBsbLabel(bsb: Bsb?): Spannable {
        // A null Bsb gives an empty code, and an unformattable code gives an empty formatted part,
        // so the first span then has zero length.
        val bsbCode = bsb?.bsbCode.orEmpty()
        val formatted = BsbFormatter.formatBsb(bsbCode).orEmpty()
        val full = "$formatted (${bsb?.shortName})"
        return SpannableString(full).apply {
            // The two spans meet at formatted.length: the code is coloured from 0 up to it, and
            // the bracketed name from it to the end.
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), ColorRes.bsbCodeText)),
                0,
                formatted.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireActivity(), ColorRes.bsbBankNameText)),
                formatted.length,
                full.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    // The looked-up BSB code while the field still shows its label, otherwise the typed text.
    private fun currentBsbInput(): String {
        val typed = binding.thirdInput.text.toString()
        // Only matches when the field text equals the label that onBsbLookupState wrote for the
        // same lookup result. Any edit by the user breaks the match, so the edited text is sent as
        // typed.
        return addPayeeViewModel.bsbState.value?.data
            ?.takeIf { buildBsbLabel(it).toString() == typed }
            ?.bsbCode ?: typed
    }

    private fun onBackClicked(view: View){
        analytics.trackEvent(AnalyticsEvent("ddhl_tap_back_button"))
        // Back navigation is left to the activity after the tap is tracked.
        requireActivity().onBackPressed()
    }

    private fun shakeView(view: View) {
        val shake = AnimationUtils.loadAnimation(requireActivity(), AttrIds.shake)
        view.startAnimation(shake)
    }

    private fun showFieldError(
        view: TextView,
        errorState: AddPayeeViewModel.ErrorStyle,
        description: String
    ){
        view.visibility = View.VISIBLE
        // A shake keeps whatever text the view already holds. Only the other styles replace the
        // text with the description.
        if (errorState == AddPayeeViewModel.ErrorStyle.SHAKE_ERR) {
            shakeView(view)
            return
        }
        view.setTextOrGone(description)
    }

    private fun showValidationErrors(
        errors: List<Triple<AddPayeeViewModel.InputField, AddPayeeViewModel.ErrorStyle, String>>
    ) {
        binding.submitButton.primaryShowSpinner = false
        // All three error texts are hidden first, so a field missing from this list ends with no
        // message. Dividers are not reset here; the text watchers clear them.
        binding.helperText.visibility = View.GONE
        binding.subtitleText.visibility = View.GONE
        binding.titleText.visibility = View.GONE

        // Each field maps to a fixed text and divider pair: BSB to helperText and bottomDivider,
        // account number to subtitleText and middleDivider, account name to titleText and
        // topDivider.
        errors.forEach { (field, errorState, description) ->
            val fieldView = when (field) {
                AddPayeeViewModel.InputField.ACCOUNT_BSB -> {
                    binding.bottomDivider.inErrorState = true
                    binding.helperText
                }
                AddPayeeViewModel.InputField.ACCOUNT_NUMBER -> {
                    binding.middleDivider.inErrorState = true
                    binding.subtitleText
                }
                AddPayeeViewModel.InputField.ACCOUNT_NAME -> {
                    binding.topDivider.inErrorState = true
                    binding.titleText
                }
            }
            showFieldError(fieldView, errorState, description)
        }
    }

    private fun onBsbFocusChanged(view: View, hasFocus: Boolean){
        val rawBsb = binding.thirdInput.text.toString()
        // A lookup runs only when focus leaves a non-empty field. Gaining focus, or leaving an
        // empty field, does nothing.
        if (!hasFocus && rawBsb.isNotEmpty()) {
            addPayeeViewModel.lookupBsb(rawBsb)
        }
    }

    private fun onReviewClicked(viigw: View) {
        // Ignores taps while a submission is already loading, so the payee is not submitted twice.
        if (addPayeeViewModel.payeeState.value?.status == Status.LOADING) return

        binding.submitButton.primaryEnabled = false
        analytics.trackEvent(AnalyticsEvent("ddhl_add_new_screen_tap_review_button"))

        with(binding) {
            submitButton.primaryShowSpinner = true
            // The error flags are read from helper-text visibility. A visible text means an error
            // from the last validation or lookup has not yet been cleared by an edit.
            addPayeeViewModel.submitPayee(
                bsbInput = currentBsbInput(),
                accountNumber = secondInput.text.toString(),
                accountName = firstInput.text.toString(),
                isAccountNumberError = subtitleText.visibility == View.VISIBLE,
                isAccountNameError = titleText.visibility == View.VISIBLE,
                isBsbError = helperText.visibility == View.VISIBLE
            )
        }
        // The keyboard is hidden after submitPayee is called, so it goes away whatever the
        // outcome.
        KeyboardHelper.hideKeyboard(requireActivity())
    }

    private fun onBsbLookupState(state: Resource<Bsb>) {
        when (state.status) {
            Status.LOADING -> {
                // A new lookup clears the previous BSB error before its result arrives.
                binding.helperText.visibility = View.GONE
                binding.bottomDivider.inErrorState = false
            }
            Status.SUCCESS -> {
                binding.helperText.visibility = View.GONE
                binding.bottomDivider.inErrorState = false
                // Writing the label fires the BSB text watcher, which also re-enables submit and
                // clears the error display.
                binding.thirdInput.setText(buildBsbLabel(state.data))
                binding.submitButton.primaryShowSpinner = false
            }
            Status.ERROR -> {
                // SilentError shows the generic invalid-BSB message, and other errors take their
                // text from the payee error handler. With no error attached, only the spinner is
                // stopped.
                state.error?.let { err: Throwable ->
                    val msg = if (err is AddPayeeViewModel.SilentError) {
                        getString(ResourceIds.invalidBsbError)
                    } else {
                        payeeChannelServiceErrorHandler.getErrorMessage(err)
                    }
                    binding.helperText.setTextOrGone(msg)
                    binding.bottomDivider.inErrorState = true
                }
                binding.submitButton.primaryShowSpinner = false
            }
        }
    }

    private fun observeViewModel() {
        // Observers are bound to the view lifecycle, so they stop when the view is destroyed and
        // are attached again on the next onViewCreated.
        addPayeeViewModel.payeeState.observe(viewLifecycleOwner){
            onSubmitState(it)
        }
        addPayeeViewModel.validationErrorsState.observe(viewLifecycleOwner) {
            showValidationErrors(it)
        }
        addPayeeViewModel.bsbState.observe(viewLifecycleOwner){
            onBsbLookupState(it)
        }
    }

    private fun onSubmitState(
        state: Resource<Payee>
    ){
        with(binding) {
            submitButton
                .primaryShowSpinner = state.status == Status.LOADING
            submitButton.primaryEnabled = true
            if (state.status == Status.SUCCESS) {
                analytics.trackEvent(AnalyticsEvent("ddhl_api_add_payee_success"))
                // This is the same BSB that was passed to submitPayee.
                val bsbCode = currentBsbInput()
                // The account-name field is used for both productName and accountName.
                val ddSel = SelectedAccountDetails(
                    accountBsb = bsbCode,
                    accountNumber = secondInput.text.toString(),
                    productName = firstInput.text.toString(),
                    accountName = firstInput.text.toString()
                )
                ddFeatureViewModel.setSelectedAccount(ddSel)
                // This fragment is popped before the confirmation fragment is shown. If the
                // activity is not a DirectDebitActivity, no confirmation is shown.
                requireActivity().supportFragmentManager.popBackStack()
                (activity as? DirectDebitActivity)?.showFragment(DdConfirmationFragment.newInstance())
            } else if (state.status == Status.ERROR) {
                analytics.trackEvent(AnalyticsEvent("ddhl_api_add_payee_error"))
                // On error the form is hidden and replaced by the status view. Its only action
                // closes the activity.
                fieldGroup.visibility = View.GONE
                errorStatus.showStatus(
                    icon = IconIds.addPayeeErrorIcon,
                    content = getString(ResourceIds.addPayeeErrorMessage),
                    primaryCta = MBErrorStatusView.CallToAction(
                        name = getString(ResourceIds.exitActionLabel),
                        action = { finishActivity() }
                    )
                )
            }
        }
    }

    private fun injectDependencies() {
        DaggerAppComponent.builder()
            .appComponent(requireActivity().getAppComponent())
            .build()
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first because both view-model delegates read their injected factory on
        // first access, and the handlers use analytics and the error handler.
        injectDependencies()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the fragment attaches the returned root.
        binding = DirectDebitFormBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The screen is tracked on each view creation, so it runs again whenever the view is
        // recreated.
        addPayeeViewModel.trackAddPayeeScreen()
        with(binding) {
        topBar.titleText = getString(ResourceIds.addNewPayeeTitle)
        topBar.setHeading(true)
        topBar.backButton.setOnClickListener { onBackClicked(it) }
        // Leaving the BSB field starts the lookup handled in onBsbFocusChanged.
        thirdInput.setOnFocusChangeListener { v, hasFocus ->
            onBsbFocusChanged(v, hasFocus)
        }
        thirdInput.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Each watcher re-enables submit and clears only its own field's error text and
                // divider, so errors on the other fields stay.
                override fun afterTextChanged(s: Editable?) {
                    binding.submitButton.primaryEnabled = true
                    binding.helperText.visibility = View.GONE
                    binding.bottomDivider.inErrorState = false
                }
            }
        )
        secondInput.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    binding.submitButton.primaryEnabled = true
                    binding.subtitleText.visibility = View.GONE
                    binding.middleDivider.inErrorState = false
                }
            }
        )
        firstInput.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    binding.submitButton.primaryEnabled = true
                    binding.titleText.visibility = View.GONE
                    binding.topDivider.inErrorState = false
                }
            }
        )
        submitButton.setOnPrimaryButtonClickListener { onReviewClicked(it) }
        setupAlertCard()
        // Observation starts after all listeners are attached, so states delivered on attach find
        // the handlers in place.
        observeViewModel()
        }
    }

    private fun setupAlertCard(){
        with(binding){
            alertCard.setAlertContent(getString(ResourceIds.addPayeeAlertContent))
            alertCard.setAlertHeader(getString(ResourceIds.addPayeeAlertTitle))
            alertCard.setAlertIcon(DrawableIds.alertInfoIcon)
        }
    }

    private fun finishActivity(){
        (activity as? DirectDebitActivity)?.finishAffinity()
    }
}

/*
 * Shows the personal details step for an existing customer. The injected presenter sends one UI
 * state, and showState binds its name and residential address fields into edit views; the same
 * state decides the error layout, the progress bar and whether the next button is enabled. The
 * presenter is injected when the fragment attaches to one of two host activities. It restores and
 * saves its state along with the fragment, and is attached in onResume and detached in onPause, so
 * states reach the view only while it is resumed. Step resources from the shared view model fill
 * the progress header.
 */
package app.ntb.view2

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.ntb.presenter.ErrorPagePresenter
import app.ntb.view.bindProgressHeader
import app.util3.bindEditView
import app.util3.setVisible as setVisibleOrGone
import app.util3.viewLifecycleProperty
import app.spans.applySpans
import app.spans.createUrlSpan
import app.observers.ColorResolver
import app.theme.ColorRes
import au.com.valrevan.banking.ntb.R
import au.com.valrevan.banking.ntb.databinding.FragmentExistingCustomerPersonalDetailsBinding
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.banking.ntb.view.activity.ExistingCustomerApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.OneClickTxnApplicationActivity
import au.com.valrevan.view.beginAutoTransition
import javax.inject.Inject

class ExistingCustomerDetailsFragment : BaseApplicationFragment(), PersonalDetailsView {

    @Inject
    lateinit var presenter: ErrorPagePresenter

    private var binding: FragmentExistingCustomerPersonalDetailsBinding by viewLifecycleProperty()

    /**
     * Kept as a field so onResume passes the same instance every time; LiveData ignores a second
     * observe call with the same observer and owner, so repeated resumes do not stack observers.
     * Null resource values are skipped.
     */
    private val overlayObserver = Observer<ApplicationResourceProvider.StepResources?> { it?.let { observeResources(it) } }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentExistingCustomerPersonalDetailsBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Runs after onViewCreated, so the binding is already set; the alert text and click listeners
     * are wired once per view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupAlertContent()
        setupClickListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(R.string.personal_detail_screen_title)
        with(binding) {
            // Set input type
            editFirstName.editText.apply { inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS }
            editMiddleName.editText.apply { inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS }
            editLastName.editText.apply { inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS }
            editOtherNames.editText.apply { inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS }
        }
    }

    /**
     * The presenter is only injected when the host is one of these two activities; any other host
     * leaves it uninitialised, and presenter.restoreInstanceState in onCreate would then throw.
     */
    override fun onAttachToContext(context: Context) {
        (context as? OneClickTxnApplicationActivity)?.oneClickTxnApplicationUsecaseComponent?.inject(this)
        (context as? ExistingCustomerApplicationActivity)?.component?.inject(this)
        super.onAttachToContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.restoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        stepResourcesViewModel.overlayDetails.observe(viewLifecycleOwner, overlayObserver)
        // The overlay observer is registered before the presenter attaches, so header resources
        // and the first UI state are both handled during the same resume.
        presenter.onAttach(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.onDetach()
    }

    /**
     * Called by the presenter while it is attached; every field is rebound from the state passed
     * in, so the view keeps no state of its own beyond what was last pushed.
     */
    override fun showState(uiState: PersonalDetailsView.PersonalDetailsUiState) {
        binding.root.beginAutoTransition()
        with(binding) {
            editFirstName.bindEditView(uiState.firstName)
            editMiddleName.bindEditView(uiState.middleName)
            // Optional names are shown only for a non-empty value: a null field or a null value
            // hides the view, and so does a value of "".
            editMiddleName.setVisibleOrGone(uiState.middleName?.value?.isNotEmpty() == true)
            editOtherNames.bindEditView(uiState.otherNames)
            editOtherNames.setVisibleOrGone(uiState.otherNames?.value?.isNotEmpty() == true)
            editLastName.bindEditView(uiState.lastName)
            editResidentialAddress.bindEditView(uiState.residentialAddress)

            // Each page error state maps to one layout: the default content, or a retry error
            // whose button reloads the page through the presenter.
            when (uiState.errorState) {
                ErrorPagePresenter.PageErrorState.ERROR_STATE_NONE -> applyDefaultLayout()
                ErrorPagePresenter.PageErrorState.ERROR_LOAD_PAGE_FAILED -> showRetryError()
            }

            if (uiState.isProgressBarVisible) {
                showProgressBar()
            } else {
                onLoadComplete()
            }

            stickyButton.primaryEnabled = uiState.enableNextButton
        }
    }

    /** Completes once the page manager has moved the flow on from this step. */
    override fun proceedToNextStep(): io.reactivex.rxjava3.core.Completable =
        io.reactivex.rxjava3.core.Completable.create { emitter ->
            val moved = observeCurrentStep().subscribe({ emitter.onComplete() }, { emitter.onError(it) })
            // Disposing the returned Completable also disposes the inner subscription, so it stops
            // observing the step when the caller stops.
            emitter.setCancellable { moved.dispose() }
        }

    private fun showRetryError() {
        showRetryErrorState {
            onRetryClicked()
        }
    }

    private fun onRetryClicked() {
        presenter.loadPage()
    }

    private fun setupClickListeners() = with(binding) {
        footerSection.closeButton.setOnClickListener { onBackClicked(it) }
        stickyButton.setOnPrimaryButtonClickListener { onNextClicked(it) }
    }

    private fun onBackClicked(view: View) {
        resetStep()
    }

    private fun onNextClicked(view: View) {
        presenter.retryLoad()
    }

    /**
     * Does nothing when the fragment has no context. Otherwise the phone number word inside the
     * confirmation text becomes a link in the theme's link colour, pointing at the URL held in
     * phone_call_protocol.
     */
    private fun setupAlertContent() = context?.let {
        binding.alertCard.apply {
            setAlertContent(
                it.getString(R.string.ntb_confirmation_check_bank_details).applySpans(
                    it.createUrlSpan(
                        ColorResolver.resolveColor(requireContext(), ColorRes.linkColor),
                        word = it.getString(R.string.existing_customer_phone_number),
                        url = it.getString(R.string.phone_call_protocol)
                    )
                )
            )
        }
    }

    /**
     * Each time resources arrive, the progress header is bound into the title label and the header
     * text is made visible.
     */
    private fun observeResources(resources: ApplicationResourceProvider.StepResources) {
        resources.bindProgressHeader(headerDescriptionView = binding.titleLabel)
        binding.txtHeader.visibility = View.VISIBLE
        binding.txtHeader.text = getString(R.string.existing_customer_details_header)
    }
}

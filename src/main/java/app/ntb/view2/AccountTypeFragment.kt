/*
 * Lets the applicant pick a single or a joint account. Checkbox clicks go to the injected
 * presenter, which answers through renderState, and renderState sets the checkboxes, warnings,
 * button label and action, and the progress and error views from the UiState. The presenter is
 * injected by the host activity on attach, restores and saves its state through the fragment's
 * Bundle, and is attached only between onResume and onPause. Step texts and the single-account
 * disclaimer come separately from the shared overlayDetails LiveData, which is observed for the
 * life of each view.
 */
package app.ntb.view2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.analytics5.Screen
import app.analytics5.ScreenTracker
import app.ntb.presenter.TaxResidencyPresenter
import app.ntb.view.JointSelectionView
import app.ntb.view.NtbViewUtils
import app.spans.UrlClickableSpan
import app.util3.setVisible
import app.util3.viewLifecycleProperty
import au.com.valrevan.banking.ntb.R
import au.com.valrevan.banking.ntb.databinding.FragmentAccountTypeBinding
import au.com.valrevan.banking.ntb.helper.setDisclaimer
import au.com.valrevan.banking.ntb.view.activity.ExistingCustomerApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.NtbTxnApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.OneClickTxnApplicationActivity
import au.com.valrevan.banking.savings.view.activity.SavingsApplicationActivity
import intents.openLink
import javax.inject.Inject

class AccountTypeFragment : BaseApplicationFragment(), JointSelectionView, UrlClickableSpan.OnUrlClickListener {

    @Inject
    lateinit var presenter: TaxResidencyPresenter

    /**
     * Assigned in onCreateView, so it can only be used once the view exists.
     */
    private var binding by viewLifecycleProperty<FragmentAccountTypeBinding>()

    override fun renderState(uiState: JointSelectionView.UiState) {
        // jointSelected is compared to false and true explicitly, so a null value makes both flags
        // false: no box is checked, both warnings are hidden, and the button keeps whatever label
        // and listener an earlier render gave it.
        val showSingleAccount = uiState.jointSelected == false
        val showJointAccount = uiState.jointSelected == true

        // secondCheckbox stands for the single account and firstCheckbox for the joint one,
        // matching the click listeners set in onViewCreated.
        binding.secondCheckbox.isChecked = showSingleAccount
        binding.firstCheckbox.isChecked = showJointAccount

        binding.txtWarningSingle.isVisible = showSingleAccount
        // The joint warning needs both a joint selection and hideJointWarning false; for example
        // jointSelected=true with hideJointWarning=true shows neither warning.
        binding.txtWarningJoint.isVisible = showJointAccount && !uiState.hideJointWarning

        if (showSingleAccount) {
            binding.submitButton.primaryLabel = getString(R.string.ntb_join_single_account_button)
            // Confirming a single account reports onSelectionCleared to the presenter rather than
            // onNextClicked.
            binding.submitButton.setOnPrimaryButtonClickListener { presenter.onSelectionCleared() }
        }

        if (showJointAccount) {
            binding.submitButton.primaryLabel = getString(R.string.ntb_join_joint_account_button)
            binding.submitButton.setOnPrimaryButtonClickListener { presenter.onNextClicked() }
        }

        // While loading, the button is disabled and the input layout is swapped for the progress
        // bar, so no second submit can start mid-request.
        binding.submitButton.primaryEnabled = !uiState.showProgress

        binding.layoutInput.setVisible(!uiState.showProgress)
        binding.progressBar.setVisible(uiState.showProgress)

        // Passes the loading-error flag, the status and content views, and a retry callback that
        // calls presenter.onRetry.
        ErrorStateViews.applyErrorState(uiState.showLoadingError, binding.statusView,
                binding.layoutContent, {
            presenter.onRetry()
        })
    }

    /**
     * Injects presenter from the component of whichever of the four host activities this is,
     * before calling super. If the host matches none of them, or its component is null, presenter
     * stays unset and reading it in onCreate would throw.
     */
    override fun onAttachToContext(context: Context) {
        if (context is NtbTxnApplicationActivity) {
            context.getUsecaseComponent()?.injectAddressFragment(this)
        }

        if (context is OneClickTxnApplicationActivity) {
            context.oneClickTxnApplicationUsecaseComponent?.inject(this)
        }

        if (context is ExistingCustomerApplicationActivity) {
            context.component?.inject(this)
        }

        if (context is SavingsApplicationActivity) {
            context.component?.inject(this)
        }

        super.onAttachToContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restores presenter state in onCreate, before any view exists or the presenter is
        // attached.
        presenter.restoreInstanceState(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAccountTypeBinding.inflate(inflater)
        return binding.root
    }

    override fun onPause() {
        super.onPause()

        // Detaching on pause and attaching on resume keeps the presenter bound to this view only
        // while the fragment is in the foreground.
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()

        presenter.onAttach(this)

        // Tag screen for analytics
        ScreenTracker.trackScreen(Screen.m_open_single_joint)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        presenter.saveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle(R.string.ntb_join_title)
        binding.sectionTwo.closeButton.setOnClickListener { resetStep() }

        binding.secondCheckbox.setOnClickListener { presenter.onJointSelectionChanged(false) }
        binding.firstCheckbox.setOnClickListener { presenter.onJointSelectionChanged(true) }

        // Observing with viewLifecycleOwner ties the observer to this view instance, so each
        // recreated view registers again and a destroyed view gets no further updates.
        stepResourcesViewModel.overlayDetails.observe(viewLifecycleOwner,
                Observer { manifest ->
                    manifest?.disclaimers?.firstOrNull { it.tag == "Default" }?.let { disclaimer ->
                        binding.txtWarningSingle.setDisclaimer(disclaimer)
                    }

                    if (manifest != null) NtbViewUtils.bindProgressHeader(manifest) { texts ->
                        texts["text_key_tile_1"]?.let { text -> binding.subtitleText.text = text }
                        texts["text_key_tile_2"]?.let { text -> binding.titleText.text = text }
                    }
                })
    }

    override fun onUrlClick(url: String) {
        // activity is null once the fragment is detached, and then the click is ignored.
        activity?.openLink(url)
    }
}

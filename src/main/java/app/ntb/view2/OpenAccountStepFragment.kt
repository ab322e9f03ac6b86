/*
 * Fragment for one account-opening step, hosted by one of four application activities that inject
 * its presenter. The presenter's state travels through the saved-instance Bundle, and the
 * presenter is attached only between onResume and onPause. While attached, the presenter pushes
 * OpenAccountStepView.UiState snapshots into renderState, which updates the progress, error,
 * button and header-image views in the inflated binding. Overlay details from
 * stepResourcesViewModel fill the title, and both buttons forward clicks back to the presenter.
 */
package app.ntb.view2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics5.Screen
import app.analytics5.ScreenTracker
import app.ntb.view.bindProgressHeader
import app.ntb.presenter.BaseAccountPresenter
import app.util3.setVisible as setVisibilityByFlag
import app.view.binding.ImageHeaderBinding
import au.com.valrevan.banking.selralor.view.activity.BosV2ApplicationActivity
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.OverlayDetails
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.OverlayType
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.StepResources
import au.com.valrevan.banking.ntb.view.activity.ExistingCustomerApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.NtbTxnApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.OneClickTxnApplicationActivity
import au.com.valrevan.view.beginAutoTransition
import au.com.valrevan.view.setVisible
import javax.inject.Inject

open class OpenAccountStepFragment : BaseApplicationFragment(), OpenAccountStepView {

    @Inject
    lateinit var presenter: BaseAccountPresenter

    protected lateinit var binding: ImageHeaderBinding

    // Injects through whichever application flow activity hosts this fragment
    override fun onAttachToContext(context: Context) {
        (context as? NtbTxnApplicationActivity)?.getUsecaseComponent()?.injectSummaryFragment(this)
        (context as? OneClickTxnApplicationActivity)?.oneClickTxnApplicationUsecaseComponent?.inject(this)
        (context as? ExistingCustomerApplicationActivity)?.component?.inject(this)
        (context as? BosV2ApplicationActivity)?.useCaseComponent?.inject(this)
        // Injection runs before the base attach. If the context is none of the four activities,
        // presenter stays unset, and the first access in onCreate throws
        // UninitializedPropertyAccessException.
        super.onAttachToContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the presenter before any view exists; savedInstanceState is null on first
        // creation and is passed on unchanged.
        presenter.restoreInstanceState(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding must be assigned here because onViewCreated and renderState both read it.
        binding = ImageHeaderBinding.inflate(layoutInflater)
        return binding.rootView
    }

    override fun onPause() {
        super.onPause()
        // Detaching on pause means renderState calls reach this fragment only while it is resumed.
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // Re-attaches on every resume, so the presenter can push a fresh state each time the
        // screen returns.
        presenter.onAttach(this)
        ScreenTracker.setContext(Screen.m_open_acct_all_information_done)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the observer is removed with the view; null emissions
        // are skipped.
        stepResourcesViewModel.overlayDetails.observe(viewLifecycleOwner) { stepResources ->
            stepResources?.let { showOverlayDetails(it) }
        }

        // The back button triggers presenter.onNext, and the primary button triggers
        // presenter.onRetry, through the companion extensions below.
        binding.includedActions.backButton.setOnClickListener { onLinkClicked(it) }
        binding.stickyButton.setOnPrimaryButtonClickListener { onPrimaryClicked(it) }
    }

    override fun renderState(uiState: OpenAccountStepView.UiState) {
        with(binding) {
            // Started before any view changes so that the visibility changes below are animated
            // together.
            rootView.beginAutoTransition()

            if (uiState.isProgressBarVisible) {
                showProgressBar()
            } else {
                onLoadComplete()
            }
            renderLoadingState(uiState)
            stickyButton.primaryEnabled = uiState.enableNextButton
            // imageSecond is shown only for the bos image key and hidden for any other value,
            // including null.
            imageSecond.setVisibilityByFlag(isOpenAccountBosImage(uiState.openAccountImage))
        }

        // Picks the drawable by string key. For example, "default_image" selects
        // img_open_account_default. A null or unknown key matches no branch, so imageFirst keeps
        // whatever image and visibility it already had.
        if (isOpenAccountBosImage(uiState.openAccountImage)) {
            binding.imageFirst.setImageResource(R.drawable.img_open_acct_bos)
            binding.imageFirst.setVisible()
        } else if (isSingleOpenAccountImage(uiState.openAccountImage)) {
            binding.imageFirst.setImageResource(R.drawable.img_single_open_acct)
            binding.imageFirst.setVisible()
        } else if (isDefaultImage(uiState.openAccountImage)) {
            binding.imageFirst.setImageResource(R.drawable.img_open_account_default)
            binding.imageFirst.setVisible()
        }
    }

    private fun isOpenAccountBosImage(imageName: String?) =
        imageName == "text_value_open_account_image_bos"

    private fun isDefaultImage(imageName: String?) =
        imageName == "default_image"

    private fun isSingleOpenAccountImage(imageName: String?) =
        imageName == "text_value_single_open_account_image"

    /**
     * Open so subclasses can replace it. It switches between the error view and the content view,
     * and a retry from the error view calls presenter.loadData.
     */
    open fun renderLoadingState(uiState: OpenAccountStepView.UiState) {
        ErrorStateViews.applyErrorState(uiState.showLoadingError, binding.errorStatus, binding.constraintContent) { presenter.loadData() }
    }

    /**
     * Extension functions on the fragment give these helpers access to binding and presenter while
     * keeping them out of the fragment's members.
     */
    private companion object {

        fun OpenAccountStepFragment.showOverlayDetails(stepResources: StepResources) {
            stepResources.bindProgressHeader(disclaimerView = binding.textTitle)
        }

        fun OpenAccountStepFragment.onLinkClicked(view: View) {
            presenter.onNext()
        }

        fun OpenAccountStepFragment.onPrimaryClicked(view: View) {
            presenter.onRetry()
        }
    }

    /**
     * Only OVERLAY_ON_FRAGMENT_LOADED resets the step first. For every overlay type the result
     * comes from the base class.
     */
    override fun handleSecondaryButton(overlayDetails: OverlayDetails): Boolean {
        if (overlayDetails.overlayType == OverlayType.OVERLAY_ON_FRAGMENT_LOADED) {
            resetStep()
        }
        return super.handleSecondaryButton(overlayDetails)
    }
}

/*
 * Shows an account's name, type and expiry, which an OfferBasePresenter supplies through
 * showCardState. The presenter is attached in onResume and detached in onPause, so it pushes state
 * only while the fragment is resumed. The view binding lives from onCreateView until
 * onDestroyView, where it is set to null so the fragment holds no views. Continue hands dismissal
 * to the presenter, while the toolbar navigation icon runs the activity's back handling directly.
 */
package app.offers.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.accountdetails2.OfferBasePresenter
import app.offers.ui.AccountCardView
import app.resources5.TypeEightIds
import app.styles.ColorRes
import au.com.valrevan.banking.offers.view.activity.OffersActivity
import au.com.valrevan.view.BaseFragment
import au.com.valrevan.widget.styleToolbar
import javax.inject.Inject
import ui.binding.SavingsDetailsBinding

/**
 * Details shown as part of an offer in the offers flow
 */
class SavingsDetailsFragment : BaseFragment(), AccountCardView {
    @Inject
    lateinit var presenter: OfferBasePresenter

    /**
     * Holds the binding only while the view exists, so the fragment does not keep its views after
     * onDestroyView.
     */
    private var viewBinding: SavingsDetailsBinding? = null

    /**
     * Throws NullPointerException if used before onCreateView or after onDestroyView, for example
     * if presenter state arrives outside the view's lifetime.
     */
    private val binding: SavingsDetailsBinding
        get() = viewBinding!!

    //#######################################################################################
    //# Configurations

    override fun dismiss() {
        // Dismissing runs the activity's back-press handling instead of finishing the activity
        // directly.
        requireActivity().onBackPressed()
    }

    //#######################################################################################
    //# View state

    override fun showCardState(uiState: AccountCardView.UiState) {

        binding.accountNameText.text = uiState.accountName
        binding.accountTypeText.text = uiState.accountType
        binding.expiryText.text = uiState.expiry
    }

    //#######################################################################################

    /**
     * External function to enable injection
     */
    private fun injectDependencies(context: Context) {
        (context as OffersActivity).component.injectOffersDetailFragment(this)
    }

    //#######################################################################################
    //# Navigation

    override fun onAttachToContext(context: Context) {
        super.onAttachToContext(context)

        // Here injection runs after super; the context must be an OffersActivity, or the cast
        // throws ClassCastException.
        injectDependencies(context)
    }

    //#######################################################################################

    /**
     * Inflate the view binding
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated against the container without being attached, and the fragment
        // manager adds the returned root.
        viewBinding = SavingsDetailsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.continueButton.setOnClickListener(::onContinueClick)

        binding.toolbar.styleToolbar(ColorRes.PRIMARY, TypeEightIds.NAVIGATION_ICON)

        binding.toolbar.setNavigationOnClickListener(::onBackClick)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing the binding here is the reason binding is only valid between onCreateView and
        // onDestroyView.
        viewBinding = null
    }

    override fun onResume() {
        super.onResume()

        presenter.onAttach(this)
    }

    override fun onPause() {
        super.onPause()

        presenter.onDetach()
    }

    private fun onContinueClick(view: View?) {
        // Continue does not dismiss the fragment itself; it asks the presenter to dismiss, and the
        // presenter can call back into dismiss.
        presenter.dismiss()
    }

    private fun onBackClick(view: View?) {
        dismiss()
    }
}

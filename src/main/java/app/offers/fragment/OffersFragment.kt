/*
 * Shows a pager of product offers and routes the user into application or dashboard flows as
 * ItemSelectionPresenter directs. The host context must be an OffersActivity, which injects the
 * fragment, and an OffersFlowStarter, which receives startFlow calls. The presenter is attached in
 * onResume and detached in onPause. While attached, it calls back through the ProductOfferView
 * methods to show progress, errors or the offer list, or to launch activities through
 * IntentNavigator. Once the offer list arrives, every page is kept alive and stretched to the
 * tallest page's height.
 */
package app.offers.fragment

import app.accountdetails2.ItemSelectionPresenter
import alerts.notification.view.AlertFlow
import app.analytics5.Screen
import app.analytics5.ScreenTracker
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.updateLayoutParams
import androidx.viewpager.widget.ViewPager
import au.com.valrevan.banking.offers.view.activity.OffersActivity

import au.com.valrevan.banking.termdeposit.view.activity.TermDepositApplicationActivity
import au.com.valrevan.modelitem.ErrorStateModelItem
import au.com.valrevan.repository.offers.model.OffersFlow
import au.com.valrevan.repository.offers.model.ProductOffer
import au.com.valrevan.view.BaseFragment
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import databinding.OffersBinding
import app.intents2.AppNavigator
import app.intents2.IntentNavigator
import javax.inject.Inject
import offers.adapter.OfferPagerAdapter
import offersflow.OffersFlowStarter
import offersresources.R
import app.offers.ui.OfferFlowView
import app.offers.ui.ProductOfferView
import app.util3.setVisibleOrInvisible
import app.util3.whenLaidOut

class OffersFragment : BaseFragment(), OffersFlow,
    ProductOfferView {

    /**
     * The NTB flag travels in the fragment arguments so it survives fragment re-creation; build
     * instances through newInstance.
     */
    companion object {
        private const val OFFERS_FROM_NTB_ARG = "offers_from_ntb"
        /**
         * Fixed offer IDs passed to the term deposit and offset application launches.
         */
        private const val TERM_DEPOSIT_OFFER_ID = "TD001MBLTDA001"
        private const val OFFSET_OFFER_ID = "OF001MBLOFF001"

        fun newInstance(isNtb: Boolean): OffersFragment {
            return OffersFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(OFFERS_FROM_NTB_ARG, isNtb)
                }
            }
        }
    }

    @Inject
    lateinit var presenter: ItemSelectionPresenter

    @Inject
    lateinit var macAppNavigator: AppNavigator

    @Inject
    lateinit var navigator: IntentNavigator

    private var pagerAdapter: OfferPagerAdapter? = null
    private var parentListener: OffersFlowStarter? = null
    /**
     * Reads the argument once on first use; later reads return the cached value.
     */
    private val offersFromNtbLazy = lazy { readOffersFromNtbArg() }

    private lateinit var binding: OffersBinding

    override fun onClickNext() {
        presenter.onNext()
    }

    /**
     * Force all the pages of the pager to be the same height
     */
    private fun observePageLayout() {
        binding.viewpager.whenLaidOut(::equalizePageHeights)

    }

    private fun equalizePageHeights() {
        val pages = binding.viewpager.children.mapNotNullTo(ArrayList<View>()) {
            it.findViewById<View>(R.id.contentWrapper)
        }
        // With no pages found, maxOrNull gives null and the method returns without changing any
        // layout.
        val desiredHeight = pages.map { it.height }.maxOrNull() ?: return
        // Every page takes the height of the tallest page found. For example, heights 400 and 520
        // both become 520.
        pages.forEach {
            it.updateLayoutParams { height = desiredHeight }
        }
        // Asks for a new layout pass so the changed heights take effect.
        binding.viewpager.requestLayout()
    }

    private fun isOffersFromNtb(): Boolean {
        return offersFromNtbLazy.value
    }

    private fun readOffersFromNtbArg(): Boolean {
        // Missing arguments count as not from NTB.
        return arguments?.getBoolean(OFFERS_FROM_NTB_ARG) ?: false
    }

    /**
     * Passes the selected flow on to the parent activity
     */
    fun startFlow(flowType: AlertFlow) {
        parentListener?.startFlow(flowType)
    }

    override fun onAttachToContext(context: Context) {
        // Injects before calling super, so fields are already set by the time the base attach step
        // runs.
        injectFragment(context)
        super.onAttachToContext(context)
        try {
            // A context that is not an OffersFlowStarter fails the cast, and the exception is
            // rethrown with a message naming the required interface.
            parentListener = context as OffersFlowStarter?
        } catch (e: ClassCastException) {
            throw ClassCastException("Make sure your parent activity implements" + OffersFlowStarter::class.java.simpleName)
        }

    }

    /**
     * Injection method of the current fragments
     */
    fun injectFragment(context: Context) {
        // Throws ClassCastException unless hosted by OffersActivity; the cast then lets its
        // component be used directly.
        context as OffersActivity
        context.component.injectOffersSummaryFragment(this)
    }

    /**
     * Removes the reference to the parent listener.
     */
    override fun onDetach() {
        super.onDetach()
        // With the listener cleared, startFlow does nothing until the fragment is attached again.
        parentListener = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = OffersBinding.inflate(inflater)

        // Each page change is reported to the presenter by index.
        binding.viewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                presenter.onItemSelected(position)
            }
        })

        return binding.root
    }

    /**
     * Gets the current offer selected
     */
    override fun getSelectedOfferIndex(): Int {
        return binding.viewpager.currentItem
    }

    /**
     * Attaches this view to the presenter when onResume is called
     */
    override fun onResume() {
        super.onResume()
        // Paired with onDetach in onPause, so the presenter only drives this view while it is
        // resumed.
        presenter.onAttach(this)
        ScreenTracker.setContext(screen = Screen.m_open_acct)
    }

    /**
     * Detaches from the presenter when onPause is called
     */
    override fun onPause() {
        super.onPause()
        presenter.onDetach()
    }

    /**
     * Hides the progress bar
     */
    override fun hideProgressBar() {

        // The host's progress is hidden too when it implements OfferFlowView; otherwise only the
        // local bar changes.
        binding.progress.root.setGone()
        (requireBaseActivity as? OfferFlowView)?.hideProgress()
    }


    /**
     * Displays the progress bar
     */
    override fun showProgressBar() {
        binding.progress.root.setVisible()
        (requireBaseActivity as? OfferFlowView)?.hideLoading()
    }

    override fun showPlaceholder() {
        (requireBaseActivity as? OfferFlowView)?.dismissDialog()
    }

    override fun preselectMortgageAccount(preselectedMortgageAccountResourceId: String) {
        // Always launches the offset application with the fixed OFFSET_OFFER_ID.
        startActivity(navigator.openOffsetApplication(productId = OFFSET_OFFER_ID))
    }

    /**
     * Populates the offer pager with the supplied list of offers
     */
    override fun showOfferList(offers: List<ProductOffer>) {
        binding.apply {
            observePageLayout()
            // Keeping offers.size pages off screen makes the pager create every page up front, so
            // equalizePageHeights sees all of them as children. For 3 offers, all 3 pages are
            // built.
            viewpager.offscreenPageLimit = offers.size
            pagerAdapter = OfferPagerAdapter(childFragmentManager, offers)
            viewpager.adapter = pagerAdapter
            viewIndicator.setViewPager(viewpager)
            // The indicator is shown only when there are at least two offers.
            viewIndicator.setVisibleOrInvisible(offers.size > 1)
        }

        // The page-change listener does not report the initial page, so the presenter is told the
        // starting index here, normally 0.
        presenter.onItemSelected(getSelectedOfferIndex())
    }

    /**
     * Opens the dashboard
     */
    override fun showOfferDetails() {
        macAppNavigator.openDashboard(requireBaseActivity)
    }

    /**
     * Passes the error state on to the host activity
     */
    override fun showErrorState(errorStateModelItem: ErrorStateModelItem) {
        (requireBaseActivity as? OfferFlowView)?.showErrorState(errorStateModelItem)
    }

    /**
     * Navigates back
     */
    override fun showNoOffers() {
        // With no offers to show, the fragment leaves by acting as a back press.
        requireActivity().onBackPressed()
    }

    /**
     * Opens the NTB transaction account application
     */
    override fun showRetryButton() {
        // Passes the NTB flag read from the fragment arguments.
        // Not from NTB: an existing customer's transaction application is the one-click journey.
        startActivity(if (isOffersFromNtb()) navigator.openNtbTxnApplication() else navigator.openNtbApplication(isExistingCustomer = false))
    }

    /**
     * Opens term deposit application
     */
    override fun hideOffers() {
        // Starts the term deposit application for the fixed term deposit offer ID.
        startActivity(TermDepositApplicationActivity.createIntent(
            requireContext(),
            offerId = TERM_DEPOSIT_OFFER_ID
        ))
    }

    override fun clearOffers() {
        // Uses openNtbApplication with its default arguments, unlike the retry path, which passes
        // isExistingCustomer = false.
        startActivity(navigator.openNtbApplication())

    }
}

/*
 * Shows a screen with a home button and a styled toolbar, and finishes the hosting activity when
 * the home button or the toolbar's navigation icon is tapped. Dependencies are injected on attach,
 * before the base class attach step, and the context must be an OffersActivity or the cast throws
 * ClassCastException. Views are looked up in onCreateView, and their listeners are set afterwards
 * in onViewCreated.
 */
package app.offers.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import app.codes4.R
import app.intents2.IntentNavigator
import app.resources5.TypeEightIds
import app.styles.ColorRes
import au.com.valrevan.banking.offers.view.activity.OffersActivity
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.view.BaseFragment
import au.com.valrevan.widget.styleToolbar
import javax.inject.Inject

/**
 * Offer flow fragment whose home and navigation buttons finish the flow
 */
class OfferCloseFragment : BaseFragment(), MvpView {
    //#######################################################################################
    //# View to register listeners to

    private lateinit var btnHome: View

    /**
     * Toolbar of the fragment.
     */
    private lateinit var toolbar: Toolbar

    /**
     * Fills the lateinit view fields; any use of btnHome or toolbar before onCreateView has run
     * throws UninitializedPropertyAccessException.
     */
    private fun bindViews(view: View) {
        btnHome = view.findViewById(R.id.btn_home)
        toolbar = view.findViewById(R.id.toolbar)
    }

    /**
     * External function to enable injection
     */
    fun injectDependencies(context: Context) {
        (context as OffersActivity).component.injectOffersBannerFragment(this)

    }

    // Inject before attaching
    override fun onAttachToContext(context: Context) {
        // Injection comes before super, so intentNavigator is already assigned when the base class
        // attach logic runs.
        injectDependencies(context)

        super.onAttachToContext(context)
    }

    // Injected navigator
    @Inject
    lateinit var intentNavigator: IntentNavigator

    /**
     * Inflate view using a layout
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_offer_intro, container, false)

        bindViews(view)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Safe to reach the views here because onCreateView has already called bindViews for this
        // view.
        btnHome.setOnClickListener(::onHomeClick)

        toolbar.styleToolbar(ColorRes.PRIMARY, TypeEightIds.NAVIGATION_ICON)

        toolbar.setNavigationOnClickListener(::onNavigationClick)
    }

    private fun onHomeClick(view: View) {
        close()
    }

    private fun onNavigationClick(view: View) {
        close()
    }

    /**
     * Close means to finish the hosting activity
     */
    fun close() {
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // a click arrives.
        requireActivity().finish()
    }
}

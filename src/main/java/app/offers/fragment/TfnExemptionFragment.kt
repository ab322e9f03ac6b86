package app.offers.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.accountdetails2.ReasonPresenter
import app.codes4.R
import app.offers.ui.ExemptionPickerView
import au.com.valrevan.banking.offers.view.activity.ZalneVelActivity
import au.com.valrevan.repository.offers.model.OffersFlow
import au.com.valrevan.view.BaseFragment
import au.com.valrevan.widget.SelectFabView
import javax.inject.Inject

/**
 * Offer flow fragment to allow customer to pick their exemption option:
 * - Social security exemption
 * - Other exemption
 */
class TfnExemptionFragment : BaseFragment(), ExemptionPickerView, OffersFlow {

    // State notification
    interface ExemptionListener {
        /**
         * Receives whatever value the presenter passes to setExemption; this fragment only
         * forwards it.
         */
        fun onExemptionChanged(exemption: Int)
        fun onNextEnabledChanged(enable: Boolean)
    }

    // State listener
    private var listener: ExemptionListener? = null

    // External function to enable injection
    fun injectDependencies(context: Context) {
        (context as ZalneVelActivity).component.injectTfnFragment(this)
    }

    // ================ VIEWS OWNED BY FRAGMENT ===============

    /**
     * Fragment header text view.
     */
    lateinit var titleTextView: TextView

    /**
     * Social security selection component.
     */
    lateinit var fabSocialSecurity: SelectFabView

    /**
     * Other security selection component.
     */
    lateinit var fabOtherSecurity: SelectFabView

    // The hosting activity must implement ExemptionListener
    override fun onAttachToContext(context: Context) {
        // Injection runs before super and before the listener cast. The context must be an
        // ZalneVelActivity, or this cast throws.
        injectDependencies(context)

        super.onAttachToContext(context)

        try {
            // A host that does not implement ExemptionListener fails here at attach with a
            // ClassCastException naming the interface.
            listener = context as ExemptionListener
        } catch (e: ClassCastException) {
            throw ClassCastException("Make sure your parent activity implements"
                    + ExemptionListener::class.java.simpleName)
        }
    }

    override fun onDetach() {
        super.onDetach()

        // Cleared so that presenter callbacks arriving after detach are dropped by the safe calls
        // below.
        listener = null
    }

    /**
     * Inflate view using a layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_exemption_picker, container, false)

        fabSocialSecurity = view.findViewById(R.id.fab_social_security)
        fabOtherSecurity = view.findViewById(R.id.fab_other_security)

        // Fragment header
        titleTextView = view.findViewById(R.id.tv_exemption_title)

        // Each exemption option is picked by tapping its wrapper view
        view.findViewById<View>(R.id.fl_social_security_wrapper).setOnClickListener(::onSocialSecurityClick)
        view.findViewById<View>(R.id.fl_other_security_wrapper).setOnClickListener(::onOtherSecurityClick)

        return view
    }

    /**
     * Container activity wants to advance to the next screen
     */
    override fun onClickNext() {
        presenter.onContinue()
    }

    /**
     * Mark the other security option as selected
     */
    override fun showExemptionOptions() {
        // Exactly one option is selected at a time: this selects "other" and deselects social
        // security.
        fabOtherSecurity.setStateSelected(true)
        fabSocialSecurity.setStateSelected(false)
    }

    /**
     * Mark the social security option as selected
     */
    override fun hideExemptionOptions() {
        // Mirror of showExemptionOptions: social security selected, "other" deselected.
        fabOtherSecurity.setStateSelected(false)
        fabSocialSecurity.setStateSelected(true)
    }

    /**
     * Forward the enabled state of the next button to the listener
     */
    override fun onNextEnabledChanged(enable: Boolean) {
        listener?.onNextEnabledChanged(enable)
    }

    /**
     * Update title
     */
    override fun setTitle(title: String) {
        titleTextView.text = title
    }

    /**
     * State has changed within presenter
     */
    override fun setExemption(exemption: Int) {
        listener?.onExemptionChanged(exemption)
    }

    // Call presenter action
    private fun onSocialSecurityClick(view: View) {
        // Social security is reported to the presenter as reason 1.
        presenter.onReasonSelected(1)
    }

    // Call presenter action
    private fun onOtherSecurityClick(view: View) {
        // The "other" option is reported to the presenter as reason 0.
        presenter.onReasonSelected(0)
    }

    /**
     * Filled by injectDependencies during attach, so it is set before onResume first uses it.
     */
    @Inject
    lateinit var presenter: ReasonPresenter

    override fun onResume() {
        super.onResume()

        // The presenter is attached only between onResume and onPause, so view callbacks arrive
        // only while the fragment is resumed.
        presenter.onAttach(this)
    }

    override fun onPause() {
        super.onPause()

        presenter.onDetach()
    }
}

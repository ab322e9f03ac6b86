/*
 * Shows a call-us message with a phone number and a call button, driven by an injected
 * BaseContactUsPresenter that is bound between onResume and onPause. The presenter supplies the
 * number through showPhoneNumber. Tapping the button only calls onContinue on the presenter.
 * Within this fragment, the dialler opens only when the presenter calls showInvalidPhoneNumber.
 */
package app.trip.fragment

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.contact.BaseContactUsPresenter
import app.resources.trip.TripIds
import app.resources.trip.TripLayouts
import app.resources.trip.TripStrings
import app.trip.TripPhoneNumberView
import au.com.valrevan.banking.trip.view.activity.TripPlannerActivity
import intents.dialPhone
import javax.inject.Inject

/**
 * used to display the phone number to call
 */
class CallUsFragment : BaseTripFragment(), TripPhoneNumberView {

    @Inject
    lateinit var presenter: BaseContactUsPresenter

    lateinit var txtContent: TextView

    override fun showPhoneNumber(phoneNumber: String) {
        // The number is inserted into the string resource, and the result is parsed as HTML;
        // txtContent must already be bound, so this works only after onCreateView.
        val htmlString = getString(TripStrings.callUsMessage, phoneNumber)
        txtContent.text = Html.fromHtml(htmlString)
    }

    override fun showInvalidPhoneNumber(phoneNumber: String) {
        // Opens the dialler only while the fragment is attached to an activity.
        activity?.let { dialPhone(it, phoneNumber) }
    }

    fun injectDependencies(context: Context) {
        (context as TripPlannerActivity).fragmentInjector.inject(this)
    }

    override fun onAttachToContext(context: Context) {
        injectDependencies(context)
        super.onAttachToContext(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater
            .inflate(TripLayouts.fragmentTripCallUs, container, false)
            .apply {
                txtContent = this.findViewById(TripIds.txtContent)
                this.findViewById<View>(TripIds.btnCall).setOnClickListener {
                    onCallButtonClick(it)
                }
            }
    }

    override fun onPause() {
        super.onPause()
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
    }

    //region Click listeners
    private fun onCallButtonClick(view: View) {
        presenter.onContinue()
    }
    //endregion
}

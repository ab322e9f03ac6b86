/*
 * Shows a mobile number, an email and a free-text contact field, and passes user actions to
 * ContactInfoPresenter, which calls back through the ContactDetailsView methods. The presenter is
 * injected in onAttachToContext, the views are bound in onCreateView, and the presenter is
 * attached in onResume and detached in onPause. Typed text goes through textWatcher into
 * contactTextSubject, and emailObservable passes it on only while the field has focus. Country
 * choice goes to a picker activity started with request code 12345, and the returned item is
 * handed to presenter.onCountrySelected.
 */
package app.trip.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.core.app.ActivityOptionsCompat

import au.com.valrevan.SmartTextInputLayout
import au.com.valrevan.banking.trip.view.activity.TripPlannerActivity
import au.com.valrevan.picker.di.view.activity.ValrevanSelectItemActivity
import au.com.valrevan.picker.model.SelectItem
import au.com.valrevan.repository.user.model.CountryPhoneExtension
import au.com.valrevan.widget.SelectFabView
import au.com.valrevan.widget.SimpleTextWatcher

import Gu.a_2
import app.analytics5.Screen
import app.analytics5.ScreenTracker
import app.contact.ContactInfoPresenter
import au.com.valrevan.R
import app.trip.ContactDetailsView
import app.util3.hideKeyboard
import app.util3.toMutableCopy
import app.biometric2.SharedElementTransitions.createTransitionPairs
import javax.inject.Inject
import io.reactivex.Observable

class ContactDetailsFragment : BaseTripFragment(), ContactDetailsView {

    /**
     * Set by injectDependencies before super.onAttachToContext runs; reading it before attach
     * throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var presenter: ContactInfoPresenter

    /**
     * These views are all assigned in onCreateView; touching one before then throws.
     */
    lateinit var txtNumber: TextView
    lateinit var txtEmail: TextView
    lateinit var otherContactEditText: EditText
    lateinit var viewFabMobile: SelectFabView
    lateinit var viewFabEmail: SelectFabView
    lateinit var layoutMobile: View
    lateinit var layoutEmail: View
    lateinit var layoutEditText: SmartTextInputLayout
    lateinit var txtRegion: TextView
    lateinit var txtRegionExtension: TextView
    lateinit var layoutRegion: View

    /**
     * Starts with an empty string and receives every non-null text change from textWatcher;
     * emailObservable is built on it.
     */
    private var contactTextSubject: a_2<String> = a_2.z1("")

    private val textWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(otherContact: CharSequence?, start: Int, before: Int, count: Int) {
            // A null CharSequence is skipped rather than sent as an empty value.
            otherContact?.let { contactTextSubject.onNext(it.toString()) }
        }
    }

    override fun showOtherContactHint(otherContactHint: String) {
        layoutEditText.hint = otherContactHint
    }

    override fun showMobile(mobile: String) {
        txtNumber.text = mobile
    }

    /**
     * The equality check skips a setText that would change nothing, so a field already showing
     * "abc" is left alone when "abc" arrives; a null detail never equals the current text, so it
     * always replaces it.
     */
    override fun showContactDetail(contactDetail: String?) {
        if (otherContactEditText.text?.toString() != contactDetail) {
            // Detaching the watcher keeps this programmatic text out of contactTextSubject, so it
            // is not reported back as user input.
            otherContactEditText.removeTextChangedListener(textWatcher)
            otherContactEditText.setText(contactDetail)
            otherContactEditText.addTextChangedListener(textWatcher)
        }
    }

    override fun showContactSelector() {
        layoutEmail.visibility = View.GONE
    }

    override fun showSelectionList(titleRes: Int, map: List<SelectItem>) {
        // The list is copied with toMutableCopy before it goes into the intent; 12345 must match
        // the check in onActivityResult.
        val intent = ValrevanSelectItemActivity.createIntent(requireContext(), map.toMutableCopy(), titleRes)
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(),
                *createTransitionPairs(requireActivity()))
        startActivityForResult(intent, 12345, options.toBundle())
    }

    override fun showEmailSelector() {
        layoutMobile.visibility = View.GONE
    }

    override fun clearSelection() {
        requireActivity().hideKeyboard(otherContactEditText)
    }

    override fun showCountryPhoneCode(countryPhoneExtension: CountryPhoneExtension) {
        txtRegion.text = countryPhoneExtension.code
        txtRegionExtension.text = countryPhoneExtension.dialCode
    }

    override fun showEmail(email: String) {
        txtEmail.text = email
    }

    /**
     * isFocused is checked at each emission, so text changes made while the field is unfocused are
     * dropped.
     */
    override val emailObservable: Observable<String>
        get() = contactTextSubject.filter { otherContactEditText.isFocused }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not consulted; a missing intent or "item" extra gives null, and
        // nothing happens.
        val selectItem = data?.getParcelableExtra<SelectItem>("item")

        if (selectItem != null && requestCode == 12345) {
            presenter.onCountrySelected(selectItem)
        }
    }

    override fun onAttachToContext(context: Context) {
        // Injecting before super means presenter is already set for every later lifecycle step.
        injectDependencies(context)
        super.onAttachToContext(context)
    }

    fun injectDependencies(context: Context) {
        (context as TripPlannerActivity).fragmentInjector.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflaterView = inflater.inflate(R.layout.trip_contact_details, container, false)

        txtNumber = inflaterView.findViewById(R.id.txt_number)
        txtEmail = inflaterView.findViewById(R.id.txt_email)
        otherContactEditText = inflaterView.findViewById(R.id.txt_other_email_phone)
        // Gaining focus calls onVerifyClicked and losing it calls onSkipClicked, so clearFocus in
        // showSuccess also reaches onSkipClicked.
        otherContactEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                presenter.onVerifyClicked()
            } else {
                presenter.onSkipClicked()
            }
        }
        viewFabMobile = inflaterView.findViewById(R.id.view_fab_mobile)
        viewFabEmail = inflaterView.findViewById(R.id.view_fab_email)
        layoutMobile = inflaterView.findViewById(R.id.view_item_mobile)
        layoutEmail = inflaterView.findViewById(R.id.view_item_email)
        layoutEditText = inflaterView.findViewById(R.id.txt_other_email_phone_layout)
        // The watcher stays attached for the life of the view, except during showContactDetail's
        // brief removal.
        otherContactEditText.addTextChangedListener(textWatcher)

        // Region selector
        txtRegion = inflaterView.findViewById(R.id.txt_region)
        txtRegionExtension = inflaterView.findViewById(R.id.txt_region_extension)
        layoutRegion = inflaterView.findViewById(R.id.view_region_selector)

        inflaterView.findViewById<View>(R.id.view_submit).setOnClickListener { presenter.onSubmitRequested() }
        // The region row and the submit button both call onSubmitRequested.
        layoutRegion.setOnClickListener { presenter.onSubmitRequested() }

        // Each row sends the text it shows now, that is, what showMobile or showEmail last set.
        layoutMobile.setOnClickListener { presenter.onMobileChanged(txtNumber.text.toString()) }
        layoutEmail.setOnClickListener { presenter.onEmailChanged(txtEmail.text.toString()) }
        return inflaterView
    }

    override fun onPause() {
        super.onPause()
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        ScreenTracker.setContext(Screen.m_notify_travel_contact_you)
        presenter.onAttach(this)
    }

    /**
     * Matches exact strings: "DEFAULT_EMAIL" selects only the email fab, "DEFAULT_PHONE" only the
     * mobile fab, and any other value clears both.
     */
    override fun showContactType(contactType: String) {
        when (contactType) {
            "DEFAULT_EMAIL" -> {
                viewFabMobile.setStateSelected(false)
                viewFabEmail.setStateSelected(true)
            }
            "DEFAULT_PHONE" -> {
                viewFabEmail.setStateSelected(false)
                viewFabMobile.setStateSelected(true)
            }
            else -> {
                viewFabEmail.setStateSelected(false)
                viewFabMobile.setStateSelected(false)
            }
        }
    }

    override fun showSuccess() {
        // If the field had focus, clearing it fires the focus listener and therefore
        // presenter.onSkipClicked.
        layoutEditText.clearFocus()
        otherContactEditText.clearFocus()
    }

    companion object
}

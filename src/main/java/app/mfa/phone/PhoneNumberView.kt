/*
 * Provides a phone-number screen as a fragment that a subclass completes by supplying context
 * setup and the recover intent. It inflates its layout, binds the field and region views, and
 * routes button clicks to the injected presenter. The presenter is attached and the text watcher
 * registered only between onResume and onPause. The watcher is built around phoneNumberSubject,
 * which observeMfaCode hands out as a stream of strings, while results go out through
 * mfaResultSubject.
 */
package app.mfa.phone

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import app.app.ids.LayoutIds
import app.app.ids.ViewIds
import app.errors5.ErrorCopy
import util.showKeyboard
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import au.com.valrevan.repository.user.model.CountryPhoneExtension
import au.com.valrevan.view.BaseFragment
import au.com.valrevan.widget.StringTextWatcher
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import mvp.view.MfaView
import app.navigation4.NextClickListener
import recover.presenter.SelectItemPresenter
import mvp.view.RecoverErrorView.RecoverErrorDialogData
import mvp.view.RecoverErrorView

abstract class PhoneNumberView : BaseFragment(), MfaView, RecoverErrorView, NextClickListener {

    @Inject lateinit var presenter: SelectItemPresenter

    lateinit var edtPhoneNumber: EditText
    lateinit var txtRegion: TextView
    lateinit var txtRegionExtension: TextView
    lateinit var regionContainer: View

    private val phoneNumberSubject = Gu.a_2.create<String>()
    /**
     * A single watcher instance is kept so that onPause can remove exactly the object onResume
     * added.
     */
    private val phoneTextWatcher = StringTextWatcher(phoneNumberSubject)

    /**
     * Starts at Pending, so any subscriber to observeMfaRequest gets Pending at once until another
     * result is pushed.
     */
    val mfaResultSubject: BehaviorSubject<MfaRequestResult> = BehaviorSubject.createDefault<MfaRequestResult>(MfaRequestResult.Pending)

    abstract fun initWithContext(context: Context)

    /**
     * Runs the subclass setup before the base attach handling, so whatever initWithContext
     * prepares exists when super.onAttachToContext runs.
     */
    override fun onAttachToContext(context: Context) {
        initWithContext(context)
        super.onAttachToContext(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutIds.PHONE_NUMBER_VIEW, container, false).apply {
            edtPhoneNumber = findViewById(ViewIds.PHONE_NUMBER_FIELD)
            txtRegion = findViewById(ViewIds.REGION_TEXT)
            txtRegionExtension = findViewById(ViewIds.REGION_EXTENSION_TEXT)
            regionContainer = findViewById(ViewIds.REGION_CONTAINER)
            // Both the next button and onClickNext call presenter.onConfirm, while tapping the
            // region extension text calls presenter.onCancel.
            val onPhoneNumberRequested: (View) -> Unit = { presenter.onConfirm() }
            findViewById<View>(ViewIds.NEXT_BUTTON).setOnClickListener(onPhoneNumberRequested)
            txtRegionExtension.setOnClickListener { presenter.onCancel() }
        }
        return view
    }

    /**
     * Mirrors onResume. Without removing the watcher here, every resume would register it on the
     * field once more.
     */
    override fun onPause() {
        super.onPause()
        presenter.onDetach()
        edtPhoneNumber.removeTextChangedListener(phoneTextWatcher)
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
        edtPhoneNumber.addTextChangedListener(phoneTextWatcher)
    }

    override fun observeMfaRequest(): BehaviorSubject<MfaRequestResult> = mfaResultSubject

    override fun observeMfaCode(): Observable<String> {
        return phoneNumberSubject
    }

    override fun showMessage(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    override fun showErrorMessage(message: String) {
        showErrorDialog(null, message)
    }

    /**
     * Only moves focus back to the phone field, and shows no message.
     */
    override fun showNetworkError() {
        edtPhoneNumber.requestFocus()
    }

    /**
     * Opens the recover screen that the subclass builds, using a scene transition from the host
     * activity. It then asks the base activity to finish after a delay of 2000.
     */
    override fun showRecoverError(recoverError: ErrorCopy) {
        val intent = createRecoverIntent(recoverError)
        val activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity())
        ContextCompat.startActivity(requireActivity(), intent, activityOptions.toBundle())
        requireBaseActivity.finishDelayed(2000)
    }

    override fun showRecoverErrorDialog(data: RecoverErrorDialogData) {
        showErrorDialog(data.title, data.message)
    }

    override fun onErrorDismissed() {
        // No need to do anything here
    }

    abstract fun createRecoverIntent(recoverError: ErrorCopy):  Intent

    override fun showPhoneNumber(phoneNumber: String) {
        edtPhoneNumber.setText(phoneNumber)
    }

    /**
     * Clears the text in place and brings up the keyboard on the field.
     */
    override fun clearFields() {
        edtPhoneNumber.text.clear()
        requireActivity().showKeyboard(edtPhoneNumber)
    }

    override fun showCountryPhoneExtension(countryPhoneExtension: CountryPhoneExtension) {
        txtRegion.text = countryPhoneExtension.code
        txtRegionExtension.text = countryPhoneExtension.dialCode
    }

    /**
     * Moves the cursor within the field, so the position must lie within the current text length.
     */
    override fun selectItem(position: Int) {
        edtPhoneNumber.setSelection(position)
    }

    override fun onClickNext() {
        presenter.onConfirm()
    }

    companion object
}

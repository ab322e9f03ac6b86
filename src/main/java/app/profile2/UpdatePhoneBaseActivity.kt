/*
 * Runs a phone-number edit screen whose logic lives in the injected CountryPickerPresenter, with
 * this activity acting as the PhoneNumberView that the presenter drives. Subclasses supply
 * injectDependencies, which onCreate calls before anything else so the presenter exists before
 * use. Typed text passes through a text watcher into a subject that is exposed as the phone number
 * stream. Region taps, Done and back go to the presenter through traced click wrappers. The
 * presenter is attached in onResume and detached in onPause, so typing only reaches it while the
 * screen is resumed.
 */
package app.profile2

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import analytics2.trackScreenOnly
import app.account.views.PhoneNumberView
import app.analytics4.ScreenName
import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import app.core.EdgeToEdgeHelper
import app.core.toTitleCase
import app.profile.presenter.CountryPickerPresenter
import app.util3.KeyboardHelper
import analytics.ClickTracer
import au.com.valrevan.picker.model.SelectItem
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import au.com.valrevan.repository.user.model.CountryPhoneExtension
import resources.ColorRes
import resources.DrawableRes
import resources.IdRes
import resources.LayoutIds
import resources.ResourceIds
import androidx.appcompat.app.t
import app.observers.ColorResolver
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.DialogBuilderFactory
import au.com.valrevan.widget.StringTextWatcher
import au.com.valrevan.widget.ToastHelper.ToastType
import javax.inject.Inject
import mqui.customview.MqStickyButton
import io.reactivex.Observable

abstract class UpdatePhoneBaseActivity : BaseActivity(), PhoneNumberView {

    /**
     * Set only by the subclass's injectDependencies; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: CountryPickerPresenter

    /**
     * These lazy lookups resolve on first access, which must happen after setContentView in
     * onCreate, or the views are not yet in the hierarchy.
     */
    private val titleView by lazy {
        findViewById<TextView>(IdRes.txt_title)
    }

    private val phoneInput by lazy {
        findViewById<EditText>(IdRes.edt_phone_number)
    }

    private val primaryButton by lazy {
        findViewById<MqStickyButton>(IdRes.btn_done)
    }

    private val numberTypeSubject = Gu.a_2.y1<String>()
    /**
     * Pushes each edit of phoneInput into numberTypeSubject; it is registered in onResume and
     * removed in onPause.
     */
    private val phoneTextWatcher = StringTextWatcher(numberTypeSubject)

    /**
     * Built with MfaRequestResult.Pending as its starting value; getMfaResult and getMfaResults
     * both hand out this same instance.
     */
    private val mfaResultSubject = Gu.a_2.z1<MfaRequestResult>(MfaRequestResult.Pending)

    /**
     * These three views are assigned in onCreate right after setContentView, so touching them
     * earlier throws.
     */
    lateinit var txtRegion: TextView
    lateinit var txtRegionExtension: TextView
    lateinit var txtRegionChevron: View

    abstract fun injectDependencies()

    private fun onRegionClick(@Suppress("UNUSED_PARAMETER") view: View) {
        presenter.onCountryPickerOpened()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the presenter and other injected members are ready for the
        // base class and for everything below.
        injectDependencies()
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.activity_update_phone)

        getToolbar()?.apply {
            title = ""
            ColorResolver.getDrawable(
                this@UpdatePhoneBaseActivity,
                DrawableRes.ic_back
            )?.apply {
                setTint(ColorResolver.getColor(this@UpdatePhoneBaseActivity, ColorRes.navigation_icon_tint))
                navigationIcon = this
            }
            setNavigationOnClickListener { v -> onNavigationClick(v) }
        }
        supportActionBar?.t(false)
        txtRegion = findViewById(IdRes.txt_region)
        txtRegionExtension = findViewById(IdRes.txt_region_extension)
        txtRegionChevron = findViewById(IdRes.txt_region_chevron)
        // The region row and the dial-code text share this one action, so tapping either calls
        // presenter.onCountryPickerOpened.
        val clickAction = { v: View -> onRegionClick(v) }
        findViewById<View>(IdRes.layout_region).setOnClickListener { v ->
            handleTextClick(clickAction, v)
        }
        txtRegionExtension.setOnClickListener { v ->
            handleExtensionClick(clickAction, v)
        }
        primaryButton.setOnPrimaryButtonClickListener {
            handlePrimaryClick(it)
        }
        EdgeToEdgeHelper.applyColorRes(
            this,
            statusBarColorRes = ColorRes.system_bar_background,
            navBarColorRes = ColorRes.system_bar_background
        )
        // These are the first accesses of phoneInput and primaryButton except for the click
        // listener above, and they are both tied to analytics attributes for the screen.
        MeltaTecSdk.attachView(BcCustomAttribute.bc_update_phone_textfield, phoneInput)
        MeltaTecSdk.attachView(BcCustomAttribute.bc_done_button, primaryButton)
    }

    // The click handlers below report the start and end of each click to the tracer.
    private fun onNavigationClick(v: View) {
        ClickTracer.onClickEnter(v)
        try {
            onBackClick(v)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun handleTextClick(l: (View) -> Unit, v: View) {
        ClickTracer.onClickEnter(v)
        try {
            l(v)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun handleExtensionClick(l: (View) -> Unit, v: View) {
        ClickTracer.onClickEnter(v)
        try {
            l(v)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun handlePrimaryClick(v: View) {
        ClickTracer.onClickEnter(v)
        try {
            onPrimaryClick(v)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun onPrimaryClick(@Suppress("UNUSED_PARAMETER") view: View) {
        presenter.onSaveClicked()
    }

    private fun onBackClick(@Suppress("UNUSED_PARAMETER") view: View) {
        presenter.onCloseTapped()
        // The presenter hears about the close before the activity starts its own back handling.
        onBackPressed()
    }

    override fun showTitle(title: String) {
        titleView.text = title
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result counts only when it carries an item and came back under request code 1005. For
        // example, code 1005 with an item calls onCountrySelected. Any other code is ignored even
        // if it carries an item, and null data does nothing.
        val selectedItem = data?.getParcelableExtra<SelectItem>(KEY_ITEM)
        if (selectedItem != null && requestCode == KEY_REQUEST_CODE) {
            presenter.onCountrySelected(selectedItem)
        }
    }

    /**
     * Exposes the same subject the text watcher writes to, so the presenter only receives text
     * typed while it is attached.
     */
    override fun getPhoneNumberStream(): Observable<String> = numberTypeSubject

    override fun showCountryCode(countryPhoneExtension: CountryPhoneExtension) {
        txtRegion.text = countryPhoneExtension.code
        txtRegionExtension.text = countryPhoneExtension.dialCode
    }

    override fun showNumberType(numberType: String) {
        // Returns RESULT_OK with the number type under "number_type" to the caller, then closes
        // the screen both directly and through activityLauncher.
        val intent = Intent().putExtra(NUMBER_TYPE, numberType)
        setResult(Activity.RESULT_OK, intent)
        finish()
        activityLauncher.finishActivity(this)
    }

    override fun scrollToPosition(position: Int) {
        phoneInput.setSelection(position)
    }

    override fun showHint(hint: String) {
        phoneInput.hint = hint
    }

    /**
     * Closes the screen without calling setResult, so the caller receives Android's default
     * RESULT_CANCELED and no number type.
     */
    override fun showLoading() {
        finish()
        activityLauncher.finishActivity(this)
    }

    override fun showNumberTypeError(numberType: String) {
        val alertBuilder = DialogBuilderFactory.createDialogBuilder(this)
        val inflater = LayoutInflater.from(this)
        // The view is inflated without a parent. Its message embeds numberType in title case, so
        // "home" is shown as "Home".
        val dialogView = inflater.inflate(LayoutIds.dialog_update_phone_acknowledgement, null, false).apply {
            findViewById<TextView>(IdRes.txt_dialog_message).text =
                getString(ResourceIds.update_phone_acknowledgement_message, numberType.toTitleCase())
        }
        alertBuilder.apply {
            setView(dialogView)
            setPositiveButton(ResourceIds.dialog_confirm) { dialog, _ -> onUpdateConfirmed(dialog) }
        }
        MeltaTecSdk.attachView(BcCustomAttribute.bc_update_contact_details_button, dialogView)
        // The dialog cannot be cancelled, so the confirm button is the only way out; it dismisses
        // the dialog and calls presenter.onDismiss.
        alertBuilder.setCancelable(false)
        alertBuilder.create().show()
        // A missing EXTRA_HOME_PHONE extra defaults to true, so the screen is treated as the
        // home-phone variant unless the caller passes false.
        if (intent.getBooleanExtra(EXTRA_HOME_PHONE, true)) {
            analytics.trackScreenOnly(ScreenName.UPDATE_HOME_PHONE_ACKNOWLEDGEMENT.label)
            MeltaTecSdk.setContext(Screen.m_update_home_phone_acknowledgement)
        } else {
            analytics.trackScreenOnly(ScreenName.UPDATE_WORK_PHONE_ACKNOWLEDGEMENT.label)
            MeltaTecSdk.setContext(Screen.m_update_work_phone_acknowledgement)
        }
    }

    override fun getMfaResult(): Gu.a_2<MfaRequestResult> = mfaResultSubject

    private fun onUpdateConfirmed(dialog: DialogInterface) {
        dialog.dismiss()
        presenter.onDismiss()
    }

    override fun showContent() {
        KeyboardHelper.showKeyboard(this, phoneInput)
    }

    override fun showPhoneNumber(phoneNumber: String) {
        phoneInput.setText(phoneNumber)
    }

    fun getMfaResults(): Gu.a_2<MfaRequestResult> {
        return mfaResultSubject
    }

    override fun showEmpty() {
        phoneInput.requestFocus()
    }

    override fun showError2(message: String) {
        showTitledErrorDialog(null, message)
    }

    override fun onResume() {
        super.onResume()
        // Uses the same home-by-default rule as the acknowledgement dialog to pick the analytics
        // screen context on every resume.
        MeltaTecSdk.setContext(
            if (intent.getBooleanExtra(EXTRA_HOME_PHONE, true))
                Screen.m_update_home_phone
            else
                Screen.m_update_work_phone
        )
        // The presenter is attached before the watcher is added, so the first text change already
        // has an attached presenter to consume the stream.
        presenter.onAttach(this)
        phoneInput.addTextChangedListener(phoneTextWatcher)
    }

    override fun onPause() {
        super.onPause()
        presenter.onDetach()
        // Removing the watcher here pairs with the add in onResume, so repeated pause and resume
        // cycles never stack duplicate watchers.
        phoneInput.removeTextChangedListener(phoneTextWatcher)
    }

    override fun getActivity(): Activity = this

    override fun showSnackBarMessage(errorMessage: String) {
        showToast(errorMessage, ToastType.ERROR)
    }

    companion object {
        private const val NUMBER_TYPE = "number_type"
        private const val KEY_ITEM = "item"
        /**
         * Compared against the requestCode in onActivityResult to recognise the country picker's
         * result.
         */
        private const val KEY_REQUEST_CODE = 1005
        private const val EXTRA_HOME_PHONE = "is_home_phone"
    }

}

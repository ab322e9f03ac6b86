/*
 * Runs the change-PIN screen: it shows a PIN fragment, hands each entered PIN to
 * ChangePinPresenter and reacts to the presenter's calls through ChangePinView. The presenter is
 * attached only between onResume and onPause, so its callbacks reach the activity while it is in
 * the foreground. Each callback finds the fragment by the tag set in onCreate and updates it in
 * place: an error, a confirmation prompt, or a success animation followed one second later by a
 * toast and finish.
 */
package au.com.valrevan.changepin.view.activity

import android.os.Bundle
import app.analytics4.ScreenName
import app.analytics5.Screen
import screencontext.ScreenContextTracker
import app.changepin.ChangePinModule
import changepin.DaggerChangePinComponent
import app.changepin2.ChangePinPresenter
import viewcontract.ChangePinView
import app.pin.PinEntryFragment
import app.pin.PinFragment
import app.resources5.LayoutIds
import app.resources5.ResourceIds
import app.resources5.ViewIds
import app.util3.getAppComponent
import theme.ColorRes
import analytics2.trackScreen
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.widget.ToastHelper
import javax.inject.Inject

class ChangePinActivity : BaseActivity(), PinEntryFragment.PinEntryListener, ChangePinView {

    @Inject
    lateinit var mChangePinPresenter: ChangePinPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first because mChangePinPresenter is lateinit, and reading it before
        // inject would throw UninitializedPropertyAccessException.
        injectDependencies()
        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_change_pin)
        val title = getString(ResourceIds.change_pin_title)
        val subTitle = getString(ResourceIds.change_pin_subtitle)
        val pinFragment =
            PinFragment.newInstance(title = title, cancel = "", subtitle = subTitle, backgroundColor = ColorRes.PIN_COLOR)
        // showError, onPinConfirmRequired and onPinChangeSucceeded look the fragment up by this
        // tag, so their lookups must use the same string.
        supportFragmentManager.beginTransaction()
            .replace(ViewIds.fragment_container, pinFragment, "tag_pin_fragment").commit()
    }

    public override fun onResume() {
        super.onResume()
        mChangePinPresenter.onAttach(this)
        ScreenContextTracker.setContext(Screen.m_app_update_pin)
    }

    override fun onPause() {
        super.onPause()
        mChangePinPresenter.onDetach()
    }

    /**
     * Every entry, whether first or confirmation, goes to submitPin unchanged, and
     * isResumingSession is ignored.
     */
    override fun onPinEntered(pin: String, isResumingSession: Boolean) {
        mChangePinPresenter.submitPin(pin)
    }

    override fun onBiometricValidated(isResumingSession: Boolean) {
    }

    override fun onCancelRequested() {}

    // Changing the PIN offers no app reset, as on the onboarding PIN step.
    override fun onResetAppRequested() {}

    /**
     * If no fragment carries the tag, the safe call skips the update and the error is dropped.
     */
    override fun showError(error: String) {
        (supportFragmentManager.findFragmentByTag("tag_pin_fragment") as PinEntryFragment?)
            ?.showTitleAndError(getString(ResourceIds.pin_error_title), error, false)
    }

    override fun onPinChangeSucceeded() {
        (supportFragmentManager.findFragmentByTag("tag_pin_fragment") as PinEntryFragment?)
            ?.animateSuccessImage()
        // The one-second delay lets the success animation play before the toast and finish().
        mainHandler.postDelayed({ showSuccessAndFinish() }, 1000)
    }

    override fun onPinConfirmRequired() {
        analytics.trackScreen(ScreenName.APP_SETTINGS_PIN_CONFIRM.label)
        (supportFragmentManager.findFragmentByTag("tag_pin_fragment") as PinEntryFragment?)
            ?.showPinEntry(title = getString(ResourceIds.confirm_pin_title), showAnimationOnPinEnter = true)
    }

    private fun showSuccessAndFinish() {
        showToast(getString(ResourceIds.change_pin_success), ToastHelper.ToastType.SUCCESS)
        finish()
    }

    override fun onPrimaryAction() {}

    private fun injectDependencies() {
        DaggerChangePinComponent.builder().appComponent(getAppComponent())
            .changePinModule(ChangePinModule()).build()
            .inject(this)
    }

    companion object
}

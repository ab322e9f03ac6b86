/*
 * Base screen for the unlock flow. onCreate reads the canUnlock, mac and isWhiteLabel extras
 * written by buildArguments and hands them to the subclass. It then inflates the layout and routes
 * each button click to the injected presenter. The presenter is attached between onResume and
 * onPause, and during that window it drives the screen through the RecoverPhoneView callbacks.
 */
package app.recover.ui

import unlockresources.LayoutIds
import unlockresources.StringIds
import unlockresources.ViewIds
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import app.recover.RecoverPhoneView
import app.recover.presenter.UnlockMacBasePresenter
import app.util3.setVisibleOrInvisible
import au.com.valrevan.view.BaseActivity
import intents.dialPhone
import javax.inject.Inject

abstract class UnlockActivity : BaseActivity(),
    RecoverPhoneView {

    @Inject
    lateinit var presenter: UnlockMacBasePresenter

    /**
     * Called before super.onCreate and before the layout exists, so implementations must not touch
     * any views.
     */
    abstract fun bindUnlockArguments(canUnlockMac: Boolean, mac: String?, isWhiteLabel: Boolean)

    private val secondaryButton by lazy { findViewById<Button>(ViewIds.secondaryButton) }
    private val primaryButton by lazy { findViewById<Button>(ViewIds.primaryButton) }
    private val messageView by lazy { findViewById<TextView>(ViewIds.messageText) }
    private val titleView by lazy { findViewById<TextView>(ViewIds.titleText) }

    companion object {
        /**
         * The keys must match those read in onCreate. mac is left out when null, so reading it
         * back gives null.
         */
        fun buildArguments(canUnlock: Boolean, mac: String?, isWhiteLabel: Boolean): Bundle {
            return Bundle().apply {
                putBoolean("canUnlock", canUnlock)
                putBoolean("isWhiteLabel", isWhiteLabel)
                mac?.let { putString("mac", it) }
            }
        }
    }

    override fun setPhoneNumberVisible(show: Boolean) {
        secondaryButton.setVisibleOrInvisible(show)
    }

    override fun showErrorMessage(@StringRes res: Int) {
        messageView.setText(res)
    }

    override fun setProgressVisible(show: Boolean) {
        primaryButton.setVisibleOrInvisible(show)
    }

    /**
     * Closing goes through BaseActivity's finishAndReleaseLauncher rather than a plain finish.
     */
    override fun hideDialog() {
        finishAndReleaseLauncher()
    }

    override fun setTitle(@StringRes res: Int) {
        titleView.setText(res)
    }

    override fun showPhoneNumber(phoneNumber: String) {
        secondaryButton.text = resources.getString(StringIds.phoneNumberLabel, phoneNumber)
    }

    override fun dialPhoneNumber(phoneNumber: String) {
        dialPhone(this, phoneNumber)
    }

    /**
     * The default finish is not called; the presenter decides what back does.
     */
    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        // getBoolean returns false for a missing key, so the throw only happens when the intent
        // has no extras at all.
        val canUnlock: Boolean =
            intent.extras?.getBoolean("canUnlock") ?: throw IllegalStateException("canUnlock can not be null")
        val mac: String? = intent.extras?.getString("mac")
        // The same rule applies: an absent isWhiteLabel key reads as false.
        val isWhiteLabel: Boolean = intent.extras?.getBoolean("isWhiteLabel")
            ?: throw IllegalStateException("canUnlock can not be null")

        bindUnlockArguments(canUnlock, mac, isWhiteLabel)
        super.onCreate(savedInstanceState)
        // The lazy view fields resolve on first access, so none of them may be read before this
        // call.
        setContentView(LayoutIds.activityUnlock)
        primaryButton.text = resources.getString(StringIds.primaryButtonFormat, resources.getString(StringIds.primaryButtonFormatArg))
        findViewById<View>(ViewIds.backButton).setOnClickListener { presenter.onBackPressed() }
        findViewById<View>(ViewIds.closeButton).setOnClickListener { presenter.close() }
        findViewById<View>(ViewIds.primaryButton).setOnClickListener { presenter.showMac() }
        findViewById<View>(ViewIds.secondaryButton).setOnClickListener { presenter.showPhoneNumber() }
    }

    override fun onResume() {
        super.onResume()
        // Attaching here and detaching in onPause limits presenter callbacks to the time the
        // screen is in the foreground.
        presenter.onAttach(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.onDetach()
    }

    override fun updateNavIcon() {
        applyStatusBarStyle()
    }

}

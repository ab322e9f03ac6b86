/*
 * Login-by-MAC screen. injectComponent builds the component from the "EXTRA_MAC" extra. onCreate
 * sets the flagged background, turns the title into a help phrase whose link opens an email to the
 * feedback address, and colours shakeView. The remaining overrides answer the login flow: they
 * open the forgotten-details, locked-MAC or onboarding screens with scene transitions, switch the
 * login button, show the payment banner and report password visibility.
 */
package au.com.valrevan.authentication.view.activity

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import au.com.valrevan.onboarding.view.activity.OnBoardingActivity
import colors.ColorRes as ColorRef
import app.core.FeatureFlags
import app.authentication.di.LoginWithMacComponent
import app.authentication.di.MacLoginModule
import app.dashboard.feature.FeatureFlag
import intents.sendEmail
import javax.inject.Inject
import app.login.LoginActivity
import app.intents2.IntentNavigator
import res.DrawableIds
import app.resources5.ViewIds
import strings.StringIds
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import app.util3.createClickablePhrase
import app.util3.getAppComponent

class ValrevanLoginWithMacActivity : LoginActivity() {
    /**
     * Resolved on its first use in onCreate, after the layout is set.
     */
    val titleView: TextView by lazy { findViewById<TextView>(ViewIds.title) }

    @Inject
    lateinit var macLoginHelper: IntentNavigator

    @Inject
    lateinit var featureFlagManager: FeatureFlags

    private val backgroundView: ImageView? by lazy { findViewById<ImageView>(ViewIds.backgroundImage) }
    private val backgroundImage: ImageView?
        get() = backgroundView

    /**
     * A missing "EXTRA_MAC" extra reaches MacLoginModule as null.
     */
    override fun injectComponent() {
        LoginWithMacComponent.builder().setAppComponent(getAppComponent()).setModule(
            MacLoginModule(
                intent.getStringExtra("EXTRA_MAC"),
            ),
        )
            .build().injectLoginWithMacActivity(this)
    }

    /**
     * Opens an email to the address in the feedback_email string, using the title view's context
     * for both the lookup and the intent.
     */
    private fun showHelpDialog(view: TextView, v: View) {
        sendEmail(view.context, view.context.getString(StringIds.feedback_email))
    }

    /**
     * Opens ValrevanForgottenDetailsActivity with a scene transition and leaves this activity
     * running.
     */
    override fun showLoader() {
        val newIntent = Intent(this, ValrevanForgottenDetailsActivity::class.java)
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this)
        ContextCompat.startActivity(this, newIntent, options.toBundle())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A flag indicate NTB Login Background is enable or disable
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.NTB.flagName)) {
            backgroundImage?.setImageResource(DrawableIds.ic_new_login_background)
        } else {
            backgroundImage?.setImageResource(DrawableIds.ic_login_background)
        }
        // The title is shown and its text built from two strings: the whole phrase and the part
        // that becomes the link, coloured loginText, whose click calls showHelpDialog.
        titleView.apply {
            visibility = View.VISIBLE
            val phrase = getString(StringIds.need_help_question)
            val link = getString(StringIds.get_help)

            setText(
                createClickablePhrase(
                    phrase,
                    link,
                    ContextCompat.getColor(
                        titleView.context,
                        ColorRef.loginText,
                    ),
                ) { view ->
                    showHelpDialog(this@apply, view)
                },
            )
            // Without a LinkMovementMethod the clickable span would be drawn but would not respond
            // to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        shakeView.setTextColor(ContextCompat.getColor(this, ColorRef.loginText))
    }

    /**
     * The analytics screen context is set each time the screen returns to the foreground, not only
     * on first creation.
     */
    override fun onResume() {
        super.onResume()
        MeltaTecSdk.setContext(Screen.m_login)
    }

    /**
     * Starts onboarding with a scene transition, then finishes this activity after a 2000 ms delay
     * rather than at once.
     */
    private fun navigateToOnBoarding() {
        val onBoardingIntent = OnBoardingActivity.createIntent(
            this@ValrevanLoginWithMacActivity,
        )
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this)
        ContextCompat.startActivity(this, onBoardingIntent, options.toBundle())

        finishDelayed(2000)
    }

    /**
     * Onboarding starts 500 ms after showTerms through mainHandler, so this screen closes at the
     * earliest 2500 ms (500 + 2000) after showTerms.
     */
    override fun showTerms() {
        mainHandler.postDelayed({ navigateToOnBoarding() }, 500L)
    }

    /** A password has been typed, so the login button can be pressed. */
    override fun onPasswordEntered() {
        loginButton.isEnabled = true
    }

    /** The password field is empty again, so the login button is turned off until one is typed. */
    override fun onPasswordCleared() {
        loginButton.isEnabled = false
    }

    /** In-app card payment is available on this device: the banner tells the user so. */
    override fun setupPayment() {
        bannerText.setText(StringIds.in_app_payment_available)
        bannerText.visibility = View.VISIBLE
    }

    /**
     * The password toggle moves the field between showForgotPassword's input type (145) and
     * showDisclaimer's (129); the presenter answers a visible password with showForgotPassword,
     * so 129 is the state read as visible here.
     */
    override fun isPasswordVisible(): Boolean = passwordField.inputType == 129

    /**
     * The locked-MAC screen is always opened with isWhiteLabel false, and this activity stays open
     * beneath it.
     */
    override fun setMacUnlockState(canUnlockMac: Boolean, mac: String?) {
        val lockedIntent = ValrevanLockedMacActivity.createIntent(this, canUnlockMac, mac, false)
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this)
        ContextCompat.startActivity(this, lockedIntent, options.toBundle())
    }
}

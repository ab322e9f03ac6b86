/*
 * Shows the welcome screen: two buttons and an inline login link hand user choices to an injected
 * LandingPresenter, which drives navigation back through navigate and dismissScreen. Injection
 * must happen before super.onCreate, because the presenter and navigator are lateinit fields used
 * from onCreate onward. The presenter is attached in onResume and detached in onPause, so it only
 * holds this view while the screen is in the foreground. On Android 13 and above it also asks for
 * the notification permission.
 */
package au.com.valrevan.launch.view.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import au.com.valrevan.authentication.view.activity.ValrevanLoginWithMacActivity
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.applyInsetsPadding
import colors.ColorRes
import app.util3.getAppComponent
import app.launch.di.BankingPresenterFactory
import app.launch.di.WelcomeComponent
import launch.presenter.LandingPresenter
import app.navigation2.DismissableNavigationView
import app.intents2.IntentNavigator
import app.resources5.LayoutIds
import app.resources5.ResourceIds
import app.resources5.ViewIds
import app.spans.KeywordClickableSpan
import app.spans.SpanUtils
import tracing.ClickTracer
import javax.inject.Inject

class WelcomeActivity : BaseActivity(), DismissableNavigationView {

    @Inject
    lateinit var welcomePresenter: LandingPresenter

    @Inject
    lateinit var mBankingAppNavigator: IntentNavigator

    @Inject
    lateinit var macUserAccountEnvironment: MBankingMacUserAccountEnvironment

    /**
     * Resolved lazily on first use, which is only after setContentView has inflated the layout.
     */
    private val txtWelcomeMessage: TextView by lazy { findViewById<TextView>(ViewIds.welcomeMessage) }
    private val btnPrimary: Button by lazy { findViewById<Button>(ViewIds.primaryButton) }
    private val btnSecondary: Button by lazy { findViewById<Button>(ViewIds.secondaryButton) }
    private val txtGotoLogin: TextView by lazy { findViewById<TextView>(ViewIds.gotoLogin) }

    /**
     * Requests the POST_NOTIFICATIONS permission when it has not been granted yet.
     * The permission result is handled by [onPermissionResult].
     */
    private fun requestNotificationPermission() {
        // registerForActivityResult has to be called before the activity is started; calling this
        // from onCreate keeps that order.
        val requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            onPermissionResult(isGranted)
        }

        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.POST_NOTIFICATIONS
            ) !=
            android.content.pm.PackageManager.PERMISSION_GRANTED) {
            requestPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    private fun onPermissionResult(isGranted: Boolean) {
    }

    private fun setupLoginLink() {
        // Only the keyword substring inside the login text is made clickable and coloured. A tap
        // on it goes to the presenter's login handler.
        val color = ContextCompat.getColor(this, ColorRes.linkColor)
        val keyword = getString(ResourceIds.loginLinkKeyword)
        val listener =
            object : KeywordClickableSpan.OnKeywordClickListener {
                override fun onKeywordClick(keywords: String) {
                    welcomePresenter.onLoginClicked()
                }
            }

        val keywordClickableSpan = KeywordClickableSpan(color, keyword, listener, false)

        // Lets the clickable span receive taps
        txtGotoLogin.movementMethod = LinkMovementMethod.getInstance()
        txtGotoLogin.text =
            SpanUtils.applySpans(getString(ResourceIds.loginLinkText), keywordClickableSpan)
    }
    override fun navigate(intent: Intent) {
        startActivity(intent)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        WelcomeComponent.builder()
            .appComponent(getAppComponent(this))
            .bankingPresenterFactory(BankingPresenterFactory())
            .build()
            .inject(this)

        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.activityWelcome)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestNotificationPermission()
        }

        // Each click is wrapped in ClickTracer enter and exit, with the exit in finally so it runs
        // even if the presenter throws.
        btnPrimary.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ClickTracer.onClickEnter(v)
                try {
                    welcomePresenter.onStartApplicationClicked()
                } finally {
                    ClickTracer.onClickExit()
                }
            }

        })

        btnSecondary.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ClickTracer.onClickEnter(v)
                try {
                    welcomePresenter.onResumeApplicationClicked()
                } finally {
                    ClickTracer.onClickExit()
                }
            }

        })

        setupLoginLink()

        txtGotoLogin.applyInsetsPadding(bottom = true)
    }

    override fun onPause() {
        super.onPause()
        welcomePresenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        welcomePresenter.onAttach(this)
    }

    /**
     * Picks the login route from the OAuth v3 flag: the navigator's login-register intent when
     * enabled, otherwise the login-with-MAC activity. It then finishes so the welcome screen is
     * not left on the back stack.
     */
    override fun dismissScreen() {
        if (macUserAccountEnvironment.isOAuthV3Enabled) {
            startActivity(mBankingAppNavigator.openLoginRegisterMac())
        } else {
            startActivity(Intent(this, ValrevanLoginWithMacActivity::class.java))
        }
        finish()
    }

    override fun updateNavIcon() {
        applyStatusBarStyle()
    }
}

/*
 * Shows and requests the phone-state permission behind scam call detection. Dependencies are
 * injected before super.onCreate so the lazily created view model can be built from the injected
 * factory when initView reads the current permission. The activate button shows a progress bar and
 * launches the permission request. The result callback hides the bar, redraws the status and
 * disclaimer, and shows a success toast only when the permission is granted. updatePhoneStateUi
 * and updateDisclaimer render both the initial state and the request result, and the disclaimer's
 * link opens the system app details screen.
 */
package au.com.valrevan.banking.securitysettings.view.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import au.com.valrevan.widget.ToastHelper
import au.com.valrevan.widget.ToastHelper.ToastType
import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import colors.ColorRes
import databinding.ScamCallSettingsBinding
import app.securitysettings.di.ScamCallComponent
import app.analytics4.ScreenName
import app.res.values.StringResources
import analytics2.AnalyticsEvent
import analytics2.trackScreen
import app.util3.ViewModelFactory2
import app.util3.createClickablePhrase
import app.util3.getAppComponent
import app.di.presenter.ScamPhoneCallViewModel
import javax.inject.Inject

class ScamCallSettingsActivity : BaseActivity() {

    /**
     * Set by injectDependencies, and it must be assigned before viewModel is first read, or the
     * lazy delegate hits an uninitialized lateinit.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory2<ScamPhoneCallViewModel>

    private val viewModel: ScamPhoneCallViewModel by viewModels { viewModelFactory }

    private lateinit var binding: ScamCallSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)
        analytics.trackScreen(ScreenName.SETTINGS_SCAM_CALL_DETECTION.label)
        initView()
        // Must follow initView, since the button comes from the binding created there.
        MeltaTecSdk.attachView(
            BcCustomAttribute.bc_activate_button,
            binding.btnScamPhoneCallActivate
        )
    }

    override fun onResume() {
        super.onResume()
        MeltaTecSdk.setContext(Screen.m_scam_call_detection)
    }

    private fun injectDependencies() {
        ScamCallComponent
            .builder()
            .setAppComponent(getAppComponent())
            .build()
            .inject(this)
    }

    private fun initView() {
        binding = ScamCallSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        initToolbar({ finish() }, title = getString(StringResources.scamCallSettingsTitle))
        binding.btnScamPhoneCallActivate.setOnClickListener {
            analytics.trackEvent(
                AnalyticsEvent("screen_click").apply {
                    addParameter("event_item", "Activate")
                    addParameter("screen_name", ScreenName.SETTINGS_SCAM_CALL_DETECTION.label)
                }
            )
            requestPhonePermission()
        }
        // The first render passes showDisclaimer false, so with no permission yet the disclaimer
        // stays hidden until a request returns.
        val isPermitted = viewModel.isScamPhoneCallPermitted()
        updatePhoneStateUi(isPermitted)
        updateDisclaimer(isPermitted, false)
    }

    private fun requestPhonePermission() {
        // Hidden again only in the launcher callback, which runs on both grant and denial.
        binding.progressBar.setVisible()
        permissionLauncher.launch(Manifest.permission.READ_PHONE_STATE)
    }

    /**
     * Registered as a property initializer so registration happens at construction, before the
     * activity is started, as the Activity Result API requires.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        binding.progressBar.setGone()
        updatePhoneStateUi(isGranted)
        // Passing true makes the disclaimer visible after any answer; for example, a denial shows
        // the disabled text with its settings link.
        updateDisclaimer(isGranted, true)
        if (isGranted) {
            ToastHelper.makeToastByType(
                this,
                getString(StringResources.scamCallActivatedMessage),
                ToastType.SUCCESS
            )
        }
    }

    private fun updateDisclaimer(isPermissionEnabled: Boolean, showDisclaimer: Boolean) {
        // The disclaimer stays hidden only before any permission request while the permission is missing
        val isDisclaimerVisible = showDisclaimer || isPermissionEnabled
        binding.disclaimer.isVisible = isDisclaimerVisible
        val disclaimerText = getString(
            if (isPermissionEnabled) StringResources.disclaimerPermissionEnabled
            else StringResources.disclaimerPermissionDisabled
        )
        val clickableText = getString(StringResources.disclaimerSettingsLink)
        // Without LinkMovementMethod the clickable span would be drawn but would not react to
        // taps.
        binding.disclaimerText.movementMethod = LinkMovementMethod.getInstance()
        binding.disclaimerText.setText(
            SpannableStringBuilder().apply {
                append(
                    createClickablePhrase(
                        disclaimerText = disclaimerText,
                        clickableText = clickableText,
                        clickableTextColor = resources.getColor(ColorRes.clickableText),
                        onClick = { openAppSettings() }
                    )
                )
            },
            TextView.BufferType.SPANNABLE
        )
    }

    private fun updatePhoneStateUi(phoneStateEnabled: Boolean) {
        binding.statusText.text = getString(
            if (phoneStateEnabled) StringResources.statusEnabled
            else StringResources.statusDisabled
        )
        // The activate button and the active prompt are mutually exclusive: granted shows only the
        // prompt, and missing shows only the button.
        binding.btnScamPhoneCallActivate.isVisible = !phoneStateEnabled
        binding.scamPhoneCallActivePrompt.isVisible = phoneStateEnabled
    }

    private fun openAppSettings() {
        val intent = Intent()
        intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // Targets the details screen for the package named here, where the user can grant or
        // revoke the phone permission by hand.
        val uri = Uri.fromParts("package", "au.com.valrevan.banking", null)
        intent.data = uri
        this.startActivity(intent)
    }
}

/*
 * Shows the settings screen and acts as the view for a presenter that drives it through the
 * PasswordSecurityView callbacks. The DI component injects the presenter, navigator and feature
 * flags before anything else runs. The presenter is attached in onResume and detached in onPause,
 * and in between it toggles row visibility, sets the switch states and picks screens to launch
 * through activityLauncher. Row clicks and switch toggles go straight back to the presenter, and
 * its state is saved to and restored from the instance-state bundle. A scroll listener registered
 * over the same resume–pause span keeps the app bar's selected state in step with the scroll
 * position.
 */
package au.com.valrevan.banking.settings.view.activity

import app.analytics5.Screen
import analytics.ScreenContextTracker
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.CompoundButton
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.isVisible
import au.com.valrevan.authentication.view.activity.ValrevanChangePasswordActivity
import au.com.valrevan.banking.securitysettings.cdr.landing.view.activity.CdrLandingActivity
import au.com.valrevan.changepin.view.activity.ChangePinActivity
import au.com.valrevan.repository.user.model.PasswordState
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import au.com.valrevan.widget.styleToolbar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.switchmaterial.SwitchMaterial
import app.savings.view.PasswordSecurityView
import app.core.FeatureFlags
import app.core.applyColorRes as applyEdgeToEdge
import app.dashboard.feature.FeatureFlag
import app.settings.di.NotificationSettingsPresenterModule
import app.settings.di.SettingsComponent
import javax.inject.Inject
import app.intents2.IntentNavigator
import app.notification.settings.SettingsPresenter2
import app.resources5.AttrIds
import settingsres.SettingsIds
import settingsres.SettingsLayouts
import colors.ColorRes
import app.biometric2.SharedElementTransitions
import app.util3.getAppComponent
import app.util3.setVisibleOrInvisible

class SettingsActivity : BaseActivity(), PasswordSecurityView {

    @Inject lateinit var settingsPresenter: SettingsPresenter2
    @Inject lateinit var bankingAppNavigator: IntentNavigator
    @Inject lateinit var featureFlagManager: FeatureFlags

    /**
     * Each view is looked up on first access and the result is then cached, so none of these
     * properties may be read before setContentView in onCreate.
     */
    private val scrollView by lazy { findViewById<ScrollView>(SettingsIds.scrollId) }
    private val notificationsSwitch by lazy { findViewById<SwitchMaterial>(SettingsIds.notificationsSwitchId) }
    private val biometricSwitch by lazy { findViewById<SwitchMaterial>(SettingsIds.biometricSwitchId) }
    private val securityHeaderView by lazy { findViewById<View>(SettingsIds.securityHeaderId) }
    private val headerView by lazy { findViewById<View>(SettingsIds.headerId) }
    private val descriptionText by lazy { findViewById<TextView>(SettingsIds.descriptionId) }
    private val footerView by lazy { findViewById<View>(SettingsIds.footerId) }
    private val cdrDetailsView by lazy { findViewById<View>(SettingsIds.cdrDetailsId) }
    private val macConnectDetailsView by lazy { findViewById<View>(SettingsIds.macConnectDetailsId) }
    private val cdrLinkView by lazy { findViewById<View>(SettingsIds.cdrLinkId) }
    private val legalLinkView by lazy { findViewById<View>(SettingsIds.legalLinkId) }
    private val privacyView by lazy { findViewById<View>(SettingsIds.privacyId) }
    private val changePasswordView by lazy { findViewById<View>(SettingsIds.changePasswordId) }
    private val pinRowView by lazy { findViewById<View>(SettingsIds.pinRowId) }
    private val profileRowView by lazy { findViewById<View>(SettingsIds.profileRowId) }
    private val helpRowView by lazy { findViewById<View>(SettingsIds.helpRowId) }
    private val appBarLayout by lazy { findViewById<AppBarLayout>(SettingsIds.appBarLayoutId) }
    private val notificationRowView by lazy { findViewById<View>(SettingsIds.notificationRowId) }

    /**
     * Each of these callbacks only changes the visibility of a fixed pair of views and keeps no
     * state of its own, so calling one twice gives the same result.
     */
    override fun setShowWarning(show: Boolean) {
        privacyView.setVisibleOrInvisible(show)
        changePasswordView.setVisibleOrInvisible(show)
    }

    override fun showLogout() {
        cdrDetailsView.setVisible()
        macConnectDetailsView.setVisible()
    }

    override fun showUnlock() {
        securityHeaderView.visibility = View.VISIBLE
        headerView.visibility = View.VISIBLE
    }

    override fun showPasswordPrompt() {
        cdrLinkView.setVisible()
        legalLinkView.setVisible()
    }

    override fun showBiometricPrompt() {
        cdrDetailsView.setGone()
        macConnectDetailsView.setGone()
    }

    /**
     * Every navigation callback here goes through activityLauncher, except showSecurityHelp, which
     * calls startActivity directly so it can override the transition animation.
     */
    override fun showRetryLater() {
        activityLauncher.launch(this, LocationServicesSettingsActivity.createIntent(this))
    }

    /**
     * The listener is taken off before isChecked is written, so a state pushed by the presenter
     * does not come back as a setPushNotificationEnabled call. For example, reporting true checks
     * the switch without any callback, and the listener is then put back for user taps.
     */
    override fun setGcmRegistered(gcmRegistered: Boolean) {
        notificationsSwitch.setOnCheckedChangeListener(null)
        notificationsSwitch.isChecked = gcmRegistered
        notificationsSwitch.setOnCheckedChangeListener(notificationsCheckedListener)
    }

    /**
     * This uses the same detach, set and reattach order as setGcmRegistered, so
     * setBiometricEnabled fires only on user toggles.
     */
    override fun setBiometricActivated(biometricActivated: Boolean) {
        biometricSwitch.setOnCheckedChangeListener(null)
        biometricSwitch.isChecked = biometricActivated
        biometricSwitch.setOnCheckedChangeListener(biometricCheckedListener)
    }

    override fun setPasswordVisible(show: Boolean) {
        helpRowView.setVisibleOrInvisible(show)
        notificationRowView.setVisibleOrInvisible(show)
    }

    override fun showPasswordRules() {
        val intent = CdrLandingActivity.createIntent(this, false)
        activityLauncher.launch(this, intent)
    }

    /**
     * The presenter's notification feature version object chooses the target and performs the
     * navigation. The activity only supplies itself and its launcher.
     */
    override fun showPasswordExpired() {
        settingsPresenter.getNotificationFeatureVersion().navigate(this, activityLauncher)
    }

    override fun getThemeColorRes(): Int = colors.ColorIds.toolbarBackground

    override fun getToolbarId(): Int = SettingsIds.toolbarId

    override fun showSecurityHelp() {
        startActivity(Intent(this, ChangePinActivity::class.java))
        // Transition the new Activity into the screen
        overridePendingTransition(AttrIds.enterAnimation, AttrIds.exitAnimation)
    }

    /**
     * The shared-element pairs built from this activity go into the scene-transition options. The
     * options are then passed as a bundle together with the navigator's intent.
     */
    override fun showPasswordHelp() {
        val intent = bankingAppNavigator.openWallpaperPicker()
        val transitions = SharedElementTransitions.createTransitionPairs(this)
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, *transitions)
        activityLauncher.openActivity(this, intent, options.toBundle())
    }

    override fun showPasswordState(passwordState: PasswordState) {
        val intent = ValrevanChangePasswordActivity.createIntent(this, passwordState)
        activityLauncher.launch(this, intent)
    }

    override fun showSnackBarMessage(message: String) {
        showSnackBar(message)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate and before any injected field is used. Reading a
        // lateinit field such as settingsPresenter any earlier would throw.
        SettingsComponent.builder()
            .appComponent(getAppComponent())
            .notificationSettingsPresenterModule(NotificationSettingsPresenterModule())
            .build()
            .inject(this)

        super.onCreate(savedInstanceState)
        setContentView(SettingsLayouts.settingsLayout)
        // The bundle is passed through as it is, so it is null on a fresh start and holds the data
        // from saveInstanceState after recreation.
        settingsPresenter.restoreInstanceState(savedInstanceState)
        getToolbar()?.setNavigationOnClickListener { finish() }
        getToolbar()?.styleToolbar()
        appBarLayout.setBackgroundResource(colors.ColorIds.toolbarBackground)
        applyEdgeToEdge(ColorRes.statusBar, ColorRes.statusBar)
        findViewById<View>(SettingsIds.changePasswordRowId).setOnClickListener {
            settingsPresenter.onChangePasswordClicked()
        }
        // Tapping this link asks the presenter to observe the password state. Any screen that
        // follows comes back later through a view callback such as showPasswordState.
        findViewById<View>(SettingsIds.cdrLinkId).setOnClickListener {
            settingsPresenter.observePasswordState()
        }
        findViewById<View>(SettingsIds.privacyId).setOnClickListener {
            settingsPresenter.onAboutClicked()
        }
        findViewById<View>(SettingsIds.helpRowId).setOnClickListener {
            settingsPresenter.onHelpClicked()
        }
        descriptionText.setOnClickListener { settingsPresenter.onLocationPermissionClicked() }
        profileRowView.setOnClickListener { settingsPresenter.onWallpaperClicked() }

        // Rows are shown when either the CDR or the Valrevan Connect feature is enabled
        val cdrWallpaperVisible = featureFlagManager.isFeatureEnabled(FeatureFlag.CDR.flagName) ||
                featureFlagManager.isFeatureEnabled(FeatureFlag.VALREVAN_CONNECT.flagName)
        // isVisible = false sets GONE, so both rows take no space unless a flag is on. With CDR
        // off and Connect on, both rows are shown, and with both flags off, both are hidden.
        pinRowView.isVisible = cdrWallpaperVisible
        profileRowView.isVisible = cdrWallpaperVisible
    }

    override fun onPause() {
        super.onPause()
        // Detaching here pairs with onAttach in onResume, so the presenter holds this view only
        // while the activity is resumed. The scroll listener is removed over the same span.
        settingsPresenter.onDetach()
        scrollView.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
    }

    override fun onResume() {
        super.onResume()
        // The screen context is set again on every resume, so it is restored when returning from
        // any screen launched from here.
        ScreenContextTracker.setContext(Screen.m_app_settings)
        settingsPresenter.onAttach(this)
        scrollView.viewTreeObserver.addOnScrollChangedListener(scrollListener)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter writes its own entries into the same bundle after the base class has
        // stored its state.
        settingsPresenter.saveInstanceState(outState)
    }

    /**
     * The description text is refreshed from the presenter's feature version on every call,
     * whether the views are being shown or hidden.
     */
    override fun setVisible(visible: Boolean) {
        descriptionText.setVisibleOrInvisible(visible)
        descriptionText.text =
            getString(settingsPresenter.getNotificationFeatureVersion().textId)
        footerView.setVisibleOrInvisible(visible)
    }

    // Marks the app bar as selected while the content is scrolled away from the top
    private val scrollListener = ViewTreeObserver.OnScrollChangedListener {
        // canScrollVertically(-1) is true whenever the content can still move up. At the top it
        // returns false and the app bar is deselected, and after any downward scroll it returns
        // true and the app bar is selected.
        appBarLayout.isSelected = scrollView.canScrollVertically(-1)
    }

    /**
     * This listener and the biometric one are created during construction, before any lifecycle
     * callback runs. They are therefore already set when the setter methods above reattach them.
     */
    private val notificationsCheckedListener = CompoundButton.OnCheckedChangeListener { _, checked ->
        settingsPresenter.setPushNotificationEnabled(checked)
    }

    private val biometricCheckedListener = CompoundButton.OnCheckedChangeListener { _, checked ->
        settingsPresenter.setBiometricEnabled(checked)
    }
}

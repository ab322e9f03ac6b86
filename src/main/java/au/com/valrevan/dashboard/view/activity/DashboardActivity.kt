/*
 * Hosts the signed-in home screen: a bottom navigation bar switches between five fragment
 * containers (accounts dashboard, insights, alerts or notification hub, menu or drawer, and
 * location permission), and showFragmentExclusively hides every container but the chosen one. Tab
 * taps go through navigationListener; the Insights and Notifications tabs first check
 * sessionManager, and when signed out they record a pendingTab, launch the PIN screen and fall
 * back to Accounts, and onResume later reselects the recorded tab. Intents built by
 * createIntentForAction carry a parcelled DashboardAction, which is read into pendingAction on
 * first creation or handled in onNewIntent. viewModel.unseenCount holds the selected tab position,
 * viewModel.alertsEnabled marks that a login prompt is already open, and currentFragment tracks
 * the visible fragment for back, result and toolbar handling. The view model's auth-code and
 * alert-count streams drive finishing with an auth link and the Notifications badge.
 */
package au.com.valrevan.dashboard.view.activity

import android.transition.Transition
import alerts.notification.view.AlertsFragment
import alerts.notification.view.AppUpgradeDialogFragment
import alerts.notification.view.NotificationHubFragment
import analytics2.trackScreenWithSubName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import animation.LottieTheme
import au.com.valrevan.dashboard.view.fragment.InsightsFragment
import au.com.valrevan.lottie.model.LottieHelper
import au.com.valrevan.service.LocationPermissionFeaturesWorker
import au.com.valrevan.view.BaseFragment
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import au.com.valrevan.widget.DashboardBehaviorImageView
import app.analytics5.ScreenTracker as BehaviourTracker
import app.analytics5.Screen
import app.ui.binding.HomeScreenBinding
import app.observers.ColorResolver
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.util2.isAtLeastAndroid13
import app.di4.DaggerAppComponent
import app.navigation.drawer.NavigationDrawerFragment
import app.dashboard.feature.FeatureFlag
import app.dashboard.feature.isNotifications3Enabled
import home.HomePageViewModel
import app.intents2.IntentNavigator
import javax.inject.Inject
import app.loyalty.reward.DashboardFragment
import app.loyalty.reward.DashboardFragment2
import app.loyalty.reward.MenuFragment
import onboarding.location.LocationPermissionBaseFragment
import onboarding.location.LocationPermissionFragment
import logging.Logger
import menu.MenuV2Item
import app.core.FeatureFlags
import app.core.removeKeys
import app.resources5.ViewIds
import app.analytics4.ScreenName
import theme.ColorRes
import app.dashboard5.AutoTooltipManager
import app.util3.Resource
import app.util3.Status2 as Status
import app.util3.ViewModelFactory
import app.util3.getAppComponent
import app.util3.openAuthLink
import app.wallpaper.WallpaperActivity

class DashboardActivity :
    WallpaperActivity(),
    LocationPermissionBaseFragment.OnLocationPermissionListener {

    // Track which tab user tried to access but needs authentication
    private var pendingTab: PendingTab? = null
    /**
     * Tab requested through an intent's SelectDashboardOption; it stays set while signed out so
     * that onResume can apply it after login.
     */
    private var pendingAction: DashboardAction.SelectDashboardOption? = null

    // Enum to track which tab needs authentication
    private enum class PendingTab { INSIGHTS, NOTIFICATIONS }

    @Inject
    lateinit var tracker: IntentNavigator

    /** Dependency injection setup for this activity */
    private fun injectDependencies() {
        DaggerAppComponent.builder()
            .appComponent(getAppComponent())
            .build()
            .inject(this)
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<HomePageViewModel>

    @Inject
    lateinit var lottieHelper: LottieHelper

    @Inject
    lateinit var featureFlagManager: FeatureFlags

    private lateinit var binding: HomeScreenBinding

    /**
     * Built lazily by viewModelFactory, so injectDependencies must have run before the first
     * access; the ViewModel outlives recreation, which keeps unseenCount and alertsEnabled across
     * configuration changes.
     */
    private val viewModel: HomePageViewModel by viewModels { viewModelFactory }

    /**
     * These lazy views read binding on first use, so none of them may be touched before onCreate
     * inflates binding.
     */
    private val lottieQrProgress: LottieAnimationView by lazy { binding.lottieQrProgressBar }
    private val loadingContainer: View by lazy { binding.infoRow }
    private val bottomNavigation: BottomNavigationView by lazy { binding.bottomNavigation }
    private val fragmentContainer: FrameLayout by lazy { binding.dashboardFragmentContainer }
    private val blurredBackgroundImage: DashboardBehaviorImageView by lazy { binding.headerImage }

    companion object {
        /**
         * CLEAR_TOP with SINGLE_TOP removes activities above an existing dashboard and hands it
         * the intent through onNewIntent instead of starting a second instance.
         */
        fun createIntentForAction(context: Context, action: DashboardAction): Intent {
            return Intent(context, DashboardActivity::class.java).apply {
                addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP,
                )
                putExtras(Bundle().apply { putParcelable("open_dashboard_new_intent_action", action) })
            }
        }

        /**
         * When shouldShowBiometricLogin is left at its default, the extra is stored as true;
         * showDashboardFragment reads it when it creates the dashboard fragment.
         */
        fun createBiometricIntent(context: Context, shouldShowBiometricLogin: Boolean = true): Intent {
            return Intent(context, DashboardActivity::class.java).apply {
                putExtras(Bundle().apply { putBoolean("show_biometric_login", shouldShowBiometricLogin) })
            }
        }
    }

    /**
     * position must match the item's index in the bottom navigation menu, because
     * restoreSelectedTab, updateNotificationBadge and onBackPressed index the menu with it; for
     * example, NOTIFICATIONS at 2 is the third menu item.
     */
    enum class TabItem(
        private val itemId: Int,
        val position: Int,
    ) {
        ACCOUNTS(ViewIds.navigationAccounts, 0),
        INSIGHTS(ViewIds.navigationInsights, 1),
        NOTIFICATIONS(ViewIds.navigationNotifications, 2),
        MENU(ViewIds.navigationMenu, 3),
        ;

        fun getItemId() = itemId
    }

    /**
     * Each subclass is parcelled by hand as a single string, and its CREATOR rebuilds it from that
     * one string, so writeToParcel and createFromParcel must keep the same field order and count.
     */
    sealed class DashboardAction : Parcelable {
        data class SelectDashboardOption(val option: TabItem) : DashboardAction() {
            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<SelectDashboardOption> {
                    override fun createFromParcel(parcel: Parcel): SelectDashboardOption {
                        // The enum is stored by name; a null string fails on the non-null
                        // assertion, and a name with no matching constant makes valueOf throw.
                        return SelectDashboardOption(TabItem.valueOf(parcel.readString()!!))
                    }

                    override fun newArray(size: Int) = arrayOfNulls<SelectDashboardOption>(size)
                }
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(option.name)
            }

            override fun describeContents(): Int = 0
        }

        data class SelectMenuOption(val drawerItem: String) : DashboardAction() {
            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<SelectMenuOption> {
                    override fun createFromParcel(parcel: Parcel): SelectMenuOption {
                        return SelectMenuOption(parcel.readString()!!)
                    }

                    override fun newArray(size: Int) = arrayOfNulls<SelectMenuOption>(size)
                }
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(drawerItem)
            }

            override fun describeContents(): Int = 0
        }

        data class SelectMenuV2Option(val menuItem: MenuV2Item) : DashboardAction() {
            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<SelectMenuV2Option> {
                    override fun createFromParcel(parcel: Parcel): SelectMenuV2Option {
                        return SelectMenuV2Option(MenuV2Item.valueOf(parcel.readString()!!))
                    }

                    override fun newArray(size: Int) = arrayOfNulls<SelectMenuV2Option>(size)
                }
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(menuItem.name)
            }

            override fun describeContents(): Int = 0
        }
    }

    // Handle bottom navigation item selection
    private val navigationListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        when (item.itemId) {
            // Selecting Accounts records position 0, drops any Insights fragment and shows the
            // dashboard; returning true lets the bar highlight the item.
            TabItem.ACCOUNTS.getItemId() -> {
                viewModel.unseenCount = TabItem.ACCOUNTS.position
                removeInsightsFragment()
                showDashboardFragment()
                true
            }
            // Handle Insights tab - requires authentication
            TabItem.INSIGHTS.getItemId() -> {
                // The handler's result becomes the listener's result, so a signed-out tap returns
                // false and the bar does not keep Insights highlighted.
                handleInsightsSelected()
            }
            // Handle Notifications tab - requires authentication
            TabItem.NOTIFICATIONS.getItemId() -> {
                // Insights is removed rather than hidden before Notifications opens, so a later
                // Insights visit builds a new fragment.
                removeInsightsFragment()
                handleNotificationsSelected()
            }
            TabItem.MENU.getItemId() -> {
                // With the MENU_V2 flag on, the Menu tab shows MenuFragment; with it off, it shows
                // NavigationDrawerFragment, and both go into footerFrame.
                if (featureFlagManager.isFeatureEnabled(FeatureFlag.MENU_V2.flagName)) {
                    openMenu()
                } else {
                    openNavigationDrawer()
                }
                true
            }
            else -> false
        }
    }

    // Shows the alerts/Notification Hub fragment
    private fun showAlertFragment() {
        // Any fragment already in contentFrame is removed first, so each visit builds a new alerts
        // fragment that reads the current auto-open extra.
        val containerId = binding.contentFrame.id
        val existingFragment = supportFragmentManager.findFragmentById(containerId)

        val transaction = supportFragmentManager.beginTransaction().apply {
            if (existingFragment != null) {
                remove(existingFragment)
            }
        }

        // The feature flag picks the fragment: AlertsFragment when the notifications flag is off,
        // otherwise NotificationHubFragment with an optional alert id.
        val fragment = if (!featureFlagManager.isNotifications3Enabled()) {
            AlertsFragment()
        } else {
            val alertId = intent.getStringExtra("AUTO_OPEN_ALERT_ID")
            // The extra is removed once read, so a later tab visit does not open the same alert
            // again.
            intent.removeExtra("AUTO_OPEN_ALERT_ID")
            NotificationHubFragment.newInstance(alertId)
        }

        transaction.apply {
            add(containerId, fragment, "AlertFragment")
            currentFragment = fragment
            // The new fragment is added in this same transaction and is not yet found by
            // findFragmentById, so it is not explicitly shown; an added fragment is visible by
            // default, and the call only hides the other containers.
            showFragmentExclusively(this, containerId).commit()
        }
        removeLocationPermissionFragment()
        bottomNavigation.setVisible()
        AutoTooltipManager.SCOPE_MENU.clearAllTooltips()
        AutoTooltipManager.SCOPE_DASHBOARD.clearAllTooltips()
    }

    private fun showDashboardFragment() {
        // The default of true applies only when the intent has no extras; when extras exist
        // without this key, Bundle.getBoolean returns false.
        val useBiometricLogin = intent.extras?.getBoolean("show_biometric_login") ?: true
        val containerId = binding.dashboardFragmentContainer.id
        val existingFragment = supportFragmentManager.findFragmentById(containerId)

        // The flag is only read here and passed to the new fragment; handleAuthCodeFetch is what
        // clears it.
        val authCodeFetch = localSharedPreferences.getBoolean(
            "auth_code_fetch_key",
            false,
        )
        val transaction = supportFragmentManager.beginTransaction()
        // An existing dashboard fragment is reused, and only the tracking context is reset;
        // otherwise, the MENU_V2 flag decides between DashboardFragment2 and DashboardFragment.
        val fragment = if (existingFragment != null) {
            // We are reusing existing fragment if there is any.
            BehaviourTracker.setContext(Screen.m_accounts_landing)
            existingFragment
        } else {
            if (featureFlagManager.isFeatureEnabled(FeatureFlag.MENU_V2.flagName)) {
                DashboardFragment2.newInstance(useBiometricLogin, authCodeFetch).also {
                    transaction.add(containerId, it, "DashBoardFragment")
                }
            } else {
                DashboardFragment.newInstance(useBiometricLogin, authCodeFetch).also {
                    transaction.add(containerId, it, "DashBoardFragment")
                }
            }
        }
        currentFragment = fragment

        transaction.apply {
            showFragmentExclusively(this, containerId).commit()
        }
        removeTransientFragments()
        removeLocationPermissionFragment()
        bottomNavigation.setVisible()
        AutoTooltipManager.SCOPE_MENU.clearAllTooltips()
    }

    private fun showInsightsFragment() {
        val containerId = binding.panelTwo.id
        val existingFragment = supportFragmentManager.findFragmentById(containerId)

        val transaction = supportFragmentManager.beginTransaction()
        // The insights fragment is created only when panelTwo is empty; removeInsightsFragment
        // empties it when another tab is chosen, so this path usually creates a new one.
        val fragment = existingFragment ?: InsightsFragment().also {
            transaction.add(containerId, it, "InsightsFragment")
        }
        currentFragment = fragment

        transaction.apply {
            showFragmentExclusively(this, containerId).commit()
        }
        removeTransientFragments()
        removeLocationPermissionFragment()
        bottomNavigation.setVisible()
        AutoTooltipManager.SCOPE_MENU.clearAllTooltips()
        AutoTooltipManager.SCOPE_DASHBOARD.clearAllTooltips()
    }

    /**
     * Handle Insights button tap - requires authentication.
     * If user is logged in, navigate to Insights fragment.
     * If not logged in, show login pin first and store pending tab.
     */
    private fun handleInsightsSelected(): Boolean {
        // The flag is cleared before the login check, so a signed-out tap always reaches the PIN
        // launch in showLoginPrompt instead of its early return.
        viewModel.alertsEnabled = false
        // Check if user is logged in
        if (sessionManager.isLoggedIn()) {
            viewModel.unseenCount = TabItem.INSIGHTS.position
            showInsightsFragment()
            return true
        } else {
            // User not logged in - store pending tab and show login
            pendingTab = PendingTab.INSIGHTS
            // showLoginPrompt selects Accounts programmatically, which runs navigationListener
            // again and shows the dashboard under the PIN screen.
            showLoginPrompt()
            // Return false to prevent the tab from being selected
            // The tab will be selected after successful login via onResume
            return false
        }
    }

    private fun showMenuFragment(applyActionOnFragment: ((Fragment) -> Unit)?) {
        val containerId = binding.footerFrame.id
        val existingFragment = supportFragmentManager.findFragmentById(containerId)

        val transaction = supportFragmentManager.beginTransaction()
        // The fragment is reused when footerFrame already holds one. The callback receives
        // whichever fragment sits in footerFrame, which can be a NavigationDrawerFragment left
        // there under the other flag value.
        val fragment = existingFragment ?: MenuFragment.newInstance().also {
            transaction.add(containerId, it, "MenuFragment")
        }
        currentFragment = fragment

        transaction.apply {
            showFragmentExclusively(this, containerId).commit()
        }
        removeTransientFragments()
        removeLocationPermissionFragment()
        bottomNavigation.setVisible()
        AutoTooltipManager.SCOPE_DASHBOARD.clearAllTooltips()
        applyActionOnFragment?.invoke(fragment)
    }

    private fun showNavigationDrawerFragment(applyActionOnFragment: ((Fragment) -> Unit)?) {
        val containerId = binding.footerFrame.id
        val existingFragment = supportFragmentManager.findFragmentById(containerId)

        val transaction = supportFragmentManager.beginTransaction()
        // When footerFrame is empty, a NavigationDrawerFragment is created and added in this
        // transaction; an existing footer fragment is passed on as it is, whatever its type.
        val fragment = existingFragment ?: NavigationDrawerFragment.createInstance().also {
            transaction.add(containerId, it, "NavigationDrawerFragment")
        }
        currentFragment = fragment

        transaction.apply {
            showFragmentExclusively(this, containerId).commit()
        }
        removeTransientFragments()
        removeLocationPermissionFragment()
        bottomNavigation.setVisible()
        AutoTooltipManager.SCOPE_MENU.clearAllTooltips()
        AutoTooltipManager.SCOPE_DASHBOARD.clearAllTooltips()
        applyActionOnFragment?.invoke(fragment)
    }

    /**
     * Handle Notifications button tap - requires authentication.
     * If user is logged in, navigate to Notifications fragment.
     * If not logged in, show login pin first and store pending tab.
     */
    private fun handleNotificationsSelected(): Boolean {
        viewModel.alertsEnabled = false
        // Check if user is logged in
        if (sessionManager.isLoggedIn()) {
            viewModel.unseenCount = TabItem.NOTIFICATIONS.position
            showAlertFragment()
            return true
        } else {
            // User not logged in - store pending tab and show login
            pendingTab = PendingTab.NOTIFICATIONS
            showLoginPrompt()
            // Return false to prevent the tab from being selected
            // The tab will be selected after successful login via onResume
            return false
        }
    }

    /**
     * Selecting the tab programmatically triggers navigationListener, so the chosen tab's own
     * login checks and fragment switching still apply.
     */
    private fun applyPendingAction() {
        pendingAction?.let { action ->
            val tabItem = action.option

            // While signed out, the action is kept and tried again on the next onResume.
            if (sessionManager.isLoggedIn()) {
                viewModel.unseenCount = tabItem.position
                bottomNavigation.selectedItemId = tabItem.getItemId()

                // Clear pending action
                pendingAction = null
            }
        }
    }

    /**
     * Removes the alerts or Notification Hub fragment, if one is shown.
     */
    private fun removeTransientFragments() {
        // Only fragments of the two alert types are removed from contentFrame; any other fragment
        // in that container stays.
        val fragment = supportFragmentManager.findFragmentById(binding.contentFrame.id)
        if (fragment is AlertsFragment || fragment is NotificationHubFragment) {
            supportFragmentManager.beginTransaction()
                .apply {
                    remove(fragment)
                }
                .commit()
        }
    }

    private fun removeInsightsFragment() {
        // The lookup is by tag, not by container, and the type check skips any other fragment that
        // carries the same tag.
        val fragment = supportFragmentManager.findFragmentByTag("InsightsFragment")
        if (fragment is InsightsFragment) {
            supportFragmentManager.beginTransaction().apply {
                remove(fragment)
            }.commit()
        }
    }

    private fun removeLocationPermissionFragment() {
        // The lookup uses the same tag under which showLocationPermissionFragment adds the
        // fragment.
        val fragment = supportFragmentManager.findFragmentByTag("TAG_LOCATION_PERMISSION")
        fragment?.let {
            supportFragmentManager.beginTransaction()
                .apply {
                    remove(it)
                }.commit()
        }
    }

    private fun openMenu(applyActionOnFragment: ((Fragment) -> Unit)? = null) {
        // The menu screen is tracked only when arriving from another tab; for example, unseenCount
        // 0 leads to tracking, while 3 (already on Menu) does not.
        if (viewModel.unseenCount != TabItem.MENU.position) {
            analytics.trackScreenWithSubName(ScreenName.APP_MENU.label)
        }
        viewModel.unseenCount = TabItem.MENU.position
        removeInsightsFragment()
        showMenuFragment(applyActionOnFragment)
    }

    private fun navigateToDrawerItem(drawerItem: String) {
        // Disable listener before selection logic
        bottomNavigation.setOnNavigationItemSelectedListener(null)
        // Sync bottom navigation state to the Menu tab
        bottomNavigation.selectedItemId = TabItem.MENU.getItemId()

        // The listener was detached before the selection above, so selecting Menu did not open the
        // drawer a second time without this callback; the listener is reattached once the drawer
        // is open.
        openNavigationDrawer { fragment ->
            // Pass the selected item ID to the drawer fragment.
            applyDrawerItem(drawerItem, fragment)
        }
        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener)
    }

    private fun applyDrawerItem(drawerItem: String, fragment: Fragment) {
        if (fragment is NavigationDrawerFragment) {
            fragment.selectDrawerItem(drawerItemType = drawerItem)
        }
    }

    /**
     * Same detach, select and reattach sequence as navigateToDrawerItem, applied to the MENU_V2
     * menu.
     */
    private fun navigateToMenuItem(menuItem: MenuV2Item) {
        bottomNavigation.setOnNavigationItemSelectedListener(null)
        bottomNavigation.selectedItemId = TabItem.MENU.getItemId()

        openMenu { fragment ->
            applyMenuItem(menuItem, fragment)
        }
        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener)
    }

    private fun applyMenuItem(menuItem: MenuV2Item, fragment: Fragment) {
        if (fragment is BaseFragment) {
            // Only HELP_Q and WHATS_NEW trigger an action on the fragment; any other item only
            // opens the menu.
            when (menuItem) {
                MenuV2Item.HELP_Q -> fragment.onClickHelpAndSupportItem()
                MenuV2Item.WHATS_NEW -> fragment.onClickWhatsNewItem()
                else -> { /* no-op */ }
            }
        }
    }

    private fun openNavigationDrawer(applyActionOnFragment: ((Fragment) -> Unit)? = null) {
        if (viewModel.unseenCount != TabItem.MENU.position) {
            analytics.trackScreenWithSubName(ScreenName.APP_MENU.label)
        }
        viewModel.unseenCount = TabItem.MENU.position
        removeInsightsFragment()
        showNavigationDrawerFragment(applyActionOnFragment)
    }

    private fun finishWithAuthCode(authCode: String) {
        openAuthLink(authCode)

        // The restore of the content views is posted to the main looper for 3000 ms later, and
        // finish() is called right after posting.
        Handler(Looper.getMainLooper()).postDelayed({
            restoreContentViews()
        }, 3000)

        finish()
    }

    private fun restoreContentViews() {
        bottomNavigation.visibility = View.VISIBLE
        fragmentContainer.visibility = View.VISIBLE
        loadingContainer.visibility = View.GONE
    }

    private fun finishWithError() {
        // The literal "error" is passed to openAuthLink in place of an auth code.
        openAuthLink("error")

        Handler(Looper.getMainLooper()).postDelayed({
            restoreContentViewsAfterError()
        }, 3000)

        finish()
    }

    private fun restoreContentViewsAfterError() {
        bottomNavigation.visibility = View.VISIBLE
        fragmentContainer.visibility = View.VISIBLE
        loadingContainer.visibility = View.GONE
    }

    /**
     * Update the Notification tab badge with the current alert count.
     * - If [count] > 0 show badge with number.
     * - If 0 or negative, remove the badge.
     */
    private fun updateNotificationBadge(count: Int) {
        // Only add badges if we have a valid menu and the item exists
        if (bottomNavigation.menu.size() > TabItem.NOTIFICATIONS.position) {
            // The item is found by its menu index (position 2), not by its id, so a menu with
            // three or fewer items gets no badge.
            val menuItemId = bottomNavigation.menu.getItem(TabItem.NOTIFICATIONS.position)?.itemId ?: return
            val id = menuItemId
            if (count > 0) {
                val badge = bottomNavigation.getOrCreateBadge(id)
                badge.backgroundColor =
                    ColorResolver.getColor(this, ColorRes.badgeBackground)
                badge.number = count
                badge.isVisible = true
                // The offsets are fixed pixel values, and a count of 0 or less removes the badge
                // instead of hiding it.
                badge.horizontalOffset = 35
                badge.verticalOffset = 30
                badge.badgeTextColor =
                    ColorResolver.getColor(this, ColorRes.badgeText)
                // Three characters allow up to 99; a larger count, such as 150, displays as 99+.
                badge.maxCharacterCount = 3
            } else {
                // Required in BottomNavigationView to explicitly remove a badge
                bottomNavigation.removeBadge(id)
            }
        }
    }

    /**
     * Sets up the bottom navigation to show the selected tab based on user authentication.
     */
    private fun restoreSelectedTab() {
        // A null tint list makes the bar draw the item icons with their own colours.
        bottomNavigation.itemIconTintList = null

        // The listener is attached before selectedItemId is set below, so the first selection
        // shows that tab's fragment.
        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener)

        // Check if a pending action is set before selecting
        val tabItem = pendingAction?.option
        val menuItemId = run {
            if (tabItem == null || !sessionManager.isLoggedIn()) {
                // Without a usable pending action, the stored unseenCount is used as the menu
                // index, so after recreation the tab that was last open is selected again.
                bottomNavigation.menu.getItem(viewModel.unseenCount).itemId
            } else {
                // Navigate to the dashboard content and highlight the selected tab
                viewModel.unseenCount = tabItem.position

                // The pending action is consumed here, so the applyPendingAction call in onResume
                // finds nothing to do.
                pendingAction = null
                tabItem.getItemId()
            }
        }

        bottomNavigation.selectedItemId = menuItemId
    }

    private fun showLoginPrompt() {
        // A true value means a login prompt was already opened, so this only returns to Accounts
        // instead of launching a second PIN screen.
        if (viewModel.alertsEnabled) {
            bottomNavigation.selectedItemId = TabItem.ACCOUNTS.getItemId()
            return
        }
        // show the PIN screen
        activityLauncher.showLoginPin2(this, errorMessage = null)
        // The flag is set once the PIN screen is launched, and the Accounts selection that follows
        // runs navigationListener, which shows the dashboard.
        viewModel.alertsEnabled = true
        bottomNavigation.selectedItemId = TabItem.ACCOUNTS.getItemId()
    }

    private fun handleAuthCodeFetch() {
        // The flag is removed before the request, so a second onResume cannot start another auth
        // code request while one is already running.
        if (localSharedPreferences.getBoolean("auth_code_fetch_key", false)) {
            localSharedPreferences.removeKeys("auth_code_fetch_key")
            viewModel.requestAuthCode()
            // The content is hidden behind the loading row until handleAuthResult finishes the
            // activity.
            fragmentContainer.visibility = View.GONE
            bottomNavigation.visibility = View.GONE
            loadingContainer.visibility = View.VISIBLE
        }
    }

    private fun observeViewModel() {
        // Both observers are bound to the activity lifecycle, so updates are delivered only while
        // the activity is at least started.
        viewModel.authCodeState.observe(this) { resource ->
            handleAuthResult(resource)
        }

        viewModel.alertCountText.observe(this) { text ->
            handleBadgeCount(text)
        }
    }

    private fun handleAuthResult(resource: Resource<String>) {
        when (resource.status) {
            // A success result that carries null data does nothing; any status other than SUCCESS
            // or ERROR is ignored.
            Status.SUCCESS -> resource.data?.let { finishWithAuthCode(it) }
            Status.ERROR -> finishWithError()
            else -> { /* ignore */ }
        }
    }

    private fun handleBadgeCount(countText: String?) {
        // Text that is null or not a number counts as 0, so "7" shows a badge of 7, while "abc" or
        // "-2" removes the badge.
        val count = countText?.toIntOrNull() ?: 0
        updateNotificationBadge(count)
    }

    /**
     * The getter runs on each access; the mode value 0 equals Context.MODE_PRIVATE.
     */
    private val localSharedPreferences: SharedPreferences
        get() = applicationContext.getSharedPreferences("pref_auth_code_mac", 0)

    private fun readDashboardActionFromIntent(): DashboardAction.SelectDashboardOption? {
        // Android 13 and later use the type-checked getParcelable overload; older versions use the
        // untyped call followed by a safe cast.
        val action = if (isAtLeastAndroid13()) {
            intent.extras?.getParcelable(
                "open_dashboard_new_intent_action",
                DashboardAction::class.java,
            )
        } else {
            intent.extras?.getParcelable<Parcelable>("open_dashboard_new_intent_action") as? DashboardAction
        }
        // Only tab selections are kept for pendingAction; menu and drawer actions read here are
        // dropped.
        return (action as? DashboardAction.SelectDashboardOption)
    }

    private fun applyPendingTab() {
        // Reselecting the tab runs navigationListener, which checks the session again; if the user
        // is still signed out, the handler records the tab and prompts again.
        when (pendingTab) {
            PendingTab.INSIGHTS -> {
                viewModel.unseenCount = TabItem.INSIGHTS.position
                bottomNavigation.selectedItemId = TabItem.INSIGHTS.getItemId()
            }

            PendingTab.NOTIFICATIONS -> {
                viewModel.unseenCount = TabItem.NOTIFICATIONS.position
                bottomNavigation.selectedItemId = TabItem.NOTIFICATIONS.getItemId()
            }

            null -> { /* nothing to do */ }
        }
        // The pending tab is cleared whatever the branch, so each login prompt causes at most one
        // reselection.
        pendingTab = null
    }

    private var currentFragment: Fragment? = null

    /**
     * Tracks the window's shared element return transition, from a child activity's re-entry to
     * the transition's end, so the dashboard list is not redrawn under it.
     */
    inner class TransitionController : Transition.TransitionListener {
        private var running = false

        fun isRunning(): Boolean = running

        fun start() {
            // The flag is set only when the window has a shared-element reenter transition;
            // onTransitionEnd or onTransitionCancel clears it through the listener registered in
            // onCreate.
            if (window.sharedElementReenterTransition != null) {
                running = true
            }
        }

        override fun onTransitionStart(transition: Transition) {
            running = true
        }

        override fun onTransitionEnd(transition: Transition) {
            running = false
        }

        override fun onTransitionCancel(transition: Transition) {
            running = false
        }

        override fun onTransitionPause(transition: Transition) {}

        override fun onTransitionResume(transition: Transition) {}
    }

    val transitionController = TransitionController()

    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        super.onActivityReenter(resultCode, data)
        // start() runs after the superclass call, once the reenter transition is known.
        transitionController.start()
    }

    /** Shows the dashboard fragment's floating button bar. */
    fun showFab() {
        (currentFragment as? DashboardFragment)?.paymentShortcutView?.showBar()
    }

    /** Hides the dashboard fragment's floating button. */
    fun hideFab() {
        (currentFragment as? DashboardFragment)?.paymentShortcutView?.hideFab()
    }

    /** Puts the toolbar back in the dashboard's state: no title, no up or navigation icon. */
    fun resetToolbar() {
        // Matches the toolbar setup done in onCreate, so a fragment that changed the toolbar can
        // restore the dashboard's state.
        supportActionBar?.apply {
            title = ""
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowHomeEnabled(false)
            setDisplayShowTitleEnabled(false)
        }
        getToolbar()?.navigationIcon = null
    }

    public fun selectAccountsTab() {
        bottomNavigation.selectedItemId = TabItem.ACCOUNTS.getItemId()
    }

    /**
     * The dashboard is shown first so that its fragment is attached before refreshAccounts is
     * called; with DashboardFragment2 in the container, the cast yields null and no refresh
     * happens.
     */
    override fun onRequestSettings() {
        showDashboardFragment()
        supportFragmentManager.findFragmentById(
            binding.dashboardFragmentContainer.id,
        ).let { it as? DashboardFragment }?.refreshAccounts()
    }

    override fun onSessionExpired(errorMessage: String?, shouldShowBiometricLogin: Boolean) {
        super.onSessionExpired(errorMessage, shouldShowBiometricLogin)
        // With a login prompt open (alertsEnabled true), the flag and pendingTab are reset;
        // otherwise, the dashboard is asked to refresh. Nothing happens unless a DashboardFragment
        // is in the container.
        val dashboardFragment = supportFragmentManager.findFragmentById(
            ViewIds.dashboardFragmentContainer,
        ).let { it as? DashboardFragment }
        if (dashboardFragment != null) {
            if (viewModel.alertsEnabled) {
                viewModel.alertsEnabled = false
                pendingTab = null
            } else {
                dashboardFragment.onRefreshRequested()
            }
        }

        // The MENU_V2 flag decides which footer fragment type is told about the session change.
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.MENU_V2.flagName)) {
            supportFragmentManager.findFragmentById(ViewIds.footerFrame).let { it as? BaseFragment }?.sessionStatusChanged()
        } else {
            supportFragmentManager.findFragmentById(ViewIds.footerFrame).let { it as? NavigationDrawerFragment }?.sessionStatusChanged()
        }

        // A new prompt is raised only when the Insights or alerts fragment is both present in its
        // container and the current fragment.
        if (supportFragmentManager.findFragmentById(ViewIds.panelTwo) is InsightsFragment &&
            currentFragment is InsightsFragment
        ) {
            showLoginPrompt()
        }
        if (supportFragmentManager.findFragmentById(ViewIds.contentFrame) != null &&
            (currentFragment is AlertsFragment || currentFragment is NotificationHubFragment)
        ) {
            showLoginPrompt()
        }
    }

    override fun onDismiss() {
        // Dismissing the location prompt schedules the location-permission feature work.
        LocationPermissionFeaturesWorker.scheduleWork(this)
    }

    fun notifyMenuV2SessionChanged() {
        supportFragmentManager.findFragmentById(ViewIds.footerFrame).let { it as? BaseFragment }?.sessionStatusChanged()
    }

    fun notifyMenuSessionChanged() {
        supportFragmentManager.findFragmentById(
            ViewIds.footerFrame,
        ).let { it as? NavigationDrawerFragment }?.sessionStatusChanged()
    }

    override fun onNeedRationale() {
        showDashboardFragment()
        supportFragmentManager.findFragmentById(
            binding.dashboardFragmentContainer.id,
        ).let { it as? DashboardFragment }?.refreshAccounts()
    }

    public fun selectInsightsTab() {
        bottomNavigation.selectedItemId = TabItem.INSIGHTS.getItemId()
    }

    public fun showLocationPermissionFragment() {
        val id = binding.panelThree.id
        // The fragment already in panelThree is reused; otherwise, LocationPermissionFragment is
        // created and added under the tag that removeLocationPermissionFragment looks for.
        var fragment = supportFragmentManager.findFragmentById(id)
        val fragmentTag = "TAG_LOCATION_PERMISSION"
        supportFragmentManager.beginTransaction()
            .apply {
                if (fragment == null) {
                    fragment = LocationPermissionFragment.newInstance(true).also {
                        add(id, it, fragmentTag)
                    }
                }

                currentFragment = fragment

                showFragmentExclusively(this, id).commit()
            }

        // The bar is hidden while the permission screen shows, and each tab's show method makes it
        // visible again.
        bottomNavigation.setGone()
    }

    public fun showFragmentExclusively(fragmentTransaction: FragmentTransaction, fragmentId: Int): FragmentTransaction {
        // The target id is subtracted from the five container ids; for example, panelTwo leaves
        // the dashboard container, contentFrame, footerFrame and panelThree, and every fragment
        // found in those is hidden.
        val otherFragments = (
            listOf(
                binding.dashboardFragmentContainer.id,
                binding.panelTwo.id,
                binding.contentFrame.id,
                binding.footerFrame.id,
                binding.panelThree.id,
            ) - fragmentId
            ).mapNotNull {
            supportFragmentManager.findFragmentById(it)
        }
        // Only a fragment already attached to the target container is shown here; one added
        // earlier in the same uncommitted transaction is not found yet.
        val fragment = supportFragmentManager.findFragmentById(fragmentId)
        fragment?.let {
            fragmentTransaction.show(it)
        }
        otherFragments.forEach {
            fragmentTransaction.hide(it)
        }
        return fragmentTransaction
    }

    /**
     * Shows App Upgrade Dialog for unsupported notification version.
     */
    public fun showNotificationAppUpgradeDialog() {
        // Accounts is selected first, so the dialog opens over the dashboard rather than the
        // notifications tab.
        selectAccountsTab()
        try {
            AppUpgradeDialogFragment.newInstance().show(supportFragmentManager, "NotificationAppUpgradeDialog")
        } catch (e: Exception) {
            Logger.logError(e, "Failed to show notification app upgrade dialog")
        }
    }

    public fun refreshSession() {
        // The alert count is refreshed only for a signed-in session; the badge then updates
        // through the alertCountText observer.
        if (sessionManager.isLoggedIn()) {
            viewModel.refreshAlertCount()
        }
    }
    public fun checkAuthCode() {
        // An auth code fetch starts only with a session, and only when the preference flag is set.
        if (sessionManager.isLoggedIn()) {
            handleAuthCodeFetch()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a DashboardFragment receives results; other current fragments and
        // DashboardFragment2 do not.
        val fragment = currentFragment
        if (fragment is DashboardFragment) {
            fragment.handleQuickActionResult(requestCode, resultCode, data)
        }
    }

    public override fun onBackPressed() {
        // Check if current fragment is DashboardFragment and off canvas menu is open.
        val fragment = currentFragment
        // When the dashboard consumes back, for example with its shortcut menu open, the shortcut
        // view is closed; on the dashboard otherwise, the activity finishes.
        if (fragment is DashboardFragment && fragment.onBackPressed()) {
            fragment.paymentShortcutView.close()
        } else if (fragment is DashboardFragment) {
            super.finish()
            return
        } else {
            // Select the first tab.
            val menu = bottomNavigation.menu
            // On any other tab, back selects Accounts, which runs navigationListener and switches
            // to the dashboard.
            val item = menu.getItem(TabItem.ACCOUNTS.position)
            bottomNavigation.selectedItemId = item.itemId
        }
    }

    /**
     * Initializes the dashboard activity with views and data objects.
     * Sets up the bottom navigation and handles fragment initialization.
     * @param savedInstanceState Bundle containing the activity's previous state, null if first creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields and the factory-backed
        // viewModel are ready before anything reads them.
        injectDependencies() // Call Dagger injection
        super.onCreate(savedInstanceState)

        binding = HomeScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.apply {
            title = ""
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowHomeEnabled(false)
            setDisplayShowTitleEnabled(false)
        }
        getToolbar()?.navigationIcon = null
        // The controller listens only when the window has a reenter transition; otherwise, only
        // start() could ever mark it as running.
        window.sharedElementReenterTransition?.addListener(transitionController)
        lottieHelper.updateColors(lottieQrProgress, LottieTheme.PRIMARY)
        // The intent's action is read only on first creation, so a recreated activity does not
        // apply the same action again.
        if (savedInstanceState == null) {
            pendingAction = readDashboardActionFromIntent()
        }

        // Selecting the tab shows its fragment through the listener, so this call must come after
        // setContentView and after pendingAction is read.
        restoreSelectedTab()

        observeViewModel()
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Same parcel read as readDashboardActionFromIntent, but every action type is kept here.
        val action = if (isAtLeastAndroid13()) {
            intent.extras?.getParcelable(
                "open_dashboard_new_intent_action",
                DashboardAction::class.java,
            )
        } else {
            intent.extras?.getParcelable<Parcelable>("open_dashboard_new_intent_action") as? DashboardAction
        }

        // Menu and drawer actions open the matching item; of the tab options, only Insights is
        // acted on here, and the others are ignored.
        when (action) {
            is DashboardAction.SelectMenuV2Option -> navigateToMenuItem(action.menuItem)
            is DashboardAction.SelectMenuOption -> navigateToDrawerItem(action.drawerItem)
            else -> if (action is DashboardAction.SelectDashboardOption && action.option == TabItem.INSIGHTS) {
                selectInsightsTab()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Order matters: the auth code check and the alert count refresh run before the pending
        // action and pending tab are applied.
        checkAuthCode()
        refreshSession()
        applyPendingAction()
        applyPendingTab()
    }

    override fun onPermissionDenied() {
        // The dashboard is brought back and asked to refresh; the refresh is skipped when the
        // container holds something other than a DashboardFragment.
        showDashboardFragment()
        supportFragmentManager.findFragmentById(
            binding.dashboardFragmentContainer.id,
        ).let { it as? DashboardFragment }?.onRefreshRequested()
    }

    override fun setBlurredBackgroundImage(bitmap: Bitmap, imageId: Int) {
        // imageId is not used; only the bitmap is set on the header image.
        blurredBackgroundImage.setImageBitmap(bitmap)
    }

    public fun refreshContentState() {
        // The content is reloaded only when the dashboard container holds a DashboardFragment.
        supportFragmentManager.findFragmentById(
            binding.dashboardFragmentContainer.id,
        ).let { it as? DashboardFragment }?.reloadContent()
    }
}

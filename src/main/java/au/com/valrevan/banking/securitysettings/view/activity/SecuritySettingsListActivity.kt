/*
 * Lists the security settings and routes each selected item to its own screen. The list view hands
 * all loading to the injected presenter: loadData attaches it, cancelLoading detaches it, and
 * onResume and pull-to-refresh both call presenter.onItemClicked to reload. The presenter then
 * calls back through the view methods to show progress, pass items to updateContent, stop the
 * refresh, or trigger navigateToItemType. Item taps go through an adapter object that forwards
 * them to the same presenter, so the activity itself keeps no list state.
 */
package au.com.valrevan.banking.securitysettings.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import au.com.valrevan.authentication.view.activity.ValrevanChangePasswordActivity
import au.com.valrevan.banking.securitysettings.presenter.ChannelSecuritySettingsPresenter
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import au.com.valrevan.repository.user.model.PasswordState
import au.com.valrevan.view.BaseRecyclerActivity
import au.com.valrevan.widget.ToastHelper.ToastType
import channel.ChannelStrings
import app.securitysettings.di.SecuritySettingsComponent
import app.securitysettings.di.SecuritySettingsListPresenterModule
import security2.AbstractSecurityItemPresenter
import security2.PasswordStateView
import security2.SecurityItemType
import analytics2.trackEventName
import app.util3.getAppComponent
import javax.inject.Inject

class SecuritySettingsListActivity : BaseRecyclerActivity(), PasswordStateView {

    @Inject
    lateinit var presenter: ChannelSecuritySettingsPresenter

    private val titleText
        get() = getString(ChannelStrings.settings_mortgages)

    companion object {
        // CLEAR_TOP with SINGLE_TOP brings an existing instance forward and closes the screens
        // above it, rather than stacking a second list.
        fun Context.launch() {
            startActivity(
                Intent(this, SecuritySettingsListActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so presenter is already assigned when lifecycle
        // callbacks such as onResume use it.
        SecuritySettingsComponent
            .builder()
            .appComponent(getAppComponent())
            .securitySettingsModule(SecuritySettingsListPresenterModule())
            .build()
            .inject(this)
        super.onCreate(savedInstanceState)
        getToolbar()?.setNavigationOnClickListener { onBackPressed() }
        setTitle(titleText)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the list after returning from any screen opened from
        // it.
        presenter.onItemClicked()
    }

    override fun onRefresh() {
        presenter.onItemClicked()
    }

    override fun showProgressBar() {
        startRefreshing()
    }

    /**
     * An empty result renders no placeholder; it opens LoginHistoryActivity instead.
     */
    override fun showEmptyState() {
        startActivity(LoginHistoryActivity.createIntent(this))
    }

    override fun showItems(items: List<BaseItem<*, *>>) {
        updateContent(items)
    }

    /**
     * Implemented by stopping the refresh indicator; no items are removed here.
     */
    override fun clearItems() {
        stopRefreshing()
    }

    override fun loadData() {
        presenter.onAttach(this)
    }

    override fun cancelLoading() {
        presenter.onDetach()
    }

    override fun createItemClickListener(): OnItemClickDashboardItem {
        // Adapts the list's item callbacks to the presenter: retry, selection and refresh each map
        // to one presenter method.
        return object : AbstractSecurityItemPresenter() {

            override fun refreshItems() {
                presenter.onRetry()
            }

            override fun onItemSelected(itemType: SecurityItemType) {
                presenter.onItemSelected(itemType)
            }

            override fun refresh() {
                presenter.onRefreshed()
            }
        }
    }

    override fun navigateToItemType(itemType: SecurityItemType) {
        // Types without a branch fall through to Unit, so tapping them does nothing. MAC_ID_PLUS
        // is started directly rather than through activityLauncher.
        when (itemType) {
            SecurityItemType.SECURITY_LEVEL -> openSecurityStepUp(true)
            SecurityItemType.SECURITY_LEVEL_STANDARD_REMOVED -> openSecurityStepUp(false)
            SecurityItemType.REGISTERED_BROWSERS -> openTrustedBrowsers()
            SecurityItemType.REGISTERED_APPS -> openRegisteredApps()
            SecurityItemType.CONNECTED_DEVICES -> openConnectedDevices()
            SecurityItemType.TORRIMEX -> openTorriMex()
            SecurityItemType.QR_CODE -> openQrCode()
            SecurityItemType.MAC_ID_PLUS -> startActivity(Intent(this, MacIdPlusActivity::class.java))
            SecurityItemType.SCAM_PHONE_CALL -> openScamCallSettings()
            else -> Unit
        }
    }

    private fun openConnectedDevices() {
        val intent = ConnectedDevicesActivity.createIntent(this)
        activityLauncher.launch(this, intent)
    }

    private fun openQrCode() {
        val intent = Intent(this, GenerateQrCodeActivity::class.java)
        activityLauncher.launch(this, intent)
    }

    private fun openTorriMex() {
        analytics.trackEventName("torrimex_other_options_open")
        val intent = TorriMexActivity.createIntent(this)
        activityLauncher.launch(this, intent)
    }

    private fun openRegisteredApps() {
        val intent = ValrevanAppsDetailsActivity.createIntent(this)
        activityLauncher.launch(this, intent)
    }

    private fun openScamCallSettings() {
        val intent = Intent(this, ScamCallSettingsActivity::class.java)
        activityLauncher.launch(this, intent)
    }

    private fun openSecurityStepUp(withStandardLevel: Boolean) {
        // Only the STANDARD_REMOVED item can reach the reduced screen, and only when
        // presenter.isSecurityEnabled() is true. For example, SECURITY_LEVEL always opens
        // SecurityStepUpActivity, and STANDARD_REMOVED with security disabled opens it too.
        val intent =
            if (!withStandardLevel && presenter.isSecurityEnabled()) {
                SecurityStepUpWithoutStandardLevelActivity.createIntent(this)
            } else {
                SecurityStepUpActivity.createIntent(this)
            }
        activityLauncher.launch(this, intent)
    }

    private fun openTrustedBrowsers() =
        activityLauncher.launch(this, TrustedBrowsersActivity.createIntent(this))

    /**
     * passwordState may be null and is passed unchanged to the change password screen.
     */
    override fun showPasswordState(passwordState: PasswordState?) {
        val intent = ValrevanChangePasswordActivity.createIntent(
            this,
            passwordState
        )
        activityLauncher.launch(this, intent)
    }

    override fun showSuccess(message: String) {
        showToast(message, ToastType.ERROR)
    }
}

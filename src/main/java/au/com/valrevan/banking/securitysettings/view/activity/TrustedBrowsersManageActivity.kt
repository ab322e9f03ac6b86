/*
 * Manages one browser type, chosen on the previous screen and passed in the launch intent.
 * BaseSecurityActionActivity supplies the list, action view and action button, using the layout
 * and content ids returned here; it also calls loadData and cancelLoading to attach and detach the
 * TrustedDevicePresenter. The presenter switches the action area between shown, enabled, disabled
 * and hidden. Confirming sends the intent's browser type back to the presenter. Renaming a browser
 * opens a text edit bottom sheet whose submission goes to presenter.renameDevice.
 */
package au.com.valrevan.banking.securitysettings.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.analytics5.Screen
import app.analytics5.ScreenTracker
import app.core.EdgeToEdgeHelper
import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import app.res.values.Ids
import app.res.values.Layouts
import app.res.values.StringResources
import app.resources5.ResourceIds
import app.securitysettings.di.DevicePresenterModule
import app.sheet.TextEditBottomSheetListener
import app.sheet.TextEditBottomSheetManager
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import au.com.valrevan.widget.ToastHelper
import connecteddevices.TrustedDevicePresenter
import app.util3.getAppComponent
import javax.inject.Inject
import palette.Colors
import security2.AbstractBrowserNicknamePresenter
import security2.SecurityOptionsView

class TrustedBrowsersManageActivity : BaseSecurityActionActivity(), SecurityOptionsView {

    companion object {
        fun createIntent(context: Context, browserType: String): Intent {
            val intent = Intent(context, TrustedBrowsersManageActivity::class.java)
            // This key must match the one read in getSelectedLevel, which requires the extra to be
            // present.
            intent.putExtra("extra_browser_type", browserType)
            return intent
        }
    }

    @Inject
    lateinit var presenter: TrustedDevicePresenter
    @Inject
    lateinit var featureFlagManager: FeatureFlags

    override fun onCreate(savedInstanceState: Bundle?) {
        app.securitysettings.di.TrustedBrowsersComponent.builder()
            .appComponent(getAppComponent(this))
            .trustedBrowsersModule(DevicePresenterModule())
            .build()
            .inject(this)
        super.onCreate(savedInstanceState)
        getToolbar()?.setNavigationOnClickListener { presenter.close() }
        setTitle(getString(ResourceIds.trustedBrowsersTitle))
        EdgeToEdgeHelper.setSystemBarColors(this, Colors.screenBackground, Colors.screenBackground)
        // Any text edit sheet still showing for this activity is dismissed during creation, before
        // showRenameDialog can open a new one.
        TextEditBottomSheetManager.dismissExisting(this)
        ScreenTracker.setContext(Screen.m_managed_browsers_selected)
    }

    override fun loadData() {
        presenter.onAttach(this)
    }

    override fun cancelLoading() {
        presenter.onDetach()
    }
    override fun createItemClickListener(): OnItemClickDashboardItem {
        return object : AbstractBrowserNicknamePresenter() {
            /**
             * Renaming opens the sheet locally; the presenter is called only when text is
             * submitted.
             */
            override fun renameBrowser(fingerprint: String, oldNickname: String) {
                showRenameDialog(fingerprint, oldNickname)
            }

            override fun removeBrowser(fingerprint: String, browserName: String) {
                presenter.renameBrowser(fingerprint, browserName)
            }
        }
    }

    override fun showItems(items: List<BaseItem<*, *>>) {
        updateContent(items)
    }

    override fun clearItems() {
        stopRefreshing()
    }

    override fun showProgressBar() {
        startRefreshing()
    }

    override fun showError(error: String) {
        // Try again reloads through presenter.load, while pull-to-refresh uses refreshDevices.
        showErrorStatus(error, onClickTryAgain = { presenter.load() })
    }

    override fun showOptions() {
        actionView.setVisible()
    }

    override fun showEnabled() {
        actionButton.isEnabled = true
    }

    override fun showRetry() {
        // showRetry hides the whole action view, whereas showDisabled only disables the button and
        // leaves it visible.
        actionView.setGone()
    }

    override fun showDisabled() {
        actionButton.isEnabled = false
    }

    override fun getActionLabel(): String {
        return getString(StringResources.actionButtonLabel)
    }

    override fun onActionConfirmed() {
        // The presenter receives the browser type this screen was opened for, not a value chosen
        // on this screen.
        presenter.setBrowserType(getSelectedLevel())
    }

    override fun getSelectedLevel(): String {
        // The !! throws NullPointerException when the activity is started without the extra;
        // createIntent always sets it.
        return intent.getStringExtra("extra_browser_type")!!
    }

    override fun close() {
        finish()
    }

    override fun showMessage(message: String, type: ToastHelper.ToastType) {
        showToast(message, type)
    }

    override fun onRefresh() {
        presenter.refreshDevices()
    }

    override fun hideContent() {
        // The same MENU_V2 check as on the step-up screen picks which settings list screen opens.
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.MENU_V2.flagName)) {
            with(SecuritySettingsListActivityV2) { start() }
        } else {
            with(SecuritySettingsListActivity) { launch() }
        }
    }

    override fun getContentViewId(): Int {
        return Ids.trustedBrowsersContent
    }

    override fun getLayoutResId(): Int {
        return Layouts.activityTrustedBrowsersManage
    }

    private fun showRenameDialog(fingerprint: String, oldNickname: String) {
        // A blank nickname, whether empty or only spaces such as "  ", is replaced by the default
        // browser name before it prefills the sheet.
        val selectedNickname = if (oldNickname.isBlank()) {
            getString(StringResources.defaultBrowserNickname)
        } else {
            oldNickname
        }
        TextEditBottomSheetManager().apply {
            show(
                activity = this@TrustedBrowsersManageActivity,
                title = getString(StringResources.renameBrowserTitle),
                oldText = selectedNickname,
                textMaxLength = 20,
                textEditBottomSheetListener = object : TextEditBottomSheetListener {

                    override fun onTextSubmitted(text: String) {
                        // The sheet is dismissed only after the rename request is handed to the
                        // presenter, keyed by the browser's fingerprint.
                        presenter.renameDevice(fingerprint, text)
                        dismiss()
                    }
                }
            )
        }
    }
}

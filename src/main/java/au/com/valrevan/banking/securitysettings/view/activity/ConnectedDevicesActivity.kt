/*
 * Lists connected devices and routes user actions to an injected SecuritySettingsPresenter, which
 * drives the screen through the DeviceConnectView callbacks. Choosing a device opens
 * ConnectedDeviceManageActivity with that device's id and model. The presenter is attached in
 * loadData and detached in cancelLoading. Dagger injection in onCreate comes before super.onCreate
 * so the presenter is set before the base activity's setup runs.
 */
package au.com.valrevan.banking.securitysettings.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import app.resources5.ResourceIds
import app.securitysettings.di.ConnectedDevicesModule
import app.securitysettings.di.ConnectedDevicesComponent as DaggerConnectedDevicesComponent
import app.util3.getAppComponent
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import au.com.valrevan.view.BaseRecyclerActivity
import au.com.valrevan.widget.ToastHelper.ToastType
import colors.ColorRes
import connecteddevices.SecuritySettingsPresenter
import javax.inject.Inject
import app.core.applyColorRes as applyColor
import security2.AbstractDeviceRemovalPresenter
import security2.DeviceConnectView

class ConnectedDevicesActivity : BaseRecyclerActivity(), DeviceConnectView {

    @Inject
    lateinit var presenter: SecuritySettingsPresenter

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, ConnectedDevicesActivity::class.java)
        }
    }

    /**
     * Opens the login history screen.
     */
    override fun showConnectedDevices() {
        startActivity(LoginHistoryActivity.createIntent(this))
    }

    /**
     * Opens the management screen for the chosen device, passing its id and model as intent
     * extras.
     */
    override fun confirmDeviceRemoval(deviceId: String, deviceModel: String) {
        val intent = ConnectedDeviceManageActivity.createIntent(this, deviceId, deviceModel)
        activityLauncher2.launch(this, intent)
    }

    override fun clearItems() {
        stopRefreshing()
    }

    override fun close() {
        onBackPressed()
    }

    override fun loadData() {
        presenter.onAttach(this)
    }

    override fun cancelLoading() {
        presenter.onDetach()
    }

    override fun showProgressBar() {
        startRefreshing()
    }

    override fun showItems(items: List<BaseItem<*, *>>) {
        updateContent(items)
    }

    /**
     * The retry action on the error status refreshes through the presenter.
     */
    override fun showError(error: String) {
        showErrorStatus(error) {
            presenter.onRefresh()
        }
    }

    /**
     * Removal clicks pass the device id to onDeviceSelected, and the refresh callback maps to
     * onRegisterClicked.
     */
    override fun createItemClickListener(): OnItemClickDashboardItem =
        object : AbstractDeviceRemovalPresenter() {
            override fun removeDevice(deviceId: String) {
                presenter.onDeviceSelected(deviceId)
            }

            override fun refresh() {
                presenter.onRegisterClicked()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        DaggerConnectedDevicesComponent.builder()
                .appComponent(getAppComponent())
                .connectedDevicesModule(ConnectedDevicesModule())
                .build()
                .inject(this)

        super.onCreate(savedInstanceState)

        // The toolbar navigation button is handed to the presenter's onLoad instead of closing the
        // screen directly.
        getToolbar()?.setNavigationOnClickListener { presenter.onLoad() }

        setTitle(getString(ResourceIds.connectedDevicesTitle))
        // tryAgainButton may be null, so the listener is set only when it exists.
        tryAgainButton?.setOnClickListener { presenter.onRefresh() }
        applyColor(ColorRes.screenBackground, ColorRes.screenBackground)
        MeltaTecSdk.setContext(Screen.m_connected_devices)
    }

    override fun showSuccess(message: String) {
        showToast(message, ToastType.ERROR)
    }

    /**
     * The base onRefresh callback is forwarded to the presenter as onSettingsClicked.
     */
    override fun onRefresh() {
        presenter.onSettingsClicked()
    }
}

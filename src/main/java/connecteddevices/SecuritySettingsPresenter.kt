/*
 * Declares the callbacks a DeviceConnectView presenter must implement: refresh, load, device
 * selection, and register and settings clicks.
 */
package connecteddevices

import au.com.valrevan.mvp.Presenter
import security2.DeviceConnectView

abstract class SecuritySettingsPresenter : Presenter<DeviceConnectView>() {
    abstract fun onRefresh()
    abstract fun onLoad()
    abstract fun onDeviceSelected(deviceId: String)
    abstract fun onRegisterClicked()
    abstract fun onSettingsClicked()
}

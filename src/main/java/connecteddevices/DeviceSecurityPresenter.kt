/*
 * Declares the abstract actions that a presenter bound to a SecurityMfaView must implement for its
 * device list.
 */
package connecteddevices

import au.com.valrevan.mvp.Presenter
import security2.SecurityMfaView

abstract class DeviceSecurityPresenter : Presenter<SecurityMfaView>() {

    abstract fun loadDevices()

    abstract fun onDevicesLoaded()

    abstract fun onRefreshRequested()

    abstract fun removeDevice(installId: String)

    abstract fun onDeviceListClosed()

}

/*
 * View contract for connected devices: it shows items or progress, asks for confirmation before
 * removing a device by id and name, and reports success or errors.
 */
package security2

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView

interface DeviceConnectView : MvpView {

    fun clearItems()

    fun showError(error: String)

    fun dismissDialog()

    fun close()

    fun confirmDeviceRemoval(deviceId: String, deviceName: String)

    fun showSuccess(message: String)

    fun showProgressBar()

    fun showItems(items: List<BaseItem<*, *>>)

    fun showConnectedDevices()
}

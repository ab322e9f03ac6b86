/*
 * Loads the user's registered devices from the repository each time the view attaches, settings is
 * clicked or the view refreshes, then shows them as a header plus one summary row per device, or
 * as a single empty-state row. Results are observed on uiScheduler, and the view is told to
 * dismiss dialogs and show progress when the load is subscribed. A successful load stores both the
 * raw device list and the built rows. Device selection and the choice between error displays
 * depend on those two fields.
 */
package connecteddevices

import analytics2.Analytics
import analytics2.trackScreenWithSubName
import app.analytics4.ScreenName
import app.device.id.DeviceId
import app.errors2.BaseErrorHandler
import app.res.values.DrawableResources
import app.res.values.StringResources
import app.settings.analytics.LoginHistoryConnectedDevices
import app.settings.analytics.ManageConnectedDevices
import app.util3.parseCalendar as toCalendar
import au.com.valrevan.banking.securitysettings.view.item.ConnectedDeviceSummaryItem
import au.com.valrevan.banking.securitysettings.view.item.SecuritySettingsEmptyItem
import au.com.valrevan.banking.securitysettings.view.item.SecuritySettingsGeneralHeaderItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.device.management.repository.DeviceManagementRepository
import au.com.valrevan.device.management.repository.model.Device
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import fu.u_2
import security2.DeviceConnectView

internal class ConnectedDevicesPresenter2(
   private val deviceManagementRepository: DeviceManagementRepository,
   private val deviceId: DeviceId,
   private val errorHandler: BaseErrorHandler,
   private val mBankingMacUserAccountEnvironment: MBankingMacUserAccountEnvironment,
   private val uiScheduler: u_2,
   private val analytics: Analytics
) : SecuritySettingsPresenter() {

   /**
    * Set only in a successful load while a view is attached, so calling onDeviceSelected before
    * then throws UninitializedPropertyAccessException.
    */
   private lateinit var currentDeviceList: List<Device>

   /**
    * Holds the rows from the last successful load; showError checks whether it is empty to pick a
    * full error or a message.
    */
   private var items: List<BaseItem<*, *>> = emptyList()

   override fun onAttach(view: DeviceConnectView) {
      super.onAttach(view)
      analytics.trackScreenWithSubName(ScreenName.CONNECTED_DEVICES.label)
      loadDevices()
   }

   override fun onLoad() {
      view?.close()
   }

   override fun onSettingsClicked() {
      loadDevices()
   }

   override fun onRegisterClicked() {
      view?.showConnectedDevices()

      analytics.trackEvent(LoginHistoryConnectedDevices)
   }

   override fun onDeviceSelected(deviceId: String) {
      // An id not found in the last loaded list shows no confirmation, but the event below is
      // still tracked.
      currentDeviceList.firstOrNull { device -> device.deviceId == deviceId }?.let { device ->
         view?.confirmDeviceRemoval(deviceId, device.friendlyDeviceType())
      }

      analytics.trackEvent(ManageConnectedDevices)
   }

   override fun onRefresh() {
      loadDevices()
   }

   private fun loadDevices() {
      val single = deviceManagementRepository.getDevices()
         .observeOn(uiScheduler)
         .doOnSubscribe { v ->
            view?.dismissDialog()
            view?.showProgressBar()
         }
         .doFinally {
            // Runs once the Single ends, whether by success, error or disposal.
            view?.clearItems()
         }

      single.subscribe(
         analytics,
         onSuccess = { devices ->
            view?.let { view ->
               currentDeviceList = devices
               items = buildItems(devices, view)
               view.showItems(items)
            }
         },
         onError = { error ->
            showError(error)
         }
      )
   }

   private fun showError(error: Throwable) {
      val message = errorHandler.getErrorMessage(error)

      // With no earlier rows, a full error state is shown; otherwise the existing list stays and
      // the message goes through showSuccess.
      if (items.isEmpty()) {
         view?.showError(message)
      } else {
         view?.showSuccess(message)
      }
   }

   private fun buildItems(devices: List<Device>, view: MvpView): List<BaseItem<*, *>> {
      val title = view.getResourceString(StringResources.connectedDevicesHeader)

      // An empty list yields only the empty-state row, with no header above it.
      if (devices.isEmpty()) {
         return listOf(SecuritySettingsEmptyItem(DrawableResources.connectedDevicesEmpty, title))
      }

      // The header's flag is the negation of isMbo().
      return listOf(SecuritySettingsGeneralHeaderItem(title, !mBankingMacUserAccountEnvironment.isMbo())) +
         mapToSummaryItems(devices)
   }

   private fun mapToSummaryItems(devices: List<Device>): List<ConnectedDeviceSummaryItem> {
      // Given A accessed at 100, B at 300 and the current device C at 200, the order is C, B, A.
      val sortedDevices = sortDevices(devices)
      return sortedDevices.map { device ->
         ConnectedDeviceSummaryItem(
            deviceId = device.deviceId,
            deviceType = device.friendlyDeviceType(),
            deviceName = device.deviceName,
            isCurrentDevice = device.isCurrentDevice(deviceId),
            installedAppsNumber = device.applications.size
         )
      }
   }

   // Most recently accessed devices first, with the current device moved to the top.
   private fun sortDevices(devices: List<Device>): List<Device> {
      // Sorts newest first by comparing b to a; sortedWith is stable, so ties keep their input
      // order.
      val sortedDevices = devices.sortedWith { a, b -> b.lastAccessTime().compareTo(a.lastAccessTime()) }.toMutableList()
      val currentDevice = sortedDevices.find { device -> device.isCurrentDevice(deviceId) }

      if (currentDevice != null) {
         sortedDevices.remove(currentDevice)
         sortedDevices.add(0, currentDevice)
      }

      return sortedDevices
   }

   private fun Device.isCurrentDevice(currentDeviceId: DeviceId): Boolean {
      // Inside this extension, deviceId resolves to the Device's own field, not the presenter's
      // DeviceId.
      return currentDeviceId.deviceId.equals(deviceId)
   }

   // Latest access time over the device's applications, or 0 when none can be read.
   private fun Device.lastAccessTime(): Long {
      // A device with no applications, or with dates that fail to parse, gets 0 and sorts after
      // all dated devices.
      return applications
         .map { application -> application.lastAccess.toCalendar("yyyy-MM-dd'T'HH:mm:ssZZZZZ") }
         .map { date -> date?.timeInMillis ?: 0 }
         .maxOrNull() ?: 0
   }
}

/*
 * Produces the connected-devices row for the security settings screen. It is built either from a
 * device count or from a load failure. The failure form renders a title, description and error
 * text. The count form renders a plural count pill, coloured by whether any devices exist.
 */
package connecteddevices

import app.res.values.PluralResources
import app.res.values.StringResources
import app.resources5.MessageType
import au.com.valrevan.banking.securitysettings.view.item.SecuritySettingsItem
import au.com.valrevan.mvp.MvpView
import com.valrevan.service.api.ServiceErrorHandler
import security2.SecurityItemType

internal class ConnectedDevicesSummaryItemProvider : SecurityItem {

   /**
    * Stays 0 when built from a throwable, so isSatisfied() is false in that case.
    */
   private var connectedDevicesNumber: Int = 0

   private var throwable: Throwable? = null

   constructor(connectedDevicesNumber: Int) {
      this.connectedDevicesNumber = connectedDevicesNumber
   }

   constructor(throwable: Throwable) {
      this.throwable = throwable
   }

   override fun isSatisfied(): Boolean {
      // For example, 0 devices gives an INFO pill and 3 gives a SUCCESS pill.
      return connectedDevicesNumber > 0
   }

   override fun hasError(): Boolean {
      return throwable != null
   }

   override fun toSecuritySettingsItem(
      view: MvpView,
      errorHandler: ServiceErrorHandler
   ): SecuritySettingsItem {
      // The throwable takes precedence, so no count pill is built when one is set.
      return if (throwable != null) {
         SecuritySettingsItem(
            securityItemType = SecurityItemType.CONNECTED_DEVICES,
            title = view.getResourceString(StringResources.connectedDevicesTitle),
            content = view.getResourceString(StringResources.connectedDevicesDescription),
            icon = SecurityItem.colors.accentColor,
            error = view.getResourceString(StringResources.connectedDevicesError)
         )
      } else {
         SecuritySettingsItem(
            securityItemType = SecurityItemType.CONNECTED_DEVICES,
            title = view.getResourceString(StringResources.connectedDevicesTitle),
            content = view.getResourceString(StringResources.connectedDevicesDescription),
            icon = SecurityItem.colors.accentColor,
            pill = view.getQuantityString(
               PluralResources.connectedDevicesCount,
               connectedDevicesNumber,
               connectedDevicesNumber
            ),
            pillColor = if (isSatisfied()) MessageType.SUCCESS else MessageType.INFO
         )
      }
   }
}

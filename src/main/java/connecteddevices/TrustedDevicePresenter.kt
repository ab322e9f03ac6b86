/*
 * Declares what a presenter for a SecurityOptionsView must provide: loading, closing, refreshing
 * devices, and renaming devices or browsers by fingerprint.
 */
package connecteddevices

import au.com.valrevan.mvp.Presenter
import security2.SecurityOptionsView

abstract class TrustedDevicePresenter : Presenter<SecurityOptionsView>() {

  abstract fun load()

  abstract fun close()

  abstract fun refreshDevices()

  abstract fun renameDevice(fingerprint: String, nickname: String)

  abstract fun setBrowserType(browserType: String)

  abstract fun renameBrowser(fingerprint: String, browserName: String)
}

/*
 * Supplies two presenter types from the same four collaborators: the trusted-device presenter is a
 * TrustedBrowsersPresenter and the browser-list presenter is a TrustedBrowsersPresenter2. Both
 * factories pass their arguments in parameter order and return a new instance per call.
 */
package app.securitysettings.di

import analytics2.Analytics
import app.errors2.DefaultErrorHandler
import app.securitysettings.SecuritySettingsRepository
import connecteddevices.BrowserListBasePresenter
import connecteddevices.TrustedBrowsersPresenter
import connecteddevices.TrustedBrowsersPresenter2
import connecteddevices.TrustedDevicePresenter
import fu.u_2

class DevicePresenterModule {

    /**
     * Both factories take identical arguments, so only the declared return type decides which
     * presenter a caller receives.
     */
    fun provideTrustedDevicePresenter(
        securitySettingsRepository: SecuritySettingsRepository,
        channelServiceErrorHandler: DefaultErrorHandler,
        uiScheduler: u_2,
        analytics: Analytics
    ): TrustedDevicePresenter {
        return TrustedBrowsersPresenter(securitySettingsRepository, channelServiceErrorHandler, uiScheduler, analytics)
    }

    fun provideBrowserListPresenter(
        securitySettingsRepository: SecuritySettingsRepository,
        channelServiceErrorHandler: DefaultErrorHandler,
        uiScheduler: u_2,
        analytics: Analytics
    ): BrowserListBasePresenter {
        return TrustedBrowsersPresenter2(securitySettingsRepository, channelServiceErrorHandler, uiScheduler, analytics)
    }
}

/*
 * Declares injection entry points for two activities, and the argument's static type picks which
 * inject overload runs.
 */
package app.securitysettings.di

import au.com.valrevan.banking.securitysettings.view.activity.ConnectedDeviceManageActivity
import au.com.valrevan.banking.securitysettings.view.activity.ConnectedDevicesActivity

interface ConnectedDevicesInjector {
    fun inject(activity: ConnectedDevicesActivity)

    fun inject(activity: ConnectedDeviceManageActivity)
}

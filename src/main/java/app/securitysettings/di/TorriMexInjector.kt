package app.securitysettings.di

import au.com.valrevan.banking.securitysettings.view.activity.TorriMexActivity
import au.com.valrevan.banking.securitysettings.view.activity.TorriMexAllScansActivity
import au.com.valrevan.banking.securitysettings.view.activity.TorriMexDeactivationActivity

/**
 * Three TorriMex screens, each with its own overload, selected by activity type.
 */
interface TorriMexInjector {
    fun inject(torrimexActivity: TorriMexActivity)
    fun inject(activity: TorriMexDeactivationActivity)
    fun inject(activity: TorriMexAllScansActivity)
}

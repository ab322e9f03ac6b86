/*
 * Declares injection entry points for the trusted-browsers list and manage activities, and the
 * activity type of the argument chooses each overload.
 */
package app.securitysettings.di

import au.com.valrevan.banking.securitysettings.view.activity.TrustedBrowsersActivity
import au.com.valrevan.banking.securitysettings.view.activity.TrustedBrowsersManageActivity

interface TrustedBrowsersInjector {
    fun inject(activity: TrustedBrowsersManageActivity)

    fun inject(activity: TrustedBrowsersActivity)
}

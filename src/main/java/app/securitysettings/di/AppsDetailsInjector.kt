/*
 * Declares the single injection entry point for ValrevanAppsDetailsActivity.
 */
package app.securitysettings.di

import au.com.valrevan.banking.securitysettings.view.activity.ValrevanAppsDetailsActivity

interface AppsDetailsInjector {
    fun inject(details: ValrevanAppsDetailsActivity)
}

/*
 * Declares the single injection entry point for ScamCallSettingsActivity.
 */
package app.securitysettings.di

import au.com.valrevan.banking.securitysettings.view.activity.ScamCallSettingsActivity

interface ScamCallSettingsInjector {
    fun inject(scamCallSettingsActivity: ScamCallSettingsActivity)
}

/*
 * Declares the single injection entry point for MacIdPlusActivity.
 */
package app.securitysettings.di

import au.com.valrevan.banking.securitysettings.view.activity.MacIdPlusActivity

interface MacIdPlusInjector {
    fun inject(activity: MacIdPlusActivity)
}

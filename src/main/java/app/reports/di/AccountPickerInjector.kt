/*
 * Dependency-injection entry point that fills an AccountPickerActivity.
 */
package app.reports.di

import au.com.valrevan.reports.view.activity.AccountPickerActivity

interface AccountPickerInjector {

    fun inject(activity: AccountPickerActivity)
}

/*
 * Dependency injection contract for MboDashboardActivity.
 */
package app.mbo.di

import au.com.valrevan.mbo.dashboard.view.activity.MboDashboardActivity

interface MboDashboardInjector {
    fun inject(mboDashboardActivity: MboDashboardActivity)
}

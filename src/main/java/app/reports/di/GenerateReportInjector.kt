/*
 * Dependency-injection entry point that fills a GenerateReportActivity.
 */
package app.reports.di

import au.com.valrevan.reports.view.activity.GenerateReportActivity

interface GenerateReportInjector {

    fun inject(reportActivity: GenerateReportActivity)
}

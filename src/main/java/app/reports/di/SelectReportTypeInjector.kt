/*
 * Dependency-injection entry point that fills a SelectReportTypeActivity.
 */
package app.reports.di

import au.com.valrevan.reports.view.activity.SelectReportTypeActivity

interface SelectReportTypeInjector {

    fun inject(reportTypeActivity: SelectReportTypeActivity)
}

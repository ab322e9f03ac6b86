/*
 * Analytics event for report generation, sending the report id as a parameter.
 */
package app.report

import analytics2.AnalyticsEvent

class GenerateReportParams(
    report: Long,
) : AnalyticsEvent("Generate Report") {
    init {
        addParameter("report", report)
    }
}

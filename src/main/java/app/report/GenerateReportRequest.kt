/*
 * Screen-view record whose name embeds the id, e.g. "Generate Report 42".
 */
package app.report

import analytics2.AnalyticsScreenView

class GenerateReportRequest(
    reportId: Long,
) : AnalyticsScreenView("Generate Report $reportId")

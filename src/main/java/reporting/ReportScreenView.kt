package reporting

import analytics2.AnalyticsScreenView

/**
 * The screen view of one report's form; the report id travels as a "report" parameter.
 */
class ReportScreenView(report: Long) : AnalyticsScreenView("Generate Report", listOf("report" to report))

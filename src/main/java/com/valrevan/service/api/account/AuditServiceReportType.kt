package com.valrevan.service.api.account

import androidx.annotation.StringDef

/**
 * The audit report period codes that the account report service takes: calendar year, financial
 * year or a custom date range.
 */
@StringDef(
    AccountReportService.AUDIT_SERVICE_CALENDAR_YEAR,
    AccountReportService.AUDIT_SERVICE_FINANCIAL_YEAR,
    AccountReportService.AUDIT_SERVICE_CUSTOM_DATE
)
@Retention(AnnotationRetention.SOURCE)
annotation class AuditServiceReportType

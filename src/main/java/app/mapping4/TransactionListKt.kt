/*
 * Builds a ReportHeader for a given time from transaction-list settings. Default settings stand in
 * when none are given, and an unset rolling balance counts as false.
 */
package app.mapping4

import au.com.valrevan.repository.accounts.model.TransactionListSettings
import header.ReportHeader

fun TransactionListSettings?.forNullableSettings(currentTime: Long): ReportHeader {
	return (this ?: TransactionListSettings.Default()).forSettings(currentTime)
}

fun defaultForTime(currentTime: Long): ReportHeader {
	return TransactionListSettings.Default().forSettings(currentTime)
}

fun TransactionListSettings.forSettings(currentTime: Long): ReportHeader {
	val compact = this.compact
	val rollingBalance = this.rollingBalance

	return ReportHeader.Uplift.create(currentTime, rollingBalance ?: false, compact)
}

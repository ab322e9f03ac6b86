/*
 * Converts a StatementDto into a Statement by copying every field across. For the identifier and
 * for both period dates, it takes the primary DTO value and falls back to an alternative field
 * when that value is null. When both dates end up present, it also derives a billing-period label
 * from the number of days between them. The mapper holds no state, so one instance can map any
 * number of DTOs.
 */
package app.statement.mapping;

import au.com.valrevan.repository.statement.model.Statement;

import com.valrevan.service.api.statement.model.StatementDto;

import java.util.concurrent.TimeUnit;

import logging.Logger2;
import app.util3.DateUtils;

public class StatementDtoMapper {

	/**
	 * Each bound is inclusive and the checks run in ascending order, so the first match wins. For
	 * example, 31 days gives Monthly, 32 gives Quarterly, 184 gives Half yearly, 366 gives Yearly
	 * and 367 gives "-". Any duration at or below 31, including zero or a negative value, yields
	 * Monthly.
	 */
	protected String calculateBillingPeriod(String start, String end) {
		int duration = DateUtils.diffInUnitsIso(start, end, TimeUnit.DAYS);

		if (duration <= 31) {
			return "Monthly";
		} else if (duration <= 92) {
			return "Quarterly";
		} else if (duration <= 184) {
			return "Half yearly";
		} else if (duration <= 366) {
			return "Yearly";
		} else {
			return "-";
		}
	}


	public Statement toStatement(StatementDto statementDto) {

		// Use id if statementId is null
		String statementId = statementDto.statementId != null ? statementDto.statementId : statementDto.id;
		// If statementDto itself is null, the dereference above throws NullPointerException before
		// any Statement is created.
		Statement statement = new Statement(statementId);
		// The log records both raw identifiers, so it still shows which one was null after the
		// fallback has picked one.
		Logger2.d("created new Statement with dto.statementId = " + statementDto.statementId + ", dto.id = " + statementDto.id + ", dto.billingCycle = " + statementDto.billingCycle);
		statement.setAccountId(statementDto.accountId);
		statement.setMonth(statementDto.month);
		statement.setBillingCycle(statementDto.billingCycle);
		statement.setOpeningBalance(statementDto.openingBalance);
		statement.setClosingBalance(statementDto.closingBalance);
		statement.setMinimumPayment(statementDto.minimumPayment);
		statement.setPaymentsMade(statementDto.paymentsMade);
		statement.setPurchases(statementDto.purchases);
		statement.setCashAdvances(statementDto.cashAdvances);
		statement.setCredits(statementDto.credits);
		statement.setPaymentDueDate(statementDto.paymentDueDate);
		statement.setBillingDate(statementDto.billingDate);
		statement.setStatementAvailable(statementDto.statementAvailable);
		// The from-date prefers statementFromDate and uses startDate only when that is null. If
		// both are null, the Statement gets null.
		statement.setStatementFromDate(statementDto.statementFromDate != null ? statementDto.statementFromDate : statementDto.startDate);
		// The to-date follows the same rule: statementToDate first, then endDate.
		statement.setStatementToDate(statementDto.statementToDate != null ? statementDto.statementToDate : statementDto.endDate);

		// The getters are read back after the fallbacks, so a period is computed whenever either
		// source supplied each date. When either date is still null, setBillingPeriod is never
		// called.
		if (statement.getStatementFromDate() != null && statement.getStatementToDate() != null) {
			statement.setBillingPeriod(calculateBillingPeriod(statement.getStatementFromDate(), statement.getStatementToDate()));
		}
		return statement;
	}

}

/*
 * Formats money amounts as display text, using DateUtils for plain text and AmountFormatter when
 * the caller also needs the numeric value. When the amount is null, any of these returns
 * defaultIfNull if one is given and otherwise formats the amount as zero.
 */
package accountutil

import app.core.AmountFormatter
import app.util3.DateUtils
import java.math.BigDecimal

fun Long.formatAmount(
	defaultIfNull: String? = null,
	addDecimal: Boolean = true,
	includeCurrency: Boolean = true,
) = BigDecimal(this).formatAmount(defaultIfNull, addDecimal, includeCurrency)

fun BigDecimal?.formatAmount(
	defaultIfNull: String? = null,
	addDecimal: Boolean = true,
	addDollarSign: Boolean = true,
	prefixCurrencyAcronym: String? = null,
): String {
	// A null amount with no default falls through and is formatted as zero.
	if (this == null && defaultIfNull != null) {
		return defaultIfNull
	}
	return DateUtils.formatBalanceDetailed(this ?: BigDecimal.ZERO, addDecimal, addDollarSign, prefixCurrencyAcronym)
}

fun BigDecimal?.formatAmountParts(
		defaultIfNull: String? = null,
		includeCurrency: Boolean = true,
		includeUnit: Boolean = true,
		round: Boolean = true): Pair<String, BigDecimal> {
	return if (this == null && defaultIfNull != null) {
		// When the default text is returned, its number is paired as zero so callers always
		// receive a value.
		defaultIfNull to BigDecimal.ZERO
	} else {
		AmountFormatter.format(this ?: BigDecimal.ZERO, includeCurrency, includeUnit, round)
	}
}
/**
 * Returns only the text half of formatAmountParts, with the same null and default rules.
 */
fun BigDecimal?.formatAmountWithUnit(
	defaultIfNull: String? = null,
	includeCurrency: Boolean = true,
	includeUnit: Boolean = true,
	round: Boolean = true,
) = formatAmountParts(defaultIfNull, includeCurrency, includeUnit, round).first

/** An interest amount, always with two decimals and the dollar sign, e.g. "$12.50". */
fun BigDecimal.formatInterestAmount(): String = formatAmount()

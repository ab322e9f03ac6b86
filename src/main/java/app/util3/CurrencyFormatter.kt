/*
 * Formats and cleans money amounts held as strings or BigDecimal values. The text-taking entry
 * points (formatAmountText, formatPlainAmount, and formatForeignCurrency through
 * formatCurrencyAmount) parse the text into a BigDecimal, build a US-locale DecimalFormat where
 * needed, and hand off to formatAmount. formatAmount writes the sign, the optional symbol and then
 * the formatted absolute value. The cleaning helpers (removeFormatting, normalizeDecimal,
 * cleanAmount) go the other way, stripping symbols, separators and stray characters. The object
 * keeps no state and every call builds its own formatter; only the foreign-currency methods catch
 * failures, log them and return null, while the others let parse errors propagate.
 */
package app.util3

import logging.Logger2
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

object CurrencyFormatter {
    /**
     * Keeps every character for which Char.isDigit is true, so signs, separators, letters and
     * symbols are all dropped; "-$1,234.50" gives "123450".
     */
    private fun digitsOnly(text: String): CharSequence = text.filter { it.isDigit() }

    /** The digits of a formatted whole amount: "$1,234" gives "1234". */
    @JvmStatic
    fun removeFormatting(text: String): String = digitsOnly(text).toString()

    /**
     * Keeps only the digits around the first decimal point, strips leading zeros and,
     * if [maxDecimalPlaces] is given, cuts off the extra decimal places.
     */
    /** [normalizeDecimal] in the form most callers use, with the text passed in. */
    @JvmName("normalizeDecimalOf")
    fun normalizeDecimal(text: String, maxDecimalPlaces: Int? = null): String = text.normalizeDecimal(maxDecimalPlaces)

    fun String.normalizeDecimal(maxDecimalPlaces: Int?): String {
        // The limit of 2 keeps only the first '.' as the separator; later points fall into the
        // second part and are filtered out with the other non-digits, so "1.2.3" becomes "1.23".
        val split = this.split('.', limit = 2)
        val digitsOnly = split.joinToString(".") { digitsOnly(it) }

        val cleaned = when {
            // Text with neither digits nor a point, such as "abc", gives an empty string, and a
            // lone point, as in "a.b", gives "0.".
            digitsOnly.isEmpty() -> ""
            digitsOnly == "." -> "0."
            else -> {
                // Leading zeros are cut at the first non-'0' character and all zeros ("000")
                // collapse to "0"; when that character is the point ("00.50" gives ".50"), a zero
                // is put back in front, giving "0.50".
                val wholeString = digitsOnly.indexOfFirst { it != '0' }
                    .let {
                        when (it) {
                            -1 -> "0"
                            else -> digitsOnly.substring(it)
                        }
                    }
                if (wholeString[0] == '.') "0${wholeString}" else wholeString
            }
        }

        // This truncates and does not round. For "12.3456" with 2 places the point is at index 2,
        // so min(7, 2 + 1 + 2) = 5 characters stay, giving "12.34". With 0 places the point itself
        // stays ("12."), and text without a point is left as is.
        return if (maxDecimalPlaces != null) {
            val indexOfDecimalPoint = cleaned.indexOf('.')

            if (indexOfDecimalPoint != -1) {
                val decimals = minOf(cleaned.length, indexOfDecimalPoint + 1 + maxDecimalPlaces)
                cleaned.substring(0, decimals)
            } else cleaned
        } else cleaned
    }

    /**
     * Formats the string as a currency amount with the given symbol.
     * @return the input itself if it is null or empty
     */
    fun formatAmountText(amountText: String?, currency: String = "$"): String? {
        // BigDecimal(String) throws NumberFormatException for text with symbols or separators, so
        // this needs plain numeric text; with no sign override the amount's own sign decides, so
        // "-1234.5" gives "-$1,234.50".
        return when {
            amountText == null -> null
            amountText.isEmpty() -> amountText
            else -> formatAmount(
                amount = BigDecimal(amountText),
                isForcedPositive = null,
                addPlusSign = false,
                currency = currency,
            )
        }
    }

    fun formatPlainAmount(amountText: String?, currency: String): String? {
        // The fraction digits follow the input: the minimum is its scale capped at 2 and the
        // maximum is 2. With "$", "1234.5" gives "$1,234.5", "1234" gives "$1,234", and "1234."
        // (scale 0, point present) gives "$1,234.".
        return if (amountText != null && amountText.isNotEmpty()) {
            val normalNumber = BigDecimal(/* val = */ amountText)
            val numberFormat: DecimalFormat =
                (NumberFormat.getInstance(/* inLocale = */ Locale.US) as DecimalFormat).apply {
                    maximumFractionDigits = 2
                    minimumFractionDigits = minOf(normalNumber.scale(), 2)
                    if ('.' in amountText) isDecimalSeparatorAlwaysShown = true
                }

            formatAmount(
                amount = normalNumber,
                isForcedPositive = null,
                addPlusSign = false,
                currency = currency,
                overridingFormatter = numberFormat,
            )
        } else amountText
    }

    @JvmStatic
    fun formatForeignCurrency(
        originalAmount: String, // accepts string value
        originalCurrencyCode: String, // Currency code of the foreign currency
        isCredit: Boolean,
        appendCurrencyCode: Boolean = true,
        addCurrencySymbol: Boolean = false
    ): String? = try {
        // toBigDecimal throws for non-numeric text; the catch below logs that failure and turns it
        // into null, the same result formatCurrencyAmount gives for its own failures.
        formatCurrencyAmount(
            originalAmount = originalAmount.toBigDecimal(),
            originalCurrencyCode = originalCurrencyCode,
            isCredit = isCredit,
            appendCurrencyCode = appendCurrencyCode,
            addCurrencySymbol = addCurrencySymbol
        )
    } catch (exception: Exception) {
        Logger2.error("Format foreign currency error $exception")
        null
    }

    @JvmStatic
    fun formatCurrencyAmount(
        originalAmount: BigDecimal,
        originalCurrencyCode: String,
        isCredit: Boolean,
        appendCurrencyCode: Boolean,
        addCurrencySymbol: Boolean,
    ): String? = try {
        // The decimal places come from the CurrencyCode lookup, while the java.util.Currency
        // instance is built from the uppercased code; Currency.getInstance throws for an unknown
        // code, and the catch turns that into null.
        val currency = CurrencyCode.fromCurrencyCode(originalCurrencyCode)
        val decimalPlaces = currency.defaultFractionDigits
        val upperCaseCurrencyCode = originalCurrencyCode.uppercase(Locale.US)

        val numberFormat = (NumberFormat.getInstance(Locale.US) as DecimalFormat).apply {
            val currencyInstance = Currency.getInstance(upperCaseCurrencyCode)
            setCurrency(currencyInstance)

            // These are set after setCurrency, so the looked-up count is what the formatter uses
            // as both minimum and maximum.
            maximumFractionDigits = decimalPlaces
            minimumFractionDigits = decimalPlaces
        }
        // When no symbol is wanted, the "$" passed here is never printed, because addDollarSign is
        // false as well.
        val customCurrency = if (addCurrencySymbol) currencySymbol(originalCurrencyCode) else "$"
        // isCredit replaces the amount's own sign: a credit gets no sign and a debit gets "-",
        // while a zero amount gets neither. For example, -12.5 as a debit with code "EUR", two
        // decimal places and appendCurrencyCode gives "-12.50 EUR".
        val formattedAmount: String = formatAmount(
            amount = originalAmount,
            isForcedPositive = isCredit,
            addPlusSign = false,
            addDollarSign = addCurrencySymbol,
            currency = customCurrency,
            overridingFormatter = numberFormat,
        )
        if (appendCurrencyCode) "$formattedAmount $upperCaseCurrencyCode"
        else formattedAmount
    } catch (exception: Exception) {
        Logger2.error("Format foreign currency error $exception")
        null
    }

    /**
     * Removes every occurrence of the currency symbol and of the thousands separator.
     */
    @JvmStatic
    fun cleanAmount(amountText: String?, currency: String = "$", default: String = ""): String {
        // Null and empty input both give default; otherwise every occurrence of the symbol text
        // and every comma is removed, so "$1,234.50" gives "1234.50".
        return when {
            amountText == null -> default
            amountText.isEmpty() -> default
            else -> amountText.replace(currency, "").replace(",", "")
        }
    }

    /**
     * Formats the absolute amount, prefixed by an optional sign and an optional currency symbol.
     * A sign is only added for non-zero amounts; [isForcedPositive] overrides the amount's own sign.
     */
    @JvmStatic
    fun formatAmount(
        amount: BigDecimal,
        isForcedPositive: Boolean? = null,
        addPlusSign: Boolean = false,
        addDollarSign: Boolean = true,
        currency: String = "$",
        overridingFormatter: DecimalFormat? = null,
        centsOptional: Boolean = false,
    ): String {
        // US format: thousands are separated using a comma.
        val formatter = overridingFormatter ?: (NumberFormat.getInstance(Locale.US) as DecimalFormat).apply {
            // centsOptional is only read when no overriding formatter is given. toBigInteger
            // truncates toward zero, so the fraction is what remains: 12.00 leaves 0 and prints as
            // "12", while 12.5 leaves 0.5 and prints as "12.50".
            if (centsOptional) {
                val wholePart = amount.toBigInteger()
                val decimalPart = amount.subtract(wholePart.toBigDecimal())
                when (decimalPart.stripTrailingZeros().compareTo(BigDecimal.ZERO) == 0) {
                    true -> {
                        maximumFractionDigits = 0
                        minimumFractionDigits = 0
                    }

                    else -> {
                        maximumFractionDigits = 2
                        minimumFractionDigits = 2
                    }
                }
            } else {
                maximumFractionDigits = 2
                minimumFractionDigits = 2
            }
        }

        return StringBuilder()
            .apply {
                // A zero amount never gets a sign, even when forced negative or asked for "+"; the
                // sign goes before the symbol, so -5 with the defaults gives "-$5.00".
                if (amount.compareTo(BigDecimal.ZERO) != 0) {
                    if (isForcedPositive != null) {
                        when (isForcedPositive) {
                            true -> if (addPlusSign) append("+")
                            else -> if (!isForcedPositive) append("-")
                        }
                    } else when (amount.compareTo(BigDecimal.ZERO) > 0) {
                        true -> if (addPlusSign) append("+")
                        else -> if (amount < BigDecimal.ZERO) append("-")
                    }
                }
                if (addDollarSign) append(currency)
                // Only the absolute value is formatted, so the sign written above is the only one
                // in the result.
                append(formatter.format(amount.abs()))
            }
            .toString()
    }

    /**
     * The sign forms that scheduled payment rows ask for: [addPositivePrefix] puts "+" before a
     * positive amount, [shouldUseAbs] formats the amount without its sign, and
     * [shouldRemoveNegativePrefix] drops the "-" before a negative amount.
     */
    @JvmStatic
    fun formatAmount(
        amount: BigDecimal,
        addPositivePrefix: Boolean,
        shouldUseAbs: Boolean,
        shouldRemoveNegativePrefix: Boolean,
    ): String {
        // This delegates with the "$" symbol and two decimals. shouldUseAbs makes the amount
        // non-negative before the sign is chosen, so -3 with addPositivePrefix gives "+$3.00",
        // while shouldRemoveNegativePrefix alone turns -3 into "$3.00".
        val text = formatAmount(if (shouldUseAbs) amount.abs() else amount, addPlusSign = addPositivePrefix)
        return if (shouldRemoveNegativePrefix) text.removePrefix("-") else text
    }

    fun currencySymbol(currencyCode: String): String {
        return runCatching {
            // AUD is looked up with an Australian English locale and every other code with a
            // British English one; getInstance throws for an unknown code, and the result is an
            // empty string whenever getOrLogError yields null.
            val locale = when (currencyCode) {
                "AUD" -> Locale(Locale.ENGLISH.language, "AU")
                else -> Locale(Locale.ENGLISH.language, "GB")
            }
            Currency.getInstance(currencyCode).getSymbol(locale)
        }.getOrLogError() ?: ""
    }
}

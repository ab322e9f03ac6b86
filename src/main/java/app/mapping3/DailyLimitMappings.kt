/*
 * Maps a daily payment limit response into the repository model. It passes mac, hasLimit and
 * forDate through unchanged and parses both limit strings into BigDecimal amounts.
 */
package app.mapping3

import au.com.valrevan.mbo.repository.payments.model.MboPaymentDailyLimit
import au.com.valrevan.mbo.service.api.payments.model.MboPaymentDailyLimitResponseDto
import java.math.BigDecimal
import java.math.RoundingMode

// Parses an amount, keeping at least two decimal places
private fun String?.parseAmount(): BigDecimal? = this
    ?.let { value ->
        BigDecimal(value).run {
            stripTrailingZeros().run {
                // Raising the scale never rounds, so UNNECESSARY cannot throw here. For example,
                // "100.50" strips to 100.5 (scale 1) and becomes 100.50, while "1.125" keeps scale
                // 3.
                if (scale() < 2) setScale(2, RoundingMode.UNNECESSARY) else this
            }
        }
    }

fun MboPaymentDailyLimitResponseDto.toPaymentDailyLimit(): MboPaymentDailyLimit = MboPaymentDailyLimit(
    mac = mac,
    hasLimit = hasLimit,
    dailyAuthorisationLimit = dailyAuthorisationLimit.parseAmount(),
    remainingAuthorisationLimit = remainingAuthorisationLimit.parseAmount(),
    forDate = forDate
)

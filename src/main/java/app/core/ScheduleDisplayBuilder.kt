/*
 * Turns a payment schedule, an optional timing result and a payment type into the localized
 * strings of a PaymentTimeText. A missing scheduleType counts as "immediate", and the type picks
 * which pieces are filled: frequency and last payment only for recurring payments that are not
 * "npp", a full receipt timestamp only for immediate ones, and an arrival line whenever an arrival
 * time exists and the type is not "funds_transfer". Pieces that do not apply stay null.
 */
package app.core

import android.content.res.Resources
import app.R
import au.com.valrevan.repository.payment.model.TimingPaymentResult
import com.valrevan.service.api.payment.model.PaymentScheduleDto
import java.util.Date
import app.util3.DateTimeUtils
import util.formatDate
import util.reformatDate

/** Collects the pieces of text describing when a payment occurs / arrives. */
fun buildScheduleText(
    resources: Resources,
    scheduleDto: PaymentScheduleDto,
    timingPaymentResult: TimingPaymentResult?,
    paymentType: String?,
    currentTime: Long?,
    showTimeZoneWithParentheses: Boolean
): PaymentTimeText {
    // Null when currentTime is null, and only returned when showTimeZoneWithParentheses is set.
    val currentDateTimeZone = currentTime?.let { DateTimeUtils.getTimeZoneAbbrevParen(Date(it)) }
    val scheduleType = scheduleDto.scheduleType ?: "immediate"

    // A null paymentType is not equal to "npp", so recurring schedules with no type still get a
    // frequency.
    val frequencyText = if (scheduleType == "recurring" &&
        paymentType != "npp"
    ) {
        // Any frequency other than the four listed gives null.
        when (scheduleDto.frequency) {
            "monthly" -> resources.getString(R.string.payment_frequency_monthly)
            "weekly" -> resources.getString(R.string.payment_frequency_weekly)
            "fortnightly" -> resources.getString(R.string.payment_frequency_fortnightly)
            "quarterly" -> resources.getString(R.string.payment_frequency_quarterly)
            else -> null
        }
    } else {
        null
    }

    // Full date and time of an immediate payment, only set for "immediate" schedules.
    var dateTimeText: String? = null
    val dateText = when (scheduleType) {
        "immediate" -> {
            // With a null currentTime the receipt text stays null; otherwise the h:mma time has
            // its marker lowered, e.g. 9:05AM becomes 9:05am, and the zone abbreviation is
            // appended.
            currentTime?.let { ms ->
                dateTimeText = formatDate(ms, "EEEE dd MMM yyyy 'at' h:mma")
                    .replace("AM", "am")
                    .replace("PM", "pm") + " " +
                        DateTimeUtils.getTimeZoneAbbrev(Date(ms))
            }
            resources.getString(
                R.string.payment_immediate_payment_message,
                currentTime?.let { formatDate(it, "E, dd MMM yyyy") }
            )
        }
        "deferred" ->
            scheduleDto.nextPaymentDate?.let {
                // nextPaymentDate is parsed as yyyy-MM-dd; a null date leaves the paying text
                // null.
                resources.getString(
                    R.string.payment_deferred_date_text,
                    reformatDate(
                        it,
                        "yyyy-MM-dd",
                        "E, dd MMM yyyy"
                    )
                )
            }
        "recurring" ->
            scheduleDto.nextPaymentDate?.let {
                resources.getString(
                    R.string.payment_next_payment,
                    reformatDate(
                        it,
                        "yyyy-MM-dd",
                        "E, dd MMM yyyy"
                    )
                )
            }
        else -> null
    }

    val lastPaymentText = if (scheduleType == "recurring" &&
        paymentType != "npp"
    ) {
        // A recurring schedule without a last date still gets text, the no-last-payment string,
        // rather than null.
        scheduleDto.lastPaymentDate?.let {
            resources.getString(
                R.string.payment_last_payment,
                reformatDate(
                    it,
                    "yyyy-MM-dd",
                    "E, dd MMM yyyy"
                )
            )
        }
            ?: resources.getString(R.string.payment_no_last_payment)
    } else {
        null
    }

    val timeArrivalInPayeeAccount = timingPaymentResult?.timeArrivalInPayeeAccount
    val arrivingText =
        if (paymentType != "funds_transfer" &&
            timeArrivalInPayeeAccount != null
        ) {
            if (scheduleType == "deferred") {
                // The arrival timestamp carries its own offset and is shown as a Sydney calendar
                // day, so the shown day can differ from the day in the raw string.
                resources.getString(
                    R.string.payment_scheduled_deferred_payment_arrival_message,
                    reformatDate(
                        timeArrivalInPayeeAccount,
                        "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ",
                        "E, dd MMM yyyy",
                        timeZone = "Australia/Sydney"
                    )
                )
            } else {
                resources.getString(
                    R.string.payment_arrival_delay,
                    reformatDate(
                        timeArrivalInPayeeAccount,
                        "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ",
                        "E, dd MMM yyyy",
                        timeZone = "Australia/Sydney"
                    )
                )
            }
        } else {
            null
        }

    // An immediate schedule that also has arrival text is not flagged as an immediate payment.
    return PaymentTimeText(
        frequency = frequencyText,
        paying = dateText,
        until = lastPaymentText,
        arriving = arrivingText,
        receiptDate = dateTimeText,
        timeZone = if (showTimeZoneWithParentheses) currentDateTimeZone else null,
        isImmediatePayment = scheduleType == "immediate" &&
            arrivingText == null
    )
}

/*
 * Turns PayTo payment mandate data into display values for the UI. It maps mandate states to pill
 * statuses and purposes to label resource ids, and builds detail-row strings for fields that have
 * pending changes. It also formats dates, amounts, accounts, repayment schedules and deadlines.
 * Most text comes from a ResourceProvider, so callers supply one and get localized strings back.
 * The formatters are file-level values shared by every function here, and they fix the US locale
 * so month names, weekday names and AM/PM markers stay in English. Wall-clock values are shown in
 * the zone given by DateUtils.sydneyZoneId.
 */
package app.util3

import accountutil.findAccountByBsbAndNumber
import accounts2.getTruncatedName
import app.payto.ui.PillStatus
import app.res.ids2.ArrayIds
import app.res.ids2.TextStyleIds
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.npp.model.PayId
import au.com.valrevan.repository.payto.model.PaymentMandate
import au.com.valrevan.repository.payto.model.PaymentMandate.Frequency
import au.com.valrevan.repository.payto.model.PaymentMandate.Purpose
import au.com.valrevan.repository.payto.model.RemovableField
import java.math.BigDecimal
import java.util.Locale
import org.threeten.bp.DateTimeException
import app.core.BsbFormatter
import repository.capitalizeFirst
import app.core.clampToInt
import repository.ordinalDate
import org.threeten.bp.DayOfWeek
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.Month
import org.threeten.bp.OffsetTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.TextStyle

/**
 * Twelve-hour clock with minutes and an AM/PM marker, used only by formatDeadline. The caller
 * lowercases the result, so "09:30AM" becomes "09:30am".
 */
private val timeFormatter: DateTimeFormatter =
    DateTimeFormatter.ofPattern(
        "hh:mma",
        Locale.US,
    )

/**
 * Abbreviated month plus four-digit year. It is appended after an ordinal day by both date
 * formatters below.
 */
private val monthYearFormatter: DateTimeFormatter = DateTimeFormatter
    .ofPattern(
        "MMM yyyy",
        Locale.US,
    )

/**
 * Hour-only formatter for daily schedules. It is built on the first getHourFormatter call and
 * reused after that; Kotlin's default lazy mode synchronizes that first build.
 */
private val lazyHourFormatter = lazy {
    createHourFormatter()
}

// ---------------------------------------------------------------------------
// State -> UI status mapping
// ---------------------------------------------------------------------------

fun PaymentMandate.State.toStatus(): PillStatus {
    // The when is used as an expression over an enum, so it must be exhaustive, and adding a state
    // fails to compile until it is mapped here. All three *_REQUIRE_AUTH states map to
    // ACTION_REQUIRED. The other pending states take the pill of the state they start from:
    // CREATED pending ones are PENDING, ACTIVE ones ACTIVE, and SUSPENDED ones PAUSED.
    return when (this) {
        PaymentMandate.State.CREATED_REQUIRE_AUTH -> PillStatus.ACTION_REQUIRED

        PaymentMandate.State.ACTIVE_REQUIRE_AUTH,
            -> PillStatus.ACTION_REQUIRED

        PaymentMandate.State.SUSPENDED_REQUIRE_AUTH,
            -> PillStatus.ACTION_REQUIRED

        PaymentMandate.State.CREATED_PENDING_AUTHED,
        PaymentMandate.State.CREATED_PENDING_DECLINED,
            -> PillStatus.PENDING

        PaymentMandate.State.ACTIVE,
        PaymentMandate.State.ACTIVE_PENDING_SUSPEND,
        PaymentMandate.State.ACTIVE_PENDING_CANCEL,
        PaymentMandate.State.ACTIVE_PENDING_AMEND,
        PaymentMandate.State.ACTIVE_PENDING_AUTHED,
        PaymentMandate.State.ACTIVE_PENDING_DECLINED,
            -> PillStatus.ACTIVE

        PaymentMandate.State.SUSPENDED,
        PaymentMandate.State.SUSPENDED_PENDING_AUTHED,
        PaymentMandate.State.SUSPENDED_PENDING_DECLINED,
        PaymentMandate.State.SUSPENDED_PENDING_CANCEL,
        PaymentMandate.State.SUSPENDED_PENDING_ACTIVE,
        PaymentMandate.State.SUSPENDED_PENDING_AMEND,
            -> PillStatus.PAUSED

        PaymentMandate.State.CANCELLED,
            -> PillStatus.CANCELLED

        PaymentMandate.State.CREATED_PENDING_EXPIRED,
            -> PillStatus.EXPIRED

        PaymentMandate.State.UNKNOWN,
            -> PillStatus.UNKNOWN
    }
}

// ---------------------------------------------------------------------------
// Purpose display
// ---------------------------------------------------------------------------

fun Purpose.purposeLabelId(): Int {
    // Exhaustive over Purpose, so every purpose code has exactly one string resource id, and a new
    // code will not compile until it gets one here.
    return when (this) {
        Purpose.LOAN -> TextStyleIds.purposeLoan
        Purpose.MORT -> TextStyleIds.purposeMort
        Purpose.OTHR -> TextStyleIds.purposeOthr
        Purpose.GAMP -> TextStyleIds.purposeGamp
        Purpose.GOVT -> TextStyleIds.purposeGovt
        Purpose.DEPD -> TextStyleIds.purposeDepd
        Purpose.PENS -> TextStyleIds.purposePens
        Purpose.RETL -> TextStyleIds.purposeRetl
        Purpose.TAXS -> TextStyleIds.purposeTaxs
        Purpose.UTIL -> TextStyleIds.purposeUtil
        Purpose.SALA -> TextStyleIds.purposeSala
        Purpose.PERS -> TextStyleIds.purposePers
    }
}

// ---------------------------------------------------------------------------
// Detail row description extensions
// ---------------------------------------------------------------------------

fun PaymentMandate.pendingDebtorName(): String? {
    // Returns the mandate's own debtorName, not the pending value, and only when a pending change
    // exists for that field; otherwise it returns null. The pending* functions below follow the
    // same gate-then-current pattern.
    return if (pendingChanges?.debtorName != null) {
        debtorName
    } else {
        null
    }
}

fun PaymentMandate.pendingPurposeLabelId(): Int? {
    // Null when there is no pending purpose change, or when the mandate's own purpose is null.
    return if (pendingChanges?.purpose != null) {
        purpose?.purposeLabelId()
    } else {
        null
    }
}

fun PaymentMandate.pendingStartDate(): String? {
    // The current start instant is formatted through formatDateTime, so it shows in the fixed
    // display zone as an ordinal day plus month and year.
    return if (pendingChanges?.startDate != null) {
        startDate?.formatDateTime()
    } else {
        null
    }
}

fun PaymentMandate.pendingDebtorReference(): String? {
    return if (pendingChanges?.debtorReference != null) {
        debtorReference
    } else {
        null
    }
}

fun PaymentMandate.pendingDescription(): String? {
    return if (pendingChanges?.description != null) {
        description
    } else {
        null
    }
}

fun PaymentMandate.pendingTransferArrangement(): String? {
    return if (pendingChanges?.transferArrangement != null) {
        transferArrangement
    } else {
        null
    }
}

fun PaymentMandate.pendingUltimateDebtorName(): String? {
    // `ultimateDebtorName` inside the let resolves to the mandate, not to the pending change,
    // because let exposes the change as `it`. A pending name equal to the current debtorName
    // counts as no change and yields null.
    return pendingChanges
        ?.takeIf { it.ultimateDebtorName != null && it.ultimateDebtorName != debtorName }
        ?.let { ultimateDebtorName }
}

fun PaymentMandate.pendingFirstAmount(): BigDecimal? {
    return if (pendingChanges?.firstAmount != null) {
        firstAmount
    } else {
        null
    }
}

fun PaymentMandate.pendingLastAmount(): BigDecimal? {
    return if (pendingChanges?.lastAmount != null) {
        lastAmount
    } else {
        null
    }
}

fun PaymentMandate.describeAmount(stringProvider: ResourceProvider): String? {
    // Both the amount and the max amount feed one row, so the list passed to ifAnyChanged holds
    // both pending fields. The row text is the current range from formatAmountRange, with its
    // first letter capitalized.
    return ifAnyChanged(listOf(pendingChanges?.amount, pendingChanges?.maxAmount)) {
        stringProvider.formatAmountRange(amount, maxAmount).capitalizeFirst()
    }
}

fun PaymentMandate.describeRenewal(stringProvider: ResourceProvider): String? {
    // Auto-extension and end date share one row. describeEndDate gives auto-renewal priority, and
    // a null indicator is treated as false.
    return ifAnyChanged(
        listOf(
            pendingChanges?.automaticExtensionIndicator,
            pendingChanges?.endDate,
        ),
    ) {
        stringProvider.describeEndDate(automaticExtensionIndicator == true, endDate)
    }
}

fun PaymentMandate.describeFrequency(stringProvider: ResourceProvider): String? {
    // Frequency, point in time and payments per period are rendered together by describeSchedule,
    // so a pending change to any of them is grouped into one row.
    return ifAnyChanged(
        listOf(
            pendingChanges?.frequency,
            pendingChanges?.atPointInTime,
            pendingChanges?.paymentsPerPeriod,
        ),
    ) {
        stringProvider.describeSchedule(
            frequency = frequency,
            pointInTime = atPointInTime,
            paymentsPerPeriod = paymentsPerPeriod,
        )
    }
}

fun PaymentMandate.describeFirstPayment(stringProvider: ResourceProvider): String? {
    // Passing null as the pending change makes describePaymentDate take its no-change branch. It
    // formats the mandate's current firstPaymentDate with the first-payment label, or returns null
    // if that date is null.
    return if (pendingChanges?.firstPaymentDate != null) {
        stringProvider.describePaymentDate(true, null, firstPaymentDate)
    } else {
        null
    }
}

fun PaymentMandate.describeLastPayment(stringProvider: ResourceProvider): String? {
    // Same as the first-payment row, but with the last-payment label and the current
    // lastPaymentDate.
    return if (pendingChanges?.lastPaymentDate != null) {
        stringProvider.describePaymentDate(false, null, lastPaymentDate)
    } else {
        null
    }
}

fun PaymentMandate.describeInitiatingParty(stringProvider: ResourceProvider): String? {
    // Initiating party and ultimate creditor share one row, so describePartyPair sees both current
    // values.
    return ifAnyChanged(listOf(pendingChanges?.initiatingPartyName, pendingChanges?.ultimateCreditor)) {
        stringProvider.describePartyPair(initiatingPartyName, ultimateCreditor)
    }
}

fun PaymentMandate.describeNotExecutedBefore(currentTime: Instant): String? {
    // The deadline is shown against the date of currentTime, so the caller's clock decides which
    // day's offset applies in formatDeadline.
    return if (pendingChanges?.paymentNotExecutedBefore != null) {
        formatDeadline(paymentNotExecutedBefore, currentTime)
    } else {
        null
    }
}

// ---------------------------------------------------------------------------
// Date formatting
// ---------------------------------------------------------------------------

fun Instant.formatDateTime(): String {
    // The instant is converted to the display zone before the day is read, so an instant near
    // midnight UTC can land on the next or previous calendar day.
    val zonedTime = atZone(DateUtils.sydneyZoneId)
    val day = ordinalDate(zonedTime.dayOfMonth)
    val month = zonedTime.format(monthYearFormatter)
    return "$day $month"
}

fun LocalDate.formatLocalDate(): String {
    // Has no zone conversion because a LocalDate carries none. The output has the same shape as
    // formatDateTime.
    val day = ordinalDate(dayOfMonth)
    val month = format(monthYearFormatter)
    return "$day $month"
}

/**
 * Full English weekday name from java.time's DayOfWeek, for example MONDAY gives "Monday".
 */
private fun DayOfWeek.dayName(): String = this.getDisplayName(TextStyle.FULL, Locale.US)

// ---------------------------------------------------------------------------
// Account display
// ---------------------------------------------------------------------------

fun ResourceProvider.accountLabel(
    accountList: List<Account>,
    agreementAccountType: PaymentMandate.AccountType?,
    bsb: String?,
    accountNumber: String?,
): String? {
    // A null account type gives no label. ALIA always shows the fixed alias label and never
    // searches accountList. BBAN shows the truncated name of the matching held account, or null if
    // none matches.
    return when (agreementAccountType) {
        null -> {
            null
        }

        PaymentMandate.AccountType.ALIA -> {
            getResourceString(TextStyleIds.aliasAccountLabel)
        }

        PaymentMandate.AccountType.BBAN -> {
            val account =
                accountList.findAccount(
                    agreementAccountType = agreementAccountType,
                    bsb = bsb,
                    accountNumber = accountNumber,
                )
            account?.getTruncatedName()
        }
    }
}

fun ResourceProvider.accountNumberText(
    agreementAccountType: PaymentMandate.AccountType?,
    bsb: String?,
    accountNumber: String?,
): String? {
    // Both account types start from the combined BSB and account number; if that combination is
    // null, the result is null. ALIA wraps it in the linked-account template, while BBAN returns
    // it as is.
    return when (agreementAccountType) {
        null -> {
            null
        }

        PaymentMandate.AccountType.ALIA -> {
            val bsbAccount = BsbFormatter.combineBsbAccount(bsb, accountNumber)
            bsbAccount?.let { getResourceString(TextStyleIds.aliasLinkedAccount, it) }
        }

        PaymentMandate.AccountType.BBAN -> {
            val bsbAccount = BsbFormatter.combineBsbAccount(bsb, accountNumber)
            bsbAccount
        }
    }
}

fun List<Account>.findAccount(
    agreementAccountType: PaymentMandate.AccountType?,
    bsb: String?,
    accountNumber: String?,
): Account? {
    // A match is attempted only for BBAN with both BSB and number present; any other input
    // short-circuits to null before the search runs.
    return if (agreementAccountType == PaymentMandate.AccountType.BBAN &&
        bsb != null &&
        accountNumber != null
    ) {
        this.findAccountByBsbAndNumber(bsb, accountNumber)
    } else {
        null
    }
}

fun List<PayId>.findPayId(
    agreementAccountType: PaymentMandate.AccountType?,
    payIdEncrypted: String?,
): PayId? {
    // Compares each PayId's id to the encrypted alias string with plain equality, so the list must
    // hold ids in the same encrypted form. Only ALIA mandates are searched, and the first match
    // wins.
    return if (agreementAccountType == PaymentMandate.AccountType.ALIA && payIdEncrypted != null) {
        this.find { it.id == payIdEncrypted }
    } else {
        null
    }
}

fun ResourceProvider.debtorAccountDisplay(
    paymentMandate: PaymentMandate,
    accountList: List<Account>,
): FromAccountDetails? {
    // BBAN reads the BSB and number from debtorAccountIssuerId and debtorAccountId. ALIA reads
    // them from the linkedAccount fields and also carries debtorAliasId. The ALIA label is the
    // fixed alias string, so accountList only affects the BBAN name.
    return when (paymentMandate.debtorAccountType) {
        null -> {
            null
        }

        PaymentMandate.AccountType.BBAN -> {
            FromAccountDetails(
                debtorAccountName = this.accountLabel(
                    accountList = accountList,
                    agreementAccountType = paymentMandate.debtorAccountType,
                    bsb = paymentMandate.debtorAccountIssuerId,
                    accountNumber = paymentMandate.debtorAccountId,
                ),
                debtorAccountId = accountNumberText(
                    agreementAccountType = paymentMandate.debtorAccountType,
                    bsb = paymentMandate.debtorAccountIssuerId,
                    accountNumber = paymentMandate.debtorAccountId,
                ),
                payIdAlias = null,
            )
        }

        PaymentMandate.AccountType.ALIA -> {
            FromAccountDetails(
                debtorAccountName = accountLabel(
                    accountList = accountList,
                    agreementAccountType = paymentMandate.debtorAccountType,
                    bsb = paymentMandate.linkedAccountIssuerId,
                    accountNumber = paymentMandate.linkedAccountId,
                ),
                debtorAccountId = accountNumberText(
                    agreementAccountType = paymentMandate.debtorAccountType,
                    bsb = paymentMandate.linkedAccountIssuerId,
                    accountNumber = paymentMandate.linkedAccountId,
                ),
                payIdAlias = paymentMandate.debtorAliasId,
            )
        }
    }
}

// ---------------------------------------------------------------------------
// Helpers
// ---------------------------------------------------------------------------

fun ResourceProvider.describeDuration(duration: Duration): String {
    val years =
        duration.toDaysPart()
            .clampToInt()
    val months = duration.toHoursPart()
    val days = duration.toMinutesPart().coerceAtLeast(0)
    return when {
        years > 0 -> {
            "${
                getQuantityString(
                    ArrayIds.durationYears,
                    years,
                    years,
                )
            } ${
                getQuantityString(
                    ArrayIds.durationMonths,
                    months,
                    months,
                )
            }"
        }

        months > 0 -> {
            "${
                getQuantityString(
                    ArrayIds.durationMonths,
                    months,
                    months,
                )
            } ${
                getResourceString(
                    TextStyleIds.durationDays,
                    days,
                )
            }"
        }

        else -> {
            getResourceString(
                TextStyleIds.durationDays,
                days,
            )
        }
    }
}

fun ResourceProvider.formatAmountRange(
    amount: BigDecimal?,
    maxAmount: BigDecimal?,
): String {
    // Branch order matters when both amounts are present: the combined template wins. A lone max
    // amount uses the "up to" template, a lone amount is shown as bare currency, and neither gives
    // the not-set text.
    return when {
        amount != null && maxAmount != null -> {
            getResourceString(
                TextStyleIds.amountWithMaxAmount,
                CurrencyFormatter.formatAmount(amount),
                CurrencyFormatter.formatAmount(maxAmount),
            )
        }

        maxAmount != null -> {
            getResourceString(
                TextStyleIds.upToMaxAmount,
                CurrencyFormatter.formatAmount(maxAmount),
            )
        }

        amount != null -> {
            CurrencyFormatter.formatAmount(amount)
        }

        else -> {
            getResourceString(
                TextStyleIds.amountNotSet,
            )
        }
    }
}

fun ResourceProvider.describePartyPair(
    initiatingParty: String?,
    ultimateCreditor: String?,
): String {
    return when {
        // The creditor is shown only if it differs from the initiating party. For example,
        // initiator "A" with creditor "B" uses the combined template, while "A" with "A" returns
        // just "A". A null initiator becomes an empty string in either branch.
        ultimateCreditor != null && initiatingParty != ultimateCreditor -> {
            getResourceString(
                TextStyleIds.initiatingPartyForCreditor,
                initiatingParty ?: "",
                ultimateCreditor,
            )
        }

        else -> {
            initiatingParty ?: ""
        }
    }
}

fun ResourceProvider.describePaymentDate(
    isFirstDate: Boolean,
    pendingChange: RemovableField<LocalDate>?,
    currentDate: LocalDate?,
): String? {
    // With no pending change it uses currentDate. Removed gives null, so the whole result is null.
    // Changed uses the new value, which may itself be null. The label template is applied only to
    // non-null text.
    val dateText = when (pendingChange?.getState()) {
        null -> {
            currentDate?.formatLocalDate()
        }

        RemovableField.State.Removed -> {
            null
        }

        RemovableField.State.Changed -> {
            pendingChange.value?.formatLocalDate()
        }
    }
    return dateText?.let {
        if (isFirstDate) {
            getResourceString(TextStyleIds.firstPaymentDateLabel, it)
        } else {
            getResourceString(TextStyleIds.lastPaymentDateLabel, it)
        }
    }
}

fun ResourceProvider.describeEndDate(
    autoRenewal: Boolean,
    endDate: Instant?,
): String? {
    // Auto-renewal takes priority over any end date. With neither, the result is null rather than
    // an empty label.
    val resolvedDate = when {
        autoRenewal -> {
            getResourceString(TextStyleIds.autoRenewal)
        }

        endDate != null -> {
            endDate.formatDateTime()
        }

        else -> {
            null
        }
    }
    return resolvedDate?.let {
        getResourceString(TextStyleIds.endDateLabel, it)
    }
}

fun ResourceProvider.describeSchedule(
    frequency: Frequency?,
    pointInTime: Int?,
    paymentsPerPeriod: Int?,
): String? {
    return when {
        // Ad hoc with no details is the only case that needs neither value. The next branch needs
        // a frequency plus exactly one of pointInTime or paymentsPerPeriod. Everything else falls
        // to the invalid text: both values set, neither set for a non-ad-hoc frequency, or a null
        // frequency.
        frequency == Frequency.ADHOC && pointInTime == null && paymentsPerPeriod == null -> {
            getResourceString(TextStyleIds.frequencyAdhoc)
        }

        frequency != null && (pointInTime == null || paymentsPerPeriod == null) &&
            (pointInTime != null || paymentsPerPeriod != null) -> {
            when {
                pointInTime != null -> {
                    // Out-of-range values raise DateTimeException, either from java.time factories
                    // such as Month.of and DayOfWeek.of or from the explicit checks. The catch
                    // below turns them into the invalid-frequency text, and it covers only the
                    // point-in-time branch.
                    try {
                        when (frequency) {
                            Frequency.YEARLY -> {
                                getResourceString(
                                    TextStyleIds.frequencyYearlyOn,
                                    Month.of(pointInTime).monthName(),
                                )
                            }

                            Frequency.HALF_YEARLY -> {
                                // The second month is six later, so only 1..6 works. For example,
                                // 3 gives March and September, while 7 asks Month.of for 13, which
                                // throws and shows the invalid text.
                                getResourceString(
                                    TextStyleIds.frequencyHalfYearlyOn,
                                    Month.of(pointInTime).monthName(),
                                    Month.of(pointInTime + 6).monthName(),
                                )
                            }

                            Frequency.QUARTERLY -> {
                                if (pointInTime !in 1..3) {
                                    throw DateTimeException("Invalid month in quarter")
                                } else {
                                    getResourceString(
                                        TextStyleIds.frequencyQuarterlyOn,
                                        ordinalDate(pointInTime),
                                    )
                                }
                            }

                            Frequency.MONTHLY -> {
                                // 99 is the last-day marker; 1..98 are passed to ordinalDate as a
                                // day number.
                                if (pointInTime !in 1..99) {
                                    throw DateTimeException("Invalid day in month")
                                } else if (pointInTime == 99) {
                                    getResourceString(TextStyleIds.frequencyMonthlyLastDay)
                                } else {
                                    getResourceString(
                                        TextStyleIds.frequencyMonthlyOn,
                                        ordinalDate(pointInTime),
                                    )
                                }
                            }

                            Frequency.FORTNIGHTLY -> {
                                // Days 1..14 of the fortnight fold onto a week with (p - 1) % 7 +
                                // 1, where ISO numbering makes 1 Monday. For example, 9 gives 8 %
                                // 7 + 1 = 2, which is Tuesday.
                                if (pointInTime !in 1..14) {
                                    throw DateTimeException("Invalid day in fortnight")
                                } else {
                                    getResourceString(
                                        TextStyleIds.frequencyFortnightlyOn,
                                        DayOfWeek.of((pointInTime - 1) % 7 + 1).dayName(),
                                    )
                                }
                            }

                            Frequency.WEEKLY -> {
                                // DayOfWeek.of accepts only 1..7; other values throw and are
                                // caught as invalid.
                                getResourceString(
                                    TextStyleIds.frequencyWeeklyOn,
                                    DayOfWeek.of(pointInTime).dayName(),
                                )
                            }

                            Frequency.DAILY -> {
                                // The value is taken modulo 24 as an hour on the hour. For
                                // example, 15 gives 15:00, which formats as "3PM" and is
                                // lowercased to "3pm". A negative value stays negative after %,
                                // makes LocalTime.of throw, and shows the invalid text.
                                val time = LocalTime.of(pointInTime % 24, 0)
                                val timeFormatString = time.format(getHourFormatter())
                                getResourceString(
                                    TextStyleIds.frequencyDailyAt,
                                    timeFormatString.lowercase(Locale.US),
                                )
                            }

                            Frequency.INTRADAY -> {
                                // The count is passed both as the plural selector and as the
                                // format argument.
                                getQuantityString(ArrayIds.intradayPointInTime, pointInTime, pointInTime)
                            }

                            Frequency.ADHOC -> {
                                getResourceString(TextStyleIds.frequencyAdhoc)
                            }
                        }
                    } catch (_: DateTimeException) {
                        // Reached only from the point-in-time branch above.
                        getResourceString(TextStyleIds.frequencyInvalid)
                    }
                }

                paymentsPerPeriod != null -> {
                    // Each frequency picks its own plural resource, and the count is used both to
                    // choose the plural form and as the displayed number.
                    when (frequency) {
                        Frequency.YEARLY -> {
                            getQuantityString(
                                ArrayIds.paymentsPerYear,
                                paymentsPerPeriod,
                                paymentsPerPeriod,
                            )
                        }

                        Frequency.HALF_YEARLY -> {
                            getQuantityString(
                                ArrayIds.paymentsPerHalfYear,
                                paymentsPerPeriod,
                                paymentsPerPeriod,
                            )
                        }

                        Frequency.QUARTERLY -> {
                            getQuantityString(
                                ArrayIds.paymentsPerQuarter,
                                paymentsPerPeriod,
                                paymentsPerPeriod,
                            )
                        }

                        Frequency.MONTHLY -> {
                            getQuantityString(
                                ArrayIds.paymentsPerMonth,
                                paymentsPerPeriod,
                                paymentsPerPeriod,
                            )
                        }

                        Frequency.FORTNIGHTLY -> {
                            getQuantityString(
                                ArrayIds.paymentsPerFortnight,
                                paymentsPerPeriod,
                                paymentsPerPeriod,
                            )
                        }

                        Frequency.WEEKLY -> {
                            getQuantityString(
                                ArrayIds.paymentsPerWeek,
                                paymentsPerPeriod,
                                paymentsPerPeriod,
                            )
                        }

                        Frequency.DAILY -> {
                            getQuantityString(
                                ArrayIds.paymentsPerDay,
                                paymentsPerPeriod,
                                paymentsPerPeriod,
                            )
                        }

                        Frequency.INTRADAY -> {
                            getQuantityString(
                                ArrayIds.paymentsPerIntraday,
                                paymentsPerPeriod,
                                paymentsPerPeriod,
                            )
                        }

                        Frequency.ADHOC -> {
                            getQuantityString(ArrayIds.paymentsAdhoc, paymentsPerPeriod, paymentsPerPeriod)
                        }
                    }
                }

                else -> {
                    ""
                }
            }
        }

        else -> {
            // Also covers a null frequency, since the previous branch requires a non-null one.
            getResourceString(TextStyleIds.frequencyInvalid)
        }
    }
}

fun formatDeadline(
    paymentNotExecutedBefore: OffsetTime?,
    currentTime: Instant,
): String? {
    // A null deadline gives null. The bare offset time is pinned to today's date, as seen at the
    // deadline's own offset, and that date decides the display-zone conversion. Then daylight
    // saving can shift the shown hour and abbreviation.
    return paymentNotExecutedBefore?.let { deadline ->
        val timeAtDeadline =
            deadline
                .atDate(
                    currentTime
                        .atOffset(deadline.offset)
                        .toLocalDate(),
                )

        timeAtDeadline
            .atZoneSameInstant(DateUtils.sydneyZoneId)
            ?.let {
                // The time is shown in the display zone, not the deadline's offset, so the same
                // deadline can read differently across a daylight-saving change.
                val formattedTime = it.format(timeFormatter).lowercase(Locale.US)
                // The abbreviation is computed for this exact instant so it matches the offset
                // used for the formatted time.
                val timeZoneDisplayName =
                    DateTimeUtils
                        .getTimeZoneAbbrevForInstant(it.toInstant())
                "${formattedTime} ${timeZoneDisplayName}"
            }
    }
}

// Applies a pending change: the current value when there is none, the default when removed, the new value when changed
fun <T> resolveField(
    pendingChange: RemovableField<out T>?,
    currentValue: T,
    defaultIfRemoved: T? = null,
): T? {
    // For example, Removed with a default of 0 yields 0, and Changed with a null value yields null
    // rather than the current value.
    return when (pendingChange?.getState()) {
        null -> currentValue
        RemovableField.State.Removed -> defaultIfRemoved
        RemovableField.State.Changed -> pendingChange.value
    }
}

// Prefers the pending value over the current one
fun <T> resolveValue(
    pendingChange: T?,
    currentValue: T,
): T? {
    // A null pending value always means no change here, so this cannot clear a field; resolveField
    // handles removals.
    return pendingChange ?: currentValue
}

/**
 * Reads the lazy holder, so the formatter is built on the first daily-schedule description and
 * shared after that.
 */
private fun getHourFormatter() = lazyHourFormatter.value

/**
 * Pattern "ha" gives the hour without leading zero and an AM/PM marker, with no minutes.
 */
private fun createHourFormatter(): DateTimeFormatter = DateTimeFormatter.ofPattern("ha", Locale.US)

// Full month name in US English
private fun Month.monthName(): String = this.getDisplayName(TextStyle.FULL, Locale.US)

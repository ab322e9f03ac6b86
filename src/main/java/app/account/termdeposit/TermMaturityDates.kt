package app.account.termdeposit

import app.util3.DateUtils
import au.com.valrevan.repository.termdeposit.model.TermMaturityZonedDate
import java.util.Locale
import org.threeten.bp.DateTimeException
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Every conversion in these maturity date helpers uses the DateUtils.sydneyZoneId zone.
 */
internal object TermMaturityDates {

    /**
     * The pattern list is built once, on first use, and reused afterwards.
     */
    private val dateFormatPatterns = lazy {
        createDateFormatPatterns()
    }

    private fun createDateFormatPatterns() = listOf(
        "yyyy-MM-dd",
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
    )

    private fun getDateFormatPatterns() = dateFormatPatterns.value

    private val isoFormatter by lazy {
        createIsoFormatter()
    }

    private fun createIsoFormatter(): DateTimeFormatter {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.ENGLISH)
    }

    /**
     * Compares a deposit term maturity date with [today], trying each supported date pattern
     * in the [DateUtils.sydneyZoneId] zone.
     *
     * @param string maturity date of the deposit term in one of the supported date patterns
     * @param today today's date
     */
    fun isOnOrBeforeToday(string: String, today: LocalDate) =
        getDateFormatPatterns().any { pattern ->
            try {
                // Only DateTimeException is caught below; any other exception reaches the caller.
                val minimumValidDate = LocalDate.parse(
                    string,
                    DateTimeFormatter.ofPattern(pattern).withZone(DateUtils.sydneyZoneId),
                )
                // any stops at the first pattern whose result is true.
                today.isEqual(minimumValidDate)
            } catch (_: DateTimeException) {
                // A pattern that throws counts as false and the next pattern is still tried; if
                // every pattern throws, the result is false.
                return@any false
            }
        }

    /**
     * Coalesce the dates from the Account Facility service and the Omni Channel service into a single date and
     * time.
     *
     * @param accountFacilitiesMaturityDate Date returned from the Account Facilities service. It is only used for
     * the date and not the time.
     * @param omniChannelMaturityDateTime Date and time returned from the Omni Channel service. Its time is combined
     * with the date of [accountFacilitiesMaturityDate].
     * @param instructionExecutionDate Date and time returned from the pending instructions, if any.
     * @return Returns a [TermMaturityZonedDate].
     */
    fun toMaturityZonedDate(
        accountFacilitiesMaturityDate: String,
        omniChannelMaturityDateTime: String,
        instructionExecutionDate: String?,
    ): TermMaturityZonedDate {
        // Nothing in this method is caught, so an exception from any of the input strings reaches
        // the caller.
        val maturityDateTimeLocal = OffsetDateTime
            .parse(
                omniChannelMaturityDateTime,
            ).atZoneSameInstant(DateUtils.sydneyZoneId)

        // Only this value's date is kept; the time of day comes from the Omni Channel value.
        val date = LocalDate.parse(accountFacilitiesMaturityDate)
        val maturityDate = LocalDateTime.of(date, maturityDateTimeLocal.toLocalTime())
            .atZone(DateUtils.sydneyZoneId)

        // A null, empty or whitespace-only instruction date counts as no instruction, so no
        // instruction fields are passed.
        return if (instructionExecutionDate.isNullOrBlank()) {
            TermMaturityZonedDate(
                maturityCutoffTime = maturityDate,
                omniChannelDate = maturityDateTimeLocal,
                accountFacilitiesDateOriginal = accountFacilitiesMaturityDate,
                instructionDateOriginal = omniChannelMaturityDateTime,
            )
        } else {
            // The raw strings are passed through as received, alongside the converted values.
            TermMaturityZonedDate(
                maturityCutoffTime = maturityDate,
                omniChannelDate = maturityDateTimeLocal,
                executionDate = ZonedDateTime.parse(instructionExecutionDate)
                    .withZoneSameInstant(DateUtils.sydneyZoneId),
                accountFacilitiesDateOriginal = accountFacilitiesMaturityDate,
                instructionDateOriginal = omniChannelMaturityDateTime,
                executionDateOriginal = instructionExecutionDate,
            )
        }
    }
}

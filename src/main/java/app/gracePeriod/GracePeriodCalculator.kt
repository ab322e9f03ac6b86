/*
 * Decides whether an account's term is in its grace period. A yyyy-MM-dd term start string is
 * parsed to Sydney midnight and turned into a window that runs from one day to seven days after
 * the start. Today's time is then tested against that window. isAccountInGracePeriod feeds
 * isWithinGracePeriod, which screens its inputs and calls buildGracePeriod, which in turn relies
 * on parseDate, plusOneDay and plusSevenDays.
 */
package app.gracePeriod

import app.util3.DateUtils
import au.com.valrevan.repository.accounts.model.Account
import java.util.Locale
import org.threeten.bp.format.DateTimeParseException
import tw.s_2
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

@Suppress("unused")
object GracePeriodCalculator {

    private val formatter by lazy {
        createFormatter()
    }

    /**
     * Grace period is 7 days
     */
    private fun plusSevenDays(termStartDate: ZonedDateTime?): ZonedDateTime? {
        return try {
            // Drops the time of day and restarts at Sydney midnight, so a start at any hour of day
            // D gives D+7 at 00:00.
            termStartDate?.toLocalDate()?.atStartOfDay(
                DateUtils.sydneyZoneId)?.plusDays(7)
        } catch (e: DateTimeParseException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    private fun plusOneDay(termStartDate: ZonedDateTime?): ZonedDateTime? {
        return try {
            termStartDate?.toLocalDate()?.atStartOfDay(
                DateUtils.sydneyZoneId)?.plusDays(1)
        } catch (e: DateTimeParseException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    private fun parseDate(yyyyMMdd: String?, zoneId: ZoneId = DateUtils.sydneyZoneId): ZonedDateTime? {
         return try{
             if (s_2.B0( yyyyMMdd?: "")) {
                null
            }
            else{
                 // Only the exact yyyy-MM-dd shape parses; any other text throws
                 // DateTimeParseException and yields null.
                 LocalDate.parse( yyyyMMdd, DateTimeFormatter.ofPattern("yyyy-MM-dd")).atStartOfDay( zoneId)
            }
         }catch (e: DateTimeParseException) {
             null
         }catch (e: IllegalArgumentException) {
             null
         }
    }

    private fun createFormatter(): DateTimeFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy, h:mma", Locale.ENGLISH)

    /**
     * The return null inside the inline let exits buildGracePeriod itself, so no partial period is
     * built when either bound can't be computed; startDate keeps the caller's original text.
     */
    fun buildGracePeriod(startDate: String?): InstructionsGracePeriod? = startDate?.let{parseDate(it)?.let{
        InstructionsGracePeriod(
            startDate = startDate,
            from = plusOneDay(it) ?: return null,
            to = plusSevenDays(it) ?: return null
        )
    }}

    fun isAccountInGracePeriod(
        account: Account,
        today: ZonedDateTime = ZonedDateTime.now(DateUtils.sydneyZoneId)): Boolean{
        return isWithinGracePeriod(account.openDate, account.term?.startDate, today)
    }


    fun isWithinGracePeriod(
        termOpenDate: String?,
        termStartDate: String?,
        today: ZonedDateTime
    ): Boolean {
        //Both dates are required
        if (termOpenDate == null || s_2.B0(termOpenDate) || termStartDate == null || s_2.B0(termStartDate)) {
            return false
        }
        //If opening and start date are same, account is not inside a grace period
        if (termOpenDate == termStartDate){
            return false
        }

        val gracePeriod = buildGracePeriod(termStartDate) ?: return false
        // Both ends are inclusive. For start day D, today qualifies from 00:00 on D+1 to exactly
        // 00:00 on D+7, so the start day itself and the rest of D+7 fall outside. ZonedDateTime
        // ordering compares the instant first.
        return today >= gracePeriod.from && today <= gracePeriod.to
    }


}

/*
 * Checks the text ContextResourceProvider builds from the app's string resources for a payment
 * mandate: its schedule, its amount range and its duration. describeSchedule takes a frequency, an
 * optional day or point in the period, and an optional count. The cases show it naming the day,
 * using the count, and falling back to "Unknown frequency" for combinations it does not accept.
 */
package app.util3

import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.repository.payto.model.PaymentMandate.Frequency
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.Duration
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaymentMandateTextTest {

    private val text = ContextResourceProvider(ApplicationProvider.getApplicationContext())

    @Test
    fun scheduleNamesTheDayOrFallsBackToInvalid() {
        // Day 99 for a monthly schedule is read as the last day, not rejected.
        assertEquals("Monthly on the last day", text.describeSchedule(Frequency.MONTHLY, 99, null))
        assertEquals("Monthly on the 15th", text.describeSchedule(Frequency.MONTHLY, 15, null))
        // Days 8..14 of a fortnight name the same weekdays as 1..7.
        assertEquals("Fortnightly on Wednesday", text.describeSchedule(Frequency.FORTNIGHTLY, 10, null))
        // Weekly with only a count gives the number of payments a week.
        assertEquals("2 payments a week", text.describeSchedule(Frequency.WEEKLY, null, 2))
        assertEquals("As needed", text.describeSchedule(Frequency.ADHOC, null, null))
        // Out of range, or both a point in time and a count: invalid.
        assertEquals("Unknown frequency", text.describeSchedule(Frequency.QUARTERLY, 4, null))
        assertEquals("Unknown frequency", text.describeSchedule(Frequency.MONTHLY, 15, 2))
    }

    @Test
    fun amountRangeNamesWhatIsSet() {
        // Both bounds give the minimum, then "up to" the maximum; with only a maximum just the "up
        // to" part is shown; with neither the text is "not set".
        assertEquals("$10.00, up to $50.00", text.formatAmountRange(BigDecimal.TEN, BigDecimal(50)))
        assertEquals("up to $50.00", text.formatAmountRange(null, BigDecimal(50)))
        assertEquals("not set", text.formatAmountRange(null, null))
    }

    @Test
    fun durationShowsTheTwoLargestUnits() {
        // 51×60+20 = 3080 minutes, which is 2 days 3 hours 20 minutes; only the two largest units
        // are kept, so the 20 minutes are dropped.
        assertEquals("2 days 3 hours", text.describeDuration(Duration.ofMinutes(51 * 60 + 20)))
        assertEquals("1 hour 30 min", text.describeDuration(Duration.ofMinutes(90)))
        // A negative duration shows as zero minutes.
        assertEquals("0 min", text.describeDuration(Duration.ofMinutes(-5)))
    }
}

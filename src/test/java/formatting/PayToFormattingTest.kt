/*
 * Checks formatAmount and formatDuration against the app's string resources, read through a
 * ContextResourceProvider over a plain Application. formatAmount returns text that must still be
 * resolved against a context, while formatDuration returns a string.
 */
package formatting

import androidx.test.core.app.ApplicationProvider
import app.util3.ContextResourceProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.Duration
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PayToFormattingTest {

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val resources = ContextResourceProvider(context)

    @Test
    fun amountFallsBackToTheMaximumThenToVaries() {
        // With the amount null, a maximum of 120.45 is shown as an upper bound; with both null,
        // the fixed varies text is shown.
        assertEquals("Up to \$120.45", formatAmount(resources, null, BigDecimal("120.45")).resolveText(context).toString())
        assertEquals("Amount varies", formatAmount(resources, null, null).resolveText(context).toString())
    }

    @Test
    fun durationUsesItsLargestWholeUnit() {
        // 49 hours is 2 whole days, the largest unit that fits; 61 minutes gives 1 hour, and the
        // spare minute is dropped.
        assertEquals("2 days", formatDuration(resources, Duration.ofHours(49)))
        assertEquals("1 hour", formatDuration(resources, Duration.ofMinutes(61)))
        // A negative duration gives zero minutes rather than a negative count.
        assertEquals("0 minutes", formatDuration(resources, Duration.ofMinutes(-5)))
    }
}

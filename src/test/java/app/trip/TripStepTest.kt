/*
 * Checks TripStep's requiresInput flag and its title and subtitle lookups, resolved against the
 * resources of a plain Application context. The tests compare resolved strings with each other
 * rather than with fixed text, so they fix which steps share a title or subtitle, not the wording.
 */
package app.trip

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// MBankingApplication, which the manifest names, comes into the build with the core.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TripStepTest {
    /**
     * Resources of the test application, read once per test instance.
     */
    private val resources = ApplicationProvider.getApplicationContext<Context>().resources

    @Test
    fun onlyTheStepsThatAskSomethingRequireInput() {
        // values() follows declaration order and filter keeps it, so the expected list also fixes
        // the order of these steps.
        val needInput = TripStep.values().filter { it.requiresInput() }

        assertEquals(
            listOf(
                TripStep.SELECT_COUNTRY,
                TripStep.CANT_SET_UP,
                TripStep.DATE_FROM,
                TripStep.DATE_TO,
                TripStep.SELECT_CARDS,
                TripStep.SELECT_CONTACT_DETAILS,
            ),
            needInput
        )
        assertFalse(TripStep.CALL_US.requiresInput())
        assertTrue(TripStep.CANT_SET_UP.requiresInput())
    }

    @Test
    fun detailStepsShareOneTitle() {
        // The country, both date and card steps resolve to one title, while contact details gets
        // its own.
        val title = TripStep.SELECT_COUNTRY.getTitle(resources)

        assertEquals(title, TripStep.DATE_FROM.getTitle(resources))
        assertEquals(title, TripStep.DATE_TO.getTitle(resources))
        assertEquals(title, TripStep.SELECT_CARDS.getTitle(resources))
        assertTrue(title != TripStep.SELECT_CONTACT_DETAILS.getTitle(resources))
    }

    @Test
    fun finishedReusesTheCallUsTitleAndTheSummarySubtitle() {
        // FINISHED takes its title from CALL_US and its subtitle from SUMMARY, and its title still
        // differs from SUMMARY's.
        assertEquals(TripStep.CALL_US.getTitle(resources), TripStep.FINISHED.getTitle(resources))
        assertEquals(TripStep.SUMMARY.getSubtitle(resources), TripStep.FINISHED.getSubtitle(resources))
        assertTrue(TripStep.SUMMARY.getTitle(resources) != TripStep.FINISHED.getTitle(resources))
    }
}

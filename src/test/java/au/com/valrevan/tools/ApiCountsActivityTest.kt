package au.com.valrevan.tools

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.composeTexts
import au.com.valrevan.idleMainLooperUntil
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The API counts screen (a developer tool that no screen opens: the manifest declares it) lists each row of the newest
 * API counter log in the app's files, one "column: value" line each.
 */
@RunWith(RobolectricTestRunner::class)
class ApiCountsActivityTest {

    @Test
    fun listsTheNewestCounterLog() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        File(app.filesDir, "ApiCounterLog_20261219.csv").writeText("Api,Count\ngetKiwiRates,3\n")

        val activity = Robolectric.buildActivity(ApiCountsActivity::class.java, Intent(app, ApiCountsActivity::class.java)).setup().get()
        idleMainLooperUntil { "Api: getKiwiRates" in composeTexts(activity) }

        val texts = composeTexts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Api: getKiwiRates", "Count: 3")))
    }
}

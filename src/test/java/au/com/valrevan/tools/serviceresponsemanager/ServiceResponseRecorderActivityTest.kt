package au.com.valrevan.tools.serviceresponsemanager

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.composeTexts
import au.com.valrevan.idleMainLooperUntil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The service response recorder (a developer tool that no screen opens: the manifest declares it) shows its screen. */
@RunWith(RobolectricTestRunner::class)
class ServiceResponseRecorderActivityTest {

    @Test
    fun showsTheRecorder() {
        val app = ApplicationProvider.getApplicationContext<Application>()

        val activity = Robolectric.buildActivity(ServiceResponseRecorderActivity::class.java, Intent(app, ServiceResponseRecorderActivity::class.java)).setup().get()
        idleMainLooperUntil { composeTexts(activity).contains("Record responses") }

        val texts = composeTexts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Service Response Recorder", "Record responses", "Create", "Import", "Archive")))
    }
}

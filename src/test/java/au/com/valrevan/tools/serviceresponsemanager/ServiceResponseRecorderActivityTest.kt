/*
 * Each test builds one activity with Robolectric, idles the main looper until the Compose text it
 * waits for appears, then checks texts, the next started intent or a written file. The logs test
 * writes a request log JSON into the active group's folder under the recorder root, so the logs
 * screen has something to read without any recording taking place. The viewer test writes a
 * response file under the external files directory and checks that the edited text is written back
 * to that same file.
 */
package au.com.valrevan.tools.serviceresponsemanager

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.clickComposeText
import au.com.valrevan.composeTexts
import au.com.valrevan.enterText
import au.com.valrevan.idleMainLooperUntil
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import response.recording.RecorderConfig

/**
 * The service response recorder (a developer tool that no screen opens: the manifest declares it) shows its screen;
 * its request logs, opened as its logs action opens them, list a recorded call and open its response in the response
 * viewer, which saves an edited response.
 */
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

    @Test
    fun requestLogsListTheRecordedCallAndOpenItsResponse() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The relativePath stored in the log entry; the viewer receives it resolved against the
        // external files directory, as the last assertion checks.
        val response = "service-calls/null/default/ChannelApi/getKiwiRates/1.json"
        // Writes the log where the logs screen reads it: the recorder root joined with the active
        // group's path, with the folders created if missing.
        File(RecorderConfig.resolveRootPath(app), RecorderConfig.buildPath(RecorderConfig.activeGroup)).apply { mkdirs() }
            .resolve("service_request_logs.json").writeText(
                """[{"apiInterfaceName":"ChannelApi","apiMethodName":"getKiwiRates","relativePath":"$response",""" +
                    """"timestamp":"2026-12-19T10:00:00+11:00","httpMethod":"GET","httpStatus":200,"apiPath":"v1/kiwi/rates"}]"""
            )

        val activity = Robolectric.buildActivity(ServiceRequestLogsActivity::class.java, ServiceRequestLogsActivity.createIntent(app)).setup().get()
        idleMainLooperUntil { "1.json" in composeTexts(activity) }
        assertTrue(composeTexts(activity).toString(), "GET 200" in composeTexts(activity))
        clickComposeText(activity, "VIEW")

        // Tapping VIEW starts the viewer as a new activity, so the test reads the intent
        // Robolectric recorded instead of looking for on-screen text.
        val viewer = shadowOf(activity).nextStartedActivity
        assertEquals(DorriNoActivity::class.java.name, viewer.component!!.className)
        assertEquals(File(app.getExternalFilesDir(null), response).absolutePath, viewer.getStringExtra("response_path"))
    }

    @Test
    fun theResponseViewerSavesAnEditedResponse() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val file = File(app.getExternalFilesDir(null), "service-calls/null/default/ChannelApi/getKiwiRates/1.json")
            .apply { parentFile!!.mkdirs(); writeText("""{"rate":"0.61"}""") }

        val activity = Robolectric.buildActivity(DorriNoActivity::class.java, DorriNoActivity.createIntent(app, file.absolutePath)).setup().get()
        idleMainLooperUntil { """{"rate":"0.61"}""" in composeTexts(activity) }
        clickComposeText(activity, "Edit")
        enterText(activity, """{"rate":"0.64"}""")
        clickComposeText(activity, "Save")

        assertEquals("""{"rate":"0.64"}""", file.readText())
        // Result code 1 equals Activity.RESULT_FIRST_USER, which the viewer is expected to set
        // once the save has been written.
        assertEquals(1, shadowOf(activity).resultCode)
    }
}

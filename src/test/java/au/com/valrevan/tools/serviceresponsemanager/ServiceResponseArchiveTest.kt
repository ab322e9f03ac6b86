/*
 * Round-trips service response groups through a zip archive. exportSelectedGroups writes two group
 * folders to a content Uri, and buildGroupArchive reads the same bytes back into a fresh root. The
 * shadow content resolver serves that Uri: an output stream is registered before the export, and
 * an input stream over the written bytes before the import. The import is told that one group
 * already exists, so only the other group is written and the existing one is reported as a
 * conflict.
 */
package au.com.valrevan.tools.serviceresponsemanager

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServiceResponseArchiveTest {

    @get:Rule
    val temp = TemporaryFolder()

    @Test
    fun importsTheArchivedGroupsThatAreNotThereYet() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val source = temp.newFolder("source")
        // login holds a nested API path and payments holds a single flat file, so the archive has
        // to carry both deep and shallow folders.
        File(source, "login/OAuthAPI/token").mkdirs()
        File(source, "login/OAuthAPI/token/response.json").writeText("{\"ok\":true}")
        File(source, "payments").mkdirs()
        File(source, "payments/list.json").writeText("[]")
        // The archive document the user picks: what is written to it is read back from it.
        val zipUri = Uri.parse("content://documents/archive.zip")
        val written = ByteArrayOutputStream()
        shadowOf(context.contentResolver).registerOutputStream(zipUri, written)

        assertTrue(exportSelectedGroups(context, source, zipUri, setOf("login", "payments")))

        // The export has already filled written by this point; the import can read only bytes
        // registered after the export.
        shadowOf(context.contentResolver).registerInputStream(zipUri, ByteArrayInputStream(written.toByteArray()))
        val root = temp.newFolder("root")
        val result = buildGroupArchive(
            context, zipUri, "mbanking",
            selected = setOf("login", "payments"), existingGroups = setOf("payments"),
            customRootPath = root.absolutePath,
        )

        assertEquals(listOf("login"), result.importedGroups)
        assertEquals(listOf("payments"), result.conflictingGroups)
        // Imported files land under service-calls/mbanking/<group> inside the custom root and keep
        // the group's inner path.
        assertEquals(
            "{\"ok\":true}",
            File(root, "service-calls/mbanking/login/OAuthAPI/token/response.json").readText(),
        )
    }
}

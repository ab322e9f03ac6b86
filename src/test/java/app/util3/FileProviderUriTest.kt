/*
 * Checks under Robolectric the Intent.fileProviderUri extension. For an application and an id it
 * returns a content URI whose authority is the id followed by ".provider". It maps a file in
 * cacheDir to a path under "/cache", and it adds the read-grant flag to the intent it is called
 * on.
 */
package app.util3

import android.app.Application
import android.content.Intent
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The attachment, receipt and photo screens hand their files on through the manifest's FileProvider.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileProviderUriTest {

    private val application = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun capturedPhotoAndDownloadedAttachmentGetContentUrisWithGrants() {
        // The photo is a real temp file in the app's external Pictures directory. The attachment
        // is only a path in cacheDir; the file is never created.
        val photo = File.createTempFile("JPEG_", ".jpg", application.getExternalFilesDir(Environment.DIRECTORY_PICTURES))
        val attachment = File(application.cacheDir, "statement.pdf")
        val intent = Intent()

        val photoUri = intent.fileProviderUri(application, "au.com.valrevan.banking", photo)
        val attachmentUri = intent.fileProviderUri(application, "au.com.valrevan.banking", attachment)

        assertEquals("content", photoUri.scheme)
        assertEquals("au.com.valrevan.banking.provider", photoUri.authority)
        assertEquals("/cache/statement.pdf", attachmentUri.path)
        // Both calls went through this one intent, so the flag checked here was set on it by
        // fileProviderUri.
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }
}

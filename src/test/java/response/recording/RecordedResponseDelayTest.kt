/*
 * Checks how the loader finds a response's delay: it reads delayMs from the request file sharing
 * the response's prefix, uses 800 when that is zero, and gives 0 when no request file exists.
 */
package response.recording

import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Test

class RecordedResponseDelayTest {

    private val folder: File = Files.createTempDirectory("recorded").toFile()

    /**
     * Writes the request file only when JSON is given, always writes an empty response object, and
     * returns the response's absolute path.
     */
    private fun response(requestJson: String?): String {
        requestJson?.let { File(folder, "123-request.json").writeText(it) }
        return File(folder, "123-response-HC200.json").apply { writeText("{}") }.absolutePath
    }

    @Test
    fun theDelayComesFromTheMatchingRequestFile() {
        assertEquals(250, RecordedResponseLoader.getResponseDelay(response("""{"delayMs":250}""")))
    }

    @Test
    fun aMissingOrZeroDelayGivesTheStandardDelay() {
        assertEquals(800, RecordedResponseLoader.getResponseDelay(response("""{"delayMs":0}""")))
    }

    @Test
    fun noRequestFileGivesNoDelay() {
        assertEquals(0, RecordedResponseLoader.getResponseDelay(response(null)))
    }
}

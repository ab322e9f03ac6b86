/*
 * Tests how MockAssetManager chooses and decodes a mock reply file for an API path. An in-memory
 * AssetReader throws FileNotFoundException for any path it does not hold, so a test fails if the
 * manager asks for a different name. One case shows a suffix placed before the default file's
 * extension. The other shows an error-named file passed to the ErrorConverter, with the status
 * code taken from its name.
 */
package app.resources2

import filetransfer.FileProgress
import io.reactivex.Observable
import java.io.FileNotFoundException
import java.io.InputStream
import org.junit.Assert.assertEquals
import org.junit.Test
import serialization2.GsonSerializer

class MockAssetManagerTest {

    private class Reply(val code: String? = null)

    /** Assets held in memory, by path. */
    private class MemoryAssets(private val files: Map<String, String>) : AssetReader {
        val reads = mutableListOf<String>()
        override fun read(fileName: String, allowDefaultBackUp: Boolean): String {
            reads += fileName
            // An unknown path throws rather than returning an empty body, so a wrong file name
            // surfaces as an error.
            return files[fileName] ?: throw FileNotFoundException(fileName)
        }
        override fun listFiles(folderPath: String?): Array<String>? = null
        override fun parseStream(inputStream: InputStream, fileName: String): Observable<FileProgress> =
            Observable.empty()
        override fun readBytes(fileName: String, allowDefaultBackUp: Boolean): ByteArray =
            read(fileName, allowDefaultBackUp).toByteArray()
        override fun exists2(filePath: String): Boolean = false
    }

    /**
     * Only the asset reader, the default file name and the converter vary; the other arguments
     * stay fixed at null, 0 and empty maps.
     */
    private fun manager(assets: AssetReader, defaultFileName: String, converter: ErrorConverter = DefaultErrorConverter()) =
        MockAssetManager(GsonSerializer(), assets, null, defaultFileName, 0, mapOf(), mapOf(), converter, null)

    @Test
    fun aSuffixWithoutAFileNameIsAddedBeforeTheDefaultsExtension() {
        // With default.json as the default and the suffix _v2, the manager reads the path plus
        // default_v2.json, with the suffix placed before .json.
        val assets = MemoryAssets(mapOf("Api/call/default_v2.json" to """{"code":"v2"}"""))

        val reply = manager(assets, "default.json").loadSingle(Reply::class.java, "Api/call", "_v2").blockingGet()

        assertEquals("v2", reply.code)
    }

    @Test
    fun anErrorFileIsConvertedWithTheStatusInItsName() {
        val assets = MemoryAssets(mapOf("Api/call/error_404_missing.json" to """{"error":"gone"}"""))
        var status = -1
        val converter = object : ErrorConverter {
            override fun convert(body: String, httpStatusCode: Int, cause: Throwable?, url: String?): Throwable {
                status = httpStatusCode
                return IllegalStateException(body)
            }
        }

        // The default name error_404_missing.json makes the call fail. The converter gets the file
        // body and the status 404 parsed from the name, and the Single errors with the Throwable
        // the converter returns.
        val error = manager(assets, "error_404_missing.json", converter)
            .loadSingle(Reply::class.java, "Api/call").test().errors().single()

        assertEquals(404, status)
        assertEquals("""{"error":"gone"}""", error.message)
    }
}

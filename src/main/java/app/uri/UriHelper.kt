/*
 * Reads a display name or byte size for a Uri. Content URIs go through the ContentResolver, while
 * file URIs go through the file system. Any failure is logged under one tag and reported as null
 * instead of being thrown.
 */
package app.uri

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.io.InputStream
import logging.Logger2

object UriHelper {

    private const val TAG = "UriHelper"

    @JvmStatic
    fun getDisplayName(uri: Uri?, contentResolver: ContentResolver): String? {
        if (uri == null) {
            return null
        }

        var result: String?
        val uriString = uri.toString()
        val myFile = File(uriString)
        if (uriString.startsWith("content://")) {
            var cursor: Cursor? = null

            try {
                cursor = contentResolver.query(uri, null, null, null, null)
                // An empty or null cursor falls through to the final null without logging
                // anything.
                if (cursor != null && cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    // A missing DISPLAY_NAME column throws here, and the catch below turns it into
                    // a logged null.
                    if (columnIndex < 0) throw IndexOutOfBoundsException("The index have to be >= 0: $columnIndex")

                    result = cursor.getString(columnIndex)
                    return result
                }
            } catch (e: Exception) {
                Logger2.tag(TAG).error(e, "Error while fetching file display name")
            } finally {
                // Runs on every path, including the early return above, so the cursor is always
                // released.
                if (cursor != null) cursor.close()
            }

        } else if (uriString.startsWith("file://")) {
            result = myFile.name
            return result
        }

        // Any other scheme, such as http, also ends here with null.
        return null
    }

    @JvmStatic
    fun getFileSize(uri: Uri, contentResolver: ContentResolver): Long? {
        val fileSize = if (uri.scheme == "content") {

            try {
                // A null stream becomes an exception, so it is logged like any other failure and
                // yields null. The size is counted by reading the stream to its end.
                contentResolver.openInputStream(uri)?.use { countBytes(it) }
                    ?: throw Exception("fileInputStream null")
            } catch (e: Exception) {
                Logger2.tag(TAG).error(e, "Error while fetching file size")
                null
            }

        } else {
            val path = uri.path
            try {
                // A null path makes the !! throw, which is logged and yields null; a path to a
                // missing file yields 0 instead, because File.length returns 0 then.
                File(path!!).length()
            } catch (e: Exception) {
                Logger2.tag(TAG).error(e, "Error while fetching file size")
                null
            }
        }
        return fileSize
    }

    /**
     * Reads in 8192-byte chunks until read returns -1, so 20000 bytes add up as 8192 + 8192 +
     * 3616. The stream is left open here, and the caller's use block closes it.
     */
    private fun countBytes(stream: InputStream): Long {
        val buffer = ByteArray(8192)
        var total = 0L
        var read = stream.read(buffer)
        while (read >= 0) {
            total += read
            read = stream.read(buffer)
        }
        return total
    }
}

/*
 * Reads text, bytes and folder listings from the app's packaged assets, always prefixing paths
 * with the fixed directory mDirectory. read and readBytes share one fallback rule: when opening or
 * reading a file fails, they log the error and retry once with default.json in the file's first
 * path segment. They throw FileNotFoundException when that retry also fails or when fallback is
 * turned off. listFiles returns the asset listing of mDirectory itself or of a subfolder below it.
 */
package app.resources2

import android.content.Context
import filetransfer.FileProgress
import io.reactivex.Observable
import logging.Logger
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

class FileAssetManager(private val mContext: Context, private val mDirectory: String) : AssetReader {

    @Throws(FileNotFoundException::class)
    override fun read(fileName: String, allowDefaultBackUp: Boolean): String {
        var reader: InputStreamReader? = null
        return try {
            val buffer = CharArray(BUFFER_SIZE)
            val sb = StringBuilder()
            // Asset paths are always relative to mDirectory, e.g. "main/a.json" opens
            // "<mDirectory>/main/a.json".
            reader = InputStreamReader(mContext.assets.open("$mDirectory/$fileName"), charset)
            var bytesRead: Int
            // A negative count marks end of stream; each chunk of up to BUFFER_SIZE chars is
            // appended.
            while ((reader.read(buffer, 0, BUFFER_SIZE).also { bytesRead = it }) >= 0) {
                sb.appendRange(buffer, 0, bytesRead)
            }
            sb.toString()
        } catch (ex: Exception) {
            Logger.tag(TAG).error(ex)
            // Fallback stops when it is disabled or the file is already a default, so the
            // recursion ends after one retry.
            if (!allowDefaultBackUp || fileName.endsWith("default.json")) {
                throw FileNotFoundException("Can not find file '$mDirectory / $fileName'")
            } else {
                // For "main/external/a.json", indexOf('/') is 4, so the prefix is "main/" and the
                // retry reads "main/default.json"; with no slash the retry reads default.json
                // directly under mDirectory.
                val subString = fileName.substring(0, fileName.indexOf('/') + 1)
                read("${subString}default.json", false)
            }
        } finally {
            // Closes the reader on success, on the fallback path and on the thrown error alike.
            if (reader != null) {
                try {
                    reader.close()
                } catch (e: IOException) {
                    // close failures are ignored
                }
            }
        }
    }

    override fun listFiles(folderPath: String?): Array<String>? {
        return try {
            val assetManager = mContext.assets
            var fullPath = mDirectory
            // A null or empty folderPath lists mDirectory itself.
            if (folderPath != null && folderPath.isNotEmpty()) {
                fullPath += "/$folderPath"
            }
            assetManager.list(fullPath)
        } catch (e: IOException) {
            // IOException is rethrown unchecked, so callers get an exception rather than null.
            throw RuntimeException(e)
        }
    }


    override fun parseStream(inputStream: InputStream, fileName: String): Observable<FileProgress> {
        //todo: implement this
        return Observable.error(FileNotFoundException("Not implemented yet!"))
    }

    @Throws(FileNotFoundException::class)
    override fun readBytes(fileName: String, allowDefaultBackUp: Boolean): ByteArray {
        return try {
            val inputStream = mContext.assets.open("$mDirectory/$fileName")
            // use closes the stream even when reading fails.
            inputStream.use { it.readBytes() }
        } catch (ex: Exception) {
            Logger.tag(TAG).error(ex)
            if (!allowDefaultBackUp || fileName.endsWith("default.json")) {
                throw FileNotFoundException("Can not find file '$mDirectory / $fileName'")
            } else {
                val subString = fileName.substring(0, fileName.indexOf('/') + 1)
                readBytes("${subString}default.json", false)
            }
        }
    }

    override fun exists2(filePath: String): Boolean {
        throw UnsupportedOperationException("Not supported!")
    }


    companion object {
        private val TAG = "FileAssetManager"
        private val charset = Charset.forName("UTF-8")
        private const val BUFFER_SIZE = 2048
    }

}

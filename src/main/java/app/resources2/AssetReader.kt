package app.resources2

import filetransfer.FileProgress
import io.reactivex.Observable
import java.io.FileNotFoundException
import java.io.InputStream

interface AssetReader {

    /**
     * FileNotFoundException means neither the file nor any fallback it allows could be read.
     */
    @Throws(FileNotFoundException::class)
    fun read(fileName: String, allowDefaultBackUp: Boolean = true): String

    /**
     * List all files in the specified folder
     * @param folderPath The path to the folder relative to the asset directory,
     * e.g., 'main/external'
     * @return An array of file names in the specified folder
     */
    fun listFiles(folderPath: String?): Array<String>?


    fun parseStream(inputStream: InputStream, fileName: String): Observable<FileProgress>

    /**
     * This follows the same fallback contract as read, but returns raw bytes.
     */
    @Throws(FileNotFoundException::class)
    fun readBytes(fileName: String, allowDefaultBackUp: Boolean = true): ByteArray

    fun exists2(filePath: String): Boolean
}

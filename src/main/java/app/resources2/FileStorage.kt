/*
 * Stores and reads files under a root folder whose path is supplied by a lambda, which is asked
 * again each time `rootFolder` is read and is created on demand. Text and byte reads can fall back
 * to a `default.json` in the same subfolder when the requested file cannot be read. `parseStream`
 * copies an input stream into a new file under a name made unique by `uniqueFileName` and
 * `nextCopyName`, reporting `FileProgress` events through an RxJava `Observable`. Every write and
 * progress call checks that the emitter is not disposed first.
 */
package app.resources2

import app.core.ApiException2
import filetransfer.FileProgress
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit
import kotlin.math.min
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

open class FileStorage constructor(private val folderPath: () -> String?) :
    AssetReader {

    @Throws(FileNotFoundException::class)
    override fun read(fileName: String, allowDefaultBackUp: Boolean): String {
        val returnString = StringBuilder()
        try {
            // Any failure below, whether the path is missing or the file cannot be decoded, falls
            // into the catch. Lines are appended with no separator, so line breaks are dropped
            // from the result.
            val file = "${rootFolder}/$fileName"
            val inputStream = FileInputStream(file)
            val inputStreamReader = InputStreamReader(inputStream, "UTF-8")
            val reader = BufferedReader(inputStreamReader)

            reader.forEachLine {
                returnString.append(it)
            }
        } catch (e: Exception) {
            /**
             * The folder's default.json is read instead if the file is not found and [allowDefaultBackUp] is true.
             */
            if (allowDefaultBackUp && !fileName.endsWith("default.json")) {
                // The folder part keeps its trailing slash: "images/logo.json" becomes "images/",
                // and a name with no slash gives index 0, so the fallback is the root
                // "default.json".
                val rootResourcePath = fileName.substring(0,fileName.lastIndexOf('/')+1)
                // The fallback call passes false, so at most one fallback is tried before the
                // exception is thrown.
                return read("${rootResourcePath}default.json", false)
            }

            throw FileNotFoundException("Can not find file '${folderPath.invoke()} / $fileName'")
        }
        return returnString.toString()
    }

    @Throws(FileNotFoundException::class)
    override fun readBytes(
        fileName: String,
        allowDefaultBackUp: Boolean
    ): ByteArray {
        try {
            val file = "${rootFolder}/$fileName"
            FileInputStream(file).use { inputStream ->
                return inputStream.readBytes()
            }
        } catch (e: Exception) {
            Xx.a_2.a.e(e)
        }

        // The file is read only once. Reaching this point means that read failed, so the same
        // one-level `default.json` fallback as in `read` is applied.
        if (allowDefaultBackUp && !fileName.endsWith("default.json")) {
            val rootResourcePath = fileName.substring(0,fileName.lastIndexOf('/')+1)
            return readBytes("${rootResourcePath}default.json", false)
        } else {
            throw FileNotFoundException("Can not find file '$folderPath / $fileName'")
        }
    }

    override fun listFiles(folderPath: String?): Array<String>? {
        val resourcesRootFolder = rootFolder
        // A null or empty `folderPath` lists the root itself. Otherwise the subfolder is appended
        // after a slash. A missing folder is created, so the listing comes back empty rather than
        // failing.
        val file: File = File(resourcesRootFolder + (folderPath?.let { if (it?.isNotEmpty()==true) "/$it" else "" } ?: ""))
        if (!file.exists()) {
            file.mkdirs()
        }
        return file.list()
    }

    /**
     * Deletes the file at the given path and returns whether it was removed. A directory is
     * rejected with an exception before any delete is tried.
     */
    override fun exists2(filePath: String): Boolean {
        val file = File(filePath)
        if (file.isDirectory) {
            throw UnsupportedOperationException("Can only delete files")
        }
        return file.delete()
    }

    @Throws(FileNotFoundException::class)
    override fun parseStream(
        inputStream: InputStream,
        fileName: String
    ): Observable<FileProgress> {
        // `debounce` keeps only the latest of closely spaced progress events. Events spaced closer
        // than 10 ms are dropped, except the last one before completion.
        return Observable.create<FileProgress> { writeStream(fileName, inputStream, it) }
            .debounce(10, TimeUnit.MILLISECONDS)
    }

    /**
     * @param fileName is the name of the file including extension
     */
    private fun writeStream(fileName: String, inputStream: InputStream, emitter: ObservableEmitter<FileProgress>){
        val unique = uniqueFileName(fileName)
        val f = File("$rootFolder/$unique")
        // The chosen name should already be free, so this only triggers if the file appeared after
        // `uniqueFileName` checked it.
        if (f.exists() && !emitter.isDisposed){
            emitter.onError(FileNotFoundException("File already exists"))
            return
        }
        try {
            FileOutputStream(f).use { output ->
                val buffer = ByteArray(1024)
                var len: Int = 0
                // `available()` is used as the expected total size. If it returns 0, the division
                // gives Infinity, and `min` caps it at 100.
                val mbs = inputStream.available()
                var progress = 0f
                while (inputStream.read(buffer).also { len = it } != -1)  {
                    output.write(buffer, 0, len)
                    progress += len
                    // Example: with 3000 bytes read in chunks of 1024, 1024 and 952, the
                    // percentages are about 34.1, 68.3 and 100.
                    val percent = min(100f, progress / mbs * 100f)
                    emitProgress(emitter, rootFolder, unique, percent.toDouble(), 1L)
                }
                output.flush()
                // Status 1 marks in-progress events, and status 2 marks the final 100% event sent
                // after the flush.
                emitProgress(emitter, rootFolder, unique, 100.0, 2L)
                if (!emitter.isDisposed){
                    emitter.onComplete()
                }
            }
        } catch (e: Exception) {
            if (!emitter.isDisposed){
                emitter.onError(e)
            }
        }
    }

    /**
     * Returns false and sends nothing when the subscriber has already disposed.
     */
    private fun emitProgress(emitter: ObservableEmitter<FileProgress>, folder: String, fileName: String, progress: Double, status: Long): Boolean{
        val fileProgress = FileProgress(progress, folder, fileName, status)
        if (!emitter.isDisposed){
            emitter.onNext(fileProgress)
            return true
        }
        return false
    }

    private fun uniqueFileName(fileName: String): String{
        // Tries names until one is free. With "a.txt" and "a(0).txt" both present, it returns
        // "a(1).txt".
        return if (File("$rootFolder/$fileName").exists()) uniqueFileName(nextCopyName(fileName)) else fileName
    }

    val rootFolder: String
        get() {
            try {
                // A null path throws here and, like any other failure while creating the folder,
                // is turned into ApiException2.
                val resourcesRootFolder = folderPath.invoke() ?: throw FileNotFoundException()
                val file = File(resourcesRootFolder)
                if (!file.exists()) {
                    file.mkdirs()
                }
                return resourcesRootFolder
            } catch (e: Exception) {
                throw ApiException2("You need an sd card")
            }
        }

    /**
     * Adds a "(0)" counter before the extension, or increments an existing "(n)" counter.
     */
    fun nextCopyName(fileName: String): String{
        // The extension includes its dot. A name with no dot gives an empty extension, so "data"
        // becomes "data(0)".
        val ext = fileName.substringAfterLast(".", "").let { if (it.isNotEmpty()) ".$it" else "" }
        if (fileName.contains("(") && fileName.substring(fileName.indexOf("(")).contains(")")) {
            // A non-integer text between the last "(" and ")" stays part of the name and gets "(0)".
            val previousNumber = fileName.substring(fileName.lastIndexOf("(")+1,fileName.lastIndexOf(")"))
            // Example: "report(3).pdf" reads "3" and returns "report(4).pdf".
            val nextNumber = previousNumber.toIntOrNull()?.plus(1)
            if (nextNumber != null) {
                val name = fileName.substring(0,fileName.lastIndexOf("("))
                return "$name($nextNumber)$ext"
            }
        }
        // Reached when there is no bracket pair or the bracket text is not an integer: "notes.txt"
        // becomes "notes(0).txt".
        val name = fileName.removeSuffix(ext)
        return "$name(0)$ext"
    }

    companion object
}

/*
 * Reports a file transfer's progress, which counts as complete only when its raw status equals 2.
 */
package filetransfer

class FileProgress(val progress: Double, val folderName: String, val fileName: String, private val status: Long) {
    companion object {
        private const val COMPLETE_STATUS = 2L
    }

    val isComplete: Boolean
        get() = status == COMPLETE_STATUS
}

/*
 * Creates a timestamped ZIP document inside a folder picked through a Storage Access Framework
 * tree URI, fills it with exportSelectedGroups, then reports the outcome. The document lookup,
 * creation and export run on whichever dispatcher calls run, while the state update and every
 * Toast are switched to Dispatchers.Main. The exporting state is passed to setArchivingFlag(false)
 * on all three exits: export finished, document not created, or exception.
 */
package au.com.valrevan.tools.serviceresponsemanager

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.widget.Toast
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CreateArchiveCoroutine(
    private val uri: Uri,
    private val context: Context,
    private val file: File,
    private val selectedGroups: MutableState<Set<String>>,
    private val exporting: MutableState<Boolean>
) {
    suspend fun run() {
        try {
           // Get the actual folder from the tree URI
           val folderUri = DocumentsContract.buildDocumentUriUsingTree(
               uri,
               DocumentsContract.getTreeDocumentId(uri)
           )

            // Create ZIP file in the selected directory
            val calendar = SimpleDateFormat(
                "yyyy_MM_dd_HH_mm_ss",
                Locale.US
            )
            // HH is the 24-hour clock, so 2:05:09 pm gives a time part of "14_05_09", and
            // Locale.US keeps the digits ASCII whatever the device locale is. Names only go down
            // to the second.
            val formattedDate = calendar.format(Date())
            val zipFileName = "service-calls-archive-$formattedDate.zip"

            // A null result means the provider made no document and is handled in the else branch
            // below, while a thrown exception goes to the catch block.
            val zipUri = DocumentsContract.createDocument(
                context.contentResolver,
                folderUri,
                "application/zip",
                zipFileName
            )

            if (zipUri != null) {
                // The boolean returned here only chooses which Toast is shown; the flag is reset
                // either way.
                val success = exportSelectedGroups(
                    context, this.file, zipUri,
                    selectedGroups.getGroupSet()
                )

                withContext(Dispatchers.Main) {
                    exporting.setArchivingFlag(false)

                    if (success) {
                        val groupCount = selectedGroups.getGroupSet().size
                        // The count is read again from the state, so 1 gives "1 group", 3 gives "3
                        // groups" and 0 gives "0 groups".
                        val groupText = if (groupCount == 1) "1 group" else "$groupCount groups"
                        Toast.makeText(
                            context,
                            "Successfully created archive: $zipFileName ($groupText)",
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        Toast.makeText(
                            context,
                            "Archive completed with some errors. Check logs for details.",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    exporting.setArchivingFlag(false)
                    Toast.makeText(context, "Failed to create ZIP file", Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: Exception) {
            Xx.a_2.a.f(e, "Error creating archive")
            // As in the other branches, the switch to Main comes before touching state or showing
            // a Toast. A null e.message is printed as "null" by the template.
            withContext(Dispatchers.Main) {
                exporting.setArchivingFlag(false)
                Toast.makeText(context, "Error archiving: ${e.message}", Toast.LENGTH_LONG).show()
            }
        }
    }
}

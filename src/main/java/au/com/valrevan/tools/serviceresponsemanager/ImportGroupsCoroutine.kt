/*
 * Imports the selected groups from an archive URI through buildGroupArchive, passing the current
 * group names so existing ones can be reported as conflicts. Back on the main thread it clears the
 * importing flag and shows one Toast chosen from the ImportResult. Only when something was
 * imported does it reload the group list for name and advance index. Any exception also clears the
 * flag and shows its message.
 */
package au.com.valrevan.tools.serviceresponsemanager

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.dorrino.ImportResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import response.recording.RecordedResponseLoader

class ImportGroupsCoroutine(
    private val context: Context,
    private val uri: Uri,
    private val name: String,
    private val selected: Set<String>,
    private val groupNames: MutableState<List<String>>,
    private val pendingResult: MutableState<String?>,
    private val importing: MutableState<Boolean>,
    private val index: MutableState<Int>
) {
    suspend fun run() {
      try {
          // Snapshot of the names known before the import, used to detect clashes.
          val groupsToCheck: Set<String> = groupNames.getGroupNames().toSet()
          val result: ImportResult = buildGroupArchive(
              context, uri, name, selected, groupsToCheck,
              pendingResult.getStateString()
          )
          withContext(Dispatchers.Main) {
              importing.setBooleanFlag(false)
              // Conflicts take priority even when some groups were imported: conflicts [a, b] with
              // 1 import gives "Skipped existing groups: a, b. Imported 1 new groups."
              if (result.conflictingGroups.isNotEmpty()) {
                  val msg = "Skipped existing groups: " + result.conflictingGroups.joinToString(", ") + ". " +
                          "Imported ${result.importedGroups.size} new groups."
                  Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
              } else if (result.importedGroups.isNotEmpty()) {
                  val msg = "Successfully imported ${result.importedGroups.size} groups"
                  Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
              } else {
                  // Reached when both lists are empty.
                  val msg = "No groups imported. All selected groups already exist."
                  Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
              }


              if (result.importedGroups.isNotEmpty()) {
                  groupNames.setGroupNames(RecordedResponseLoader.getGroups(context, name))


                  // The new value is derived from the same state's getRootPathChangeCount, so 4
                  // becomes 5.
                  index.setIndexState(index.getRootPathChangeCount() + 1)
              }
          }
      } catch (e: Exception) {
          Xx.a_2.a.f(e, "Error importing groups")
          withContext(Dispatchers.Main) {
              importing.setBooleanFlag(false)
              Toast.makeText(context, "Error importing: ${e.message}", Toast.LENGTH_LONG).show()
          }
      }
    }


}

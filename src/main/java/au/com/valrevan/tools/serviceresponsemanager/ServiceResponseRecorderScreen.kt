/*
 * Runs the developer screen for recorded service responses, keeping all of its state in remembered
 * Compose states read from ResponseRecorderConfig and RecordedResponseLoader when the screen is
 * first composed. Group edits from the dialogs go through attempt, which re-reads the group list
 * from disk after a success and shows a toast on failure. Archiving and importing start from
 * system document pickers and then hand the picked URI, together with the MutableStates they must
 * update, to coroutine objects on Dispatchers.IO. Loading a group as mocks runs on the main
 * thread. A single dialog state picks which dialog the screen shows, if any.
 */
package au.com.valrevan.tools.serviceresponsemanager

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.dorrino.ServiceResponseRecorderComposables
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.L_2
import mock.MockResponseStore
import response.recording.CallRecorder
import response.recording.RecordedResponseLoader
import response.recording.ResponseRecorderConfig
import java.io.File
import java.util.zip.ZipInputStream

/**
 * The service response recorder of the developer tools, for the app of [appKind] ("mbanking",
 * "authenticator"): switches recording on and off, shows where recordings are written (and sets
 * that back to the app's own files), lists the recording groups (the active one marked "* ";
 * tapping a group makes it active), creates, renames and deletes groups, archives chosen groups
 * into a ZIP in a folder picked by the user, imports chosen groups from a picked ZIP, and loads a
 * group's recordings as the mock responses of the APIs they were recorded from.
 * [onBackClicked] is the top bar's back button; [onActivityResult] receives what the service
 * request logs screen, opened from the top bar, hands back.
 */
@Composable
fun ServiceResponseRecorderScreen(
    activity: Context,
    appKind: String,
    onBackClicked: () -> Unit = {},
    onActivityResult: (ActivityResult) -> Unit = {},
) {
    val context = activity
    val scope = rememberCoroutineScope()
    // Read once from the config; after each toggle it is read back from the config rather than
    // taken from the switch, so an enable that is refused leaves the switch off.
    var recording by remember { mutableStateOf(ResponseRecorderConfig.isEnabled()) }
    // Kept as a MutableState rather than a delegate because ImportGroupsCoroutine is given the
    // state itself; null is the value the reset dialog sets.
    val customRootPath: MutableState<String?> = remember { mutableStateOf(ResponseRecorderConfig.customRootPath) }
    // A MutableState so that both reloadGroups and the import coroutine can replace the list; the
    // first read already uses the custom root path.
    val groupNames: MutableState<List<String>> =
        remember { mutableStateOf(RecordedResponseLoader.getGroups(context, appKind, customRootPath.value)) }
    // Mirrors the config's active group and is changed by selecting, renaming and loading as
    // mocks; GroupRow compares each name with it to mark the active row.
    var activeGroup by remember { mutableStateOf(ResponseRecorderConfig.activeGroup) }
    // Moves each time groups on disk change, so the list is read again.
    val changeCount = remember { mutableStateOf(0) }
    // Both flags are set to true on the main thread before their work is launched, and they
    // disable the Import and Archive buttons while true; each flag is handed to its coroutine.
    val importing = remember { mutableStateOf(false) }
    val exporting = remember { mutableStateOf(false) }
    // The ticks of the Archive dialog; they are emptied each time that dialog opens, so a new
    // archive starts with nothing chosen.
    val archiveSelection = remember { mutableStateOf(emptySet<String>()) }
    // One state for every dialog, so choosing a new dialog replaces the one showing and null shows
    // none.
    var dialog by remember { mutableStateOf<RecorderDialog?>(null) }
    // The picked ZIP, kept between the file picker and the Import dialog's confirm.
    var pendingImport by remember { mutableStateOf<Uri?>(null) }
    // Preset to every group found in the picked archive, so the Import dialog opens with all of
    // them ticked.
    var importSelection by remember { mutableStateOf(emptySet<String>()) }

    // Re-reads the group folders under the current custom root path and moves the change count, so
    // the list and anything that watches the count both refresh.
    fun reloadGroups() {
        groupNames.value = RecordedResponseLoader.getGroups(context, appKind, customRootPath.value)
        changeCount.value = changeCount.value + 1
    }

    // Runs a disk action and reloads the list only if the action returns normally; any exception
    // becomes a long toast of its message (or its toString when there is no message), and the list
    // is then not reloaded.
    fun attempt(action: () -> Unit) {
        try {
            action()
            reloadGroups()
        } catch (e: Exception) {
            Toast.makeText(context, e.message ?: e.toString(), Toast.LENGTH_LONG).show()
        }
    }

    // The logs screen's result is passed to onActivityResult unchanged.
    val logsLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        onActivityResult,
    )
    // A cancelled picker gives a null URI, and nothing happens then. The groups folder comes from
    // the resolved root path, and it is worked out on the main thread before the IO coroutine is
    // launched with the chosen groups and the exporting flag.
    val archiveFolderLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocumentTree()) { uri ->
        if (uri != null) {
            exporting.value = true
            val groupsDir = File(ResponseRecorderConfig.resolveRootPath(context), "service-calls/$appKind")
            scope.launch(Dispatchers.IO) {
                CreateArchiveCoroutine(uri, context, groupsDir, archiveSelection, exporting).run()
            }
        }
    }
    // After a pick, the archive is read on the main thread to list its groups, all of which start
    // ticked, and then the Import dialog opens; a cancel does nothing.
    val importFileLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) {
            pendingImport = uri
            importSelection = archivedGroups(context, uri)
            dialog = RecorderDialog.Import
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Service Response Recorder") },
                navigationIcon = { IconButton(onClick = onBackClicked, content = ServiceResponseRecorderComposables.backIcon) },
                actions = {
                    IconButton(
                        onClick = { logsLauncher.launch(ServiceRequestLogsActivity.createIntent(context)) },
                        content = ServiceResponseRecorderComposables.logsTitle,
                    )
                },
            )
        },
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding).padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Record responses", modifier = Modifier.weight(1f))
                Switch(
                    checked = recording,
                    onCheckedChange = { on ->
                        try {
                            // Only an IllegalStateException from enabling or disabling is caught
                            // and shown; the switch then shows whatever state the config reports.
                            if (on) ResponseRecorderConfig.enable(context) else ResponseRecorderConfig.disable(context)
                        } catch (e: IllegalStateException) {
                            Toast.makeText(context, e.message ?: e.toString(), Toast.LENGTH_LONG).show()
                        }
                        recording = ResponseRecorderConfig.isEnabled()
                    },
                )
            }
            // Shows the resolved root path, which is where recordings are written; the reset
            // button appears only while a custom path is set.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(ResponseRecorderConfig.resolveRootPath(context), modifier = Modifier.weight(1f), color = Color(0xFF666666))
                if (customRootPath.value != null) {
                    IconButton(onClick = { dialog = RecorderDialog.ResetRootPath }, content = ServiceResponseRecorderComposables.resetPathIcon)
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(onClick = { dialog = RecorderDialog.Create }, content = ServiceResponseRecorderComposables.createMenuItem)
                // The picker is limited to the "application/zip" MIME type, and the button stays
                // disabled until the running import clears its flag.
                Button(
                    onClick = { importFileLauncher.launch(arrayOf("application/zip")) },
                    enabled = !importing.value,
                    content = ServiceResponseRecorderComposables.importButton,
                )
                // The selection is cleared before the dialog opens, so ticks from an earlier
                // archive are not carried over.
                Button(
                    onClick = { archiveSelection.value = emptySet(); dialog = RecorderDialog.Archive },
                    enabled = !exporting.value,
                    content = ServiceResponseRecorderComposables.archiveButton,
                )
            }
            // Rows are laid out from the current list value and are recomposed whenever
            // reloadGroups or the import coroutine replaces that list.
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                items(groupNames.value) { group ->
                    GroupRow(
                        group = group,
                        active = group == activeGroup,
                        onSelect = {
                            ResponseRecorderConfig.setActiveGroup(context, group)
                            activeGroup = group
                        },
                        onRename = { dialog = RecorderDialog.Rename(group) },
                        onDelete = { dialog = RecorderDialog.Delete(group) },
                        onLoadAsMock = {
                            val groupDir = File(ResponseRecorderConfig.resolveRootPath(context), "service-calls/$appKind/$group")
                            val loaded = L_2()
                            // On the main thread: the loading shows its warnings as toasts.
                            scope.launch {
                                // Failures while loading are caught here and shown as a toast, so
                                // a bad group leaves the screen as it was.
                                try {
                                    // The map of recorded calls is built from the group folder on
                                    // the main thread before the coroutine runs; a missing folder
                                    // gives an empty map.
                                    LoadRecordedMocksCoroutine(context, group, recordedCalls(groupDir), MockResponseStore(context), loaded).run()
                                    // Read back from the config after loading, so the marked row
                                    // matches the group the config now holds as active.
                                    activeGroup = ResponseRecorderConfig.activeGroup
                                    Toast.makeText(context, "Loaded ${loaded.e} mocks from $group", Toast.LENGTH_SHORT).show()
                                } catch (e: Exception) {
                                    Toast.makeText(context, e.message ?: e.toString(), Toast.LENGTH_LONG).show()
                                }
                            }
                        },
                    )
                }
            }
        }
    }

    // Copying the dialog state into a local lets Rename and Delete read their group after the
    // smart cast.
    when (val shown = dialog) {
        null -> Unit
        // The dialog is closed before the attempt, so a failure toast shows with no dialog left
        // open.
        RecorderDialog.Create -> NameDialog(
            label = ServiceResponseRecorderComposables.groupNameLabel,
            confirm = ServiceResponseRecorderComposables.createButton,
            dismiss = ServiceResponseRecorderComposables.cancelButton,
            onConfirm = { name ->
                dialog = null
                attempt { CallRecorder.createGroup(context, appKind, name, customRootPath.value) }
            },
            onDismiss = { dialog = null },
        )
        is RecorderDialog.Rename -> NameDialog(
            label = ServiceResponseRecorderComposables.newGroupNameLabel,
            confirm = ServiceResponseRecorderComposables.renameButton,
            dismiss = ServiceResponseRecorderComposables.cancelTextButton,
            onConfirm = { name ->
                dialog = null
                attempt {
                    // The group is renamed first; if that throws, the active group is left
                    // untouched.
                    CallRecorder.renameGroup(context, appKind, shown.group, name, customRootPath.value)
                    // Moves the active marker to the new name; otherwise the config and the marked
                    // row would still name a folder that no longer exists.
                    if (activeGroup == shown.group) {
                        ResponseRecorderConfig.setActiveGroup(context, name)
                        activeGroup = name
                    }
                }
            },
            onDismiss = { dialog = null },
        )
        is RecorderDialog.Delete -> AlertDialog(
            onDismissRequest = { dialog = null },
            title = ServiceResponseRecorderComposables.deleteGroupButton,
            text = { Text(shown.group) },
            confirmButton = {
                TextButton(
                    onClick = {
                        dialog = null
                        attempt {
                            // The path is built from the resolved root path, and everything inside
                            // the group folder is removed along with the folder itself.
                            val root = ResponseRecorderConfig.resolveRootPath(context)
                            File(root, "service-calls/$appKind/${shown.group}").deleteRecursively()
                        }
                    },
                    content = ServiceResponseRecorderComposables.deleteButton,
                )
            },
            dismissButton = { TextButton(onClick = { dialog = null }, content = ServiceResponseRecorderComposables.cancelDeleteButton) },
        )
        // Clears the custom path in the config and on the screen, then reloads the list from the
        // app's own folder; this runs outside attempt, so its exceptions are not turned into
        // toasts.
        RecorderDialog.ResetRootPath -> AlertDialog(
            onDismissRequest = { dialog = null },
            title = ServiceResponseRecorderComposables.resetRootPathLabel,
            confirmButton = {
                TextButton(
                    onClick = {
                        dialog = null
                        ResponseRecorderConfig.setCustomRootPath(context, null)
                        customRootPath.value = null
                        reloadGroups()
                    },
                    content = ServiceResponseRecorderComposables.resetButton,
                )
            },
            dismissButton = { TextButton(onClick = { dialog = null }, content = ServiceResponseRecorderComposables.cancelResetButton) },
        )
        // Offers the groups currently listed. The folder picker opens with no starting folder, and
        // only when at least one group is ticked.
        RecorderDialog.Archive -> GroupChoiceDialog(
            label = ServiceResponseRecorderComposables.selectArchiveGroupsLabel,
            groups = groupNames.value,
            chosen = archiveSelection.value,
            onChosen = { archiveSelection.value = it },
            selectAll = ServiceResponseRecorderComposables.selectAllButton,
            deselectAll = ServiceResponseRecorderComposables.deselectAllButton,
            confirm = ServiceResponseRecorderComposables.archiveButton,
            dismiss = ServiceResponseRecorderComposables.cancelArchiveButton,
            onConfirm = {
                dialog = null
                if (archiveSelection.value.isNotEmpty()) archiveFolderLauncher.launch(null)
            },
            onDismiss = { dialog = null },
        )
        RecorderDialog.Import -> {
            val uri = pendingImport
            // Keyed on the URI, so the archive is read again only when a different file is picked;
            // a null URI gives an empty list.
            val available = remember(uri) { uri?.let { archivedGroups(context, it).toList() } ?: emptyList() }
            GroupChoiceDialog(
                label = ServiceResponseRecorderComposables.selectImportGroupsLabel,
                groups = available,
                chosen = importSelection,
                onChosen = { importSelection = it },
                selectAll = ServiceResponseRecorderComposables.selectAllImportButton,
                deselectAll = ServiceResponseRecorderComposables.deselectAllImportButton,
                confirm = ServiceResponseRecorderComposables.importButton,
                dismiss = ServiceResponseRecorderComposables.cancelImportButton,
                onConfirm = {
                    dialog = null
                    if (uri != null && importSelection.isNotEmpty()) {
                        // The selection is copied at confirm, so ticks changed later cannot alter
                        // the import that is already running.
                        importing.value = true
                        val chosen = importSelection
                        scope.launch(Dispatchers.IO) {
                            // Receives the list, root path, flag and change count states, so it
                            // can update the screen from the IO thread.
                            ImportGroupsCoroutine(context, uri, appKind, chosen, groupNames, customRootPath, importing, changeCount).run()
                        }
                    }
                },
                onDismiss = { dialog = null },
            )
        }
    }
}

/** The dialogs of the recorder screen; at most one shows at a time. */
private sealed class RecorderDialog {
    /**
     * The Create, ResetRootPath, Archive and Import cases carry no data; Rename and Delete carry
     * the group they act on.
     */
    object Create : RecorderDialog()
    data class Rename(val group: String) : RecorderDialog()
    data class Delete(val group: String) : RecorderDialog()
    object ResetRootPath : RecorderDialog()
    object Archive : RecorderDialog()
    object Import : RecorderDialog()
}

/**
 * The recordings of one group folder: for each API interface folder, each method folder with the
 * names of the files recorded in it.
 */
private fun recordedCalls(groupDir: File): Map<String, Map<String, List<String>>> =
    groupDir.listFiles { file -> file.isDirectory }.orEmpty().sortedBy { it.name }.associate { api ->
        api.name to api.listFiles { file -> file.isDirectory }.orEmpty().sortedBy { it.name }.associate { method ->
            method.name to method.listFiles { file -> file.isFile }.orEmpty().map { it.name }.sorted()
        }
    }

/** The names of the groups in the ZIP archive at [uri]: the first folder of each entry. */
private fun archivedGroups(context: Context, uri: Uri): Set<String> {
    // A linked set keeps groups in the order their first entry appears and drops repeats.
    val groups = linkedSetOf<String>()
    // Any failure while reading is logged, and the groups found up to that point are returned,
    // possibly none.
    try {
        // A null stream from the resolver gives an empty set.
        context.contentResolver.openInputStream(uri)?.use { input ->
            ZipInputStream(input.buffered()).use { zip ->
                var entry = zip.nextEntry
                while (entry != null) {
                    // Entries at the top of the archive with no '/' are skipped. For example,
                    // "a/Api/m/1.json", "b/" and "readme.txt" give {a, b}.
                    if (entry.name.contains('/')) groups += entry.name.substringBefore('/')
                    entry = zip.nextEntry
                }
            }
        }
    } catch (e: Exception) {
        Xx.a_2.a.f(e, "Error reading archive")
    }
    return groups
}

/**
 * One group row: a tap anywhere on the row selects the group, and the trailing menu offers rename,
 * delete and load as mocks, each of which closes the menu before calling its callback.
 */
@Composable
private fun GroupRow(
    group: String,
    active: Boolean,
    onSelect: () -> Unit,
    onRename: () -> Unit,
    onDelete: () -> Unit,
    onLoadAsMock: () -> Unit,
) {
    // Each row keeps its own menu state, so opening one row's menu leaves the others closed.
    var menuShown by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onSelect).padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The active group is marked with a "* " prefix and bold text.
        Text(
            text = if (active) "* $group" else group,
            fontWeight = if (active) FontWeight.Bold else FontWeight.Normal,
            modifier = Modifier.weight(1f),
        )
        Box {
            IconButton(onClick = { menuShown = true }, content = ServiceResponseRecorderComposables.groupMenuIcon)
            DropdownMenu(expanded = menuShown, onDismissRequest = { menuShown = false }) {
                DropdownMenuItem(onClick = { menuShown = false; onRename() }, content = ServiceResponseRecorderComposables.editMenuItem)
                DropdownMenuItem(onClick = { menuShown = false; onDelete() }, content = ServiceResponseRecorderComposables.deleteMenuItem)
                DropdownMenuItem(onClick = { menuShown = false; onLoadAsMock() }, content = ServiceResponseRecorderComposables.loadAsMockMenuItem)
            }
        }
    }
}

/**
 * A text dialog that starts empty each time it is shown. Confirm stays disabled while the text is
 * blank and passes the trimmed name, so "  demo " arrives as "demo".
 */
@Composable
private fun NameDialog(
    label: @Composable () -> Unit,
    confirm: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit,
    dismiss: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    var name by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        text = { OutlinedTextField(value = name, onValueChange = { name = it }, label = label, singleLine = true) },
        confirmButton = { TextButton(onClick = { onConfirm(name.trim()) }, enabled = name.isNotBlank(), content = confirm) },
        dismissButton = { TextButton(onClick = onDismiss, content = dismiss) },
    )
}

/**
 * A checklist dialog that holds no state of its own: the caller owns the chosen set, and each tick
 * or button calls onChosen with a new set. Confirm stays disabled while nothing is chosen.
 */
@Composable
private fun GroupChoiceDialog(
    label: @Composable () -> Unit,
    groups: List<String>,
    chosen: Set<String>,
    onChosen: (Set<String>) -> Unit,
    selectAll: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit,
    deselectAll: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit,
    confirm: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit,
    dismiss: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = label,
        text = {
            Column {
                Row {
                    // Select all chooses exactly the listed groups and drops any chosen name that
                    // is not in the list.
                    TextButton(onClick = { onChosen(groups.toSet()) }, content = selectAll)
                    TextButton(onClick = { onChosen(emptySet()) }, content = deselectAll)
                }
                groups.forEach { group ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(
                            checked = group in chosen,
                            onCheckedChange = { on -> onChosen(if (on) chosen + group else chosen - group) },
                        )
                        Text(group)
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = onConfirm, enabled = chosen.isNotEmpty(), content = confirm) },
        dismissButton = { TextButton(onClick = onDismiss, content = dismiss) },
    )
}

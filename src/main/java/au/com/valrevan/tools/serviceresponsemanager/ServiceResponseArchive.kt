package au.com.valrevan.tools.serviceresponsemanager

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.dorrino.ImportResult
import response.recording.getRootDir
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

/*
 * Archives of recorded response groups. A group is a folder of recorded responses under
 * <root>/service-calls/<app type>/; an archive is a ZIP file whose entries are
 * "<group>/<path inside the group>".
 */

/**
 * Writes the groups named in [groups], each a folder under [groupsDir], into the ZIP document at
 * [zipUri]. Returns true when every group was written; a group that is missing or fails to be
 * read is skipped (and logged), and the result is then false.
 */
fun exportSelectedGroups(context: Context, groupsDir: File, zipUri: Uri, groups: Set<String>): Boolean {
    val output = context.contentResolver.openOutputStream(zipUri) ?: return false
    var allWritten = true
    ZipOutputStream(output.buffered()).use { zip ->
        for (group in groups) {
            val groupDir = File(groupsDir, group)
            if (!groupDir.isDirectory) {
                Xx.a_2.a.f(IllegalStateException("No folder for group $group"), "Error archiving group $group")
                allWritten = false
                continue
            }
            try {
                groupDir.walkTopDown().filter { it.isFile }.forEach { file ->
                    zip.putNextEntry(ZipEntry("$group/" + file.relativeTo(groupDir).invariantSeparatorsPath))
                    file.inputStream().use { it.copyTo(zip) }
                    zip.closeEntry()
                }
            } catch (e: Exception) {
                Xx.a_2.a.f(e, "Error archiving group $group")
                allWritten = false
            }
        }
    }
    return allWritten
}

/**
 * Takes the groups named in [selected] out of the ZIP document at [uri] into the recorder's folder
 * of [appType] (under [customRootPath], or the app's external files when it is null). A group
 * already among [existingGroups] is left as it is and reported as conflicting; the others are
 * written and reported as imported.
 */
fun buildGroupArchive(
    context: Context,
    uri: Uri,
    appType: String,
    selected: Set<String>,
    existingGroups: Set<String>,
    customRootPath: String?,
): ImportResult {
    val root = getRootDir(context, customRootPath)
        ?: throw IllegalStateException("No folder to record service responses in")
    val groupsDir = File(root, "service-calls/$appType")
    val imported = linkedSetOf<String>()
    val conflicting = linkedSetOf<String>()
    val input = context.contentResolver.openInputStream(uri)
        ?: throw IllegalStateException("Cannot open $uri")
    ZipInputStream(input.buffered()).use { zip ->
        var entry = zip.nextEntry
        while (entry != null) {
            val group = entry.name.substringBefore('/')
            if (group in selected && !entry.isDirectory) {
                if (group in existingGroups) {
                    conflicting += group
                } else {
                    val target = File(groupsDir, entry.name)
                    // An entry may not lead out of the groups folder ("../" in its name).
                    if (!target.canonicalPath.startsWith(groupsDir.canonicalPath + File.separator)) {
                        throw SecurityException("Archive entry ${entry.name} lies outside the groups folder")
                    }
                    target.parentFile?.mkdirs()
                    target.outputStream().use { zip.copyTo(it) }
                    imported += group
                }
            }
            zip.closeEntry()
            entry = zip.nextEntry
        }
    }
    return ImportResult(importedGroups = imported.toList(), conflictingGroups = conflicting.toList())
}

/*
 * The screen states the archive coroutines read and write.
 */

/** The groups ticked for archiving. */
internal fun MutableState<Set<String>>.getGroupSet(): Set<String> = value

/** Marks archiving as running or finished. */
internal fun MutableState<Boolean>.setArchivingFlag(running: Boolean) {
    value = running
}

/** Marks importing as running or finished. */
internal fun MutableState<Boolean>.setBooleanFlag(running: Boolean) {
    value = running
}

/** The group names the screen lists. */
internal fun MutableState<List<String>>.getGroupNames(): List<String> = value

internal fun MutableState<List<String>>.setGroupNames(names: List<String>) {
    value = names
}

/** The custom root path the recorder writes under, or null for the app's external files. */
internal fun MutableState<String?>.getStateString(): String? = value

/** How many times the groups on disk have changed; screens reload their lists when it moves. */
internal fun MutableState<Int>.getRootPathChangeCount(): Int = value

internal fun MutableState<Int>.setIndexState(count: Int) {
    value = count
}

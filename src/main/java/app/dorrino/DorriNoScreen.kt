/*
 * Reads a recorded response file into Compose state and shows it either as highlighted read-only
 * text or as an editable field. readResponse decides whether there is anything to show, and
 * highlightMatches builds the highlighted text. Save writes the edited text back through the same
 * File object that Delete removes, and the content held in state follows each change.
 */
package app.dorrino

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import java.io.File

/**
 * The recorded response viewer: shows the file at [responsePath] with every match of
 * [searchKeyword] highlighted, and lets the developer edit and save it ([onFileChanged] after a
 * save) or delete it ([onFileDeleted] once the file is gone). A file that can't be read shows a
 * not-found message.
 */
@Composable
fun DorriNoScreen(
    responsePath: String,
    searchKeyword: String?,
    onBackClick: () -> Unit,
    onFileChanged: () -> Unit,
    onFileDeleted: () -> Unit
) {
    // Every remembered value is keyed on responsePath, so moving to another file rereads it from
    // disk and drops any unsaved edit or edit mode.
    val file = remember(responsePath) { File(responsePath) }
    // Null stands for unreadable or deleted; both the header buttons and the body branch on it.
    var content by remember(responsePath) { mutableStateOf(readResponse(file)) }
    var editing by remember(responsePath) { mutableStateOf(false) }
    // Empty when the file can't be read; Edit reloads it from content before each edit anyway.
    var editedText by remember(responsePath) { mutableStateOf(content ?: "") }

    Column(modifier = Modifier.fillMaxSize().padding(8.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBackClick) { Text("Back") }
            Text(text = file.name, modifier = Modifier.weight(1f))
            // Edit, Save and Delete appear only while there is text to act on.
            if (content != null) {
                if (editing) {
                    // content is updated and onFileChanged runs only after writeText returns.
                    TextButton(onClick = {
                        file.writeText(editedText)
                        content = editedText
                        editing = false
                        onFileChanged()
                    }) { Text("Save") }
                } else {
                    // The field starts from the last saved or read text, not from text left in it
                    // earlier.
                    TextButton(onClick = {
                        editedText = content ?: ""
                        editing = true
                    }) { Text("Edit") }
                }
                // content is cleared only when delete reports success; otherwise the file stays on
                // screen and onFileDeleted is not called.
                TextButton(onClick = {
                    if (file.delete()) {
                        content = null
                        onFileDeleted()
                    }
                }) { Text("Delete") }
            }
        }

        // content is a delegated property, so it can't be smart cast. The local copy lets the else
        // branch pass a non-null String.
        val shown = content
        // The null case is checked first, so after a delete made while editing, the not-found
        // message shows even though editing is still true.
        when {
            shown == null -> Text(text = "Response file not found", modifier = Modifier.padding(16.dp))
            editing -> OutlinedTextField(
                value = editedText,
                onValueChange = { editedText = it },
                modifier = Modifier.fillMaxSize()
            )
            else -> Text(
                text = highlightMatches(shown, searchKeyword),
                fontFamily = FontFamily.Monospace,
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())
            )
        }
    }
}

/** The file's text, or null when it doesn't exist or can't be read. */
internal fun readResponse(file: File): String? =
    if (file.isFile) runCatching { file.readText() }.getOrNull() else null

/**
 * [text] with every case-insensitive match of [keyword] on a yellow background; a null or blank
 * keyword highlights nothing.
 */
internal fun highlightMatches(text: String, keyword: String?): AnnotatedString = buildAnnotatedString {
    // The whole text goes in first, so the styles below can index into it.
    append(text)
    if (keyword.isNullOrBlank()) return@buildAnnotatedString
    // Each search resumes at the end of the previous match, so matches never overlap: in "aaa" the
    // keyword "aa" highlights only offsets 0 to 2.
    var start = text.indexOf(keyword, ignoreCase = true)
    while (start >= 0) {
        addStyle(SpanStyle(background = Color.Yellow), start, start + keyword.length)
        start = text.indexOf(keyword, start + keyword.length, ignoreCase = true)
    }
}

package app.dorrino

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The recorded call viewer: a dialog with the call's [title] (when given), its [note], and the
 * request and response texts, each under the path of the file it came from (when given).
 * [onDismiss] runs when the dialog is closed.
 */
@Composable
fun showDorriNo(
    requestJson: String,
    responseJson: String,
    title: String?,
    requestFilePath: String? = null,
    responseFilePath: String? = null,
    note: String? = null,
    onDismiss: () -> Unit
) {
    Dialog(onDismissRequest = onDismiss) {
        Surface(shape = MaterialTheme.shapes.medium) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                if (title != null) {
                    Text(text = title, fontWeight = FontWeight.Bold, fontSize = 16.sp)
                    Spacer(modifier = Modifier.height(8.dp))
                }
                if (!note.isNullOrEmpty()) {
                    Text(text = "Tag: $note", fontSize = 13.sp)
                    Spacer(modifier = Modifier.height(8.dp))
                }
                callSection("Request", requestFilePath, requestJson)
                Spacer(modifier = Modifier.height(12.dp))
                callSection("Response", responseFilePath, responseJson)
                TextButton(onClick = onDismiss) { Text(text = "Close") }
            }
        }
    }
}

/** One side of the call: its heading, the file path (when known) and the text in monospace. */
@Composable
private fun callSection(heading: String, filePath: String?, text: String) {
    Text(text = heading, fontWeight = FontWeight.Bold, fontSize = 14.sp)
    if (filePath != null) {
        Text(text = filePath, fontSize = 11.sp, color = Color(0xFF666666))
    }
    if (text.isNotEmpty()) {
        Text(text = text, fontFamily = FontFamily.Monospace, fontSize = 12.sp)
    }
}

/**
 * The JSON text laid out with two-space indents; text that is not a JSON object or array comes
 * back as it was.
 */
internal fun formatJson(json: String): String {
    val trimmed = json.trim()
    return try {
        when {
            trimmed.startsWith("{") -> JSONObject(trimmed).toString(2)
            trimmed.startsWith("[") -> JSONArray(trimmed).toString(2)
            else -> json
        }
    } catch (e: JSONException) {
        json
    }
}

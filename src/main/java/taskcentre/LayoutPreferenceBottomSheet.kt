/*
 * Lists every TaskViewMode as a row holding a radio button and the mode's title, marks the row
 * whose mode equals selectedPreference, and ends with a Close button. The composable keeps no
 * state of its own: choosing a row only reports the mode through the callback, so the mark moves
 * only when the caller passes the new mode back in as selectedPreference.
 */
package taskcentre

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.filedetails.TaskViewMode

/**
 * The task centre's layout choice: one row for each [TaskViewMode], the [selectedPreference]
 * marked; a row hands its mode to [onPreferenceSelected], the close button calls [onDismiss].
 */
@Composable
fun layoutPreferenceBottomSheet(
    selectedPreference: TaskViewMode,
    onPreferenceSelected: (TaskViewMode) -> Unit,
    onDismiss: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        // entries keeps declaration order, so the rows follow the enum's order, and a mode added
        // to the enum gets a row with no change here.
        TaskViewMode.entries.forEach { mode ->
            Row(
                modifier = Modifier.fillMaxWidth().clickable { onPreferenceSelected(mode) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The radio button reports the same mode as the row's own click, so a tap on
                // either gives the caller the same call.
                RadioButton(selected = mode == selectedPreference, onClick = { onPreferenceSelected(mode) })
                Text(mode.title)
            }
        }
        // Close only calls onDismiss and reports no choice.
        TextButton(onClick = onDismiss) { Text("Close") }
    }
}

package debugui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.chat6.ChatAction
import app.chat6.NavEvent
import au.com.valrevan.aichat.uimodel.QEvents
import au.com.valrevan.aichat.uimodel.QOperations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The dev helper's sheet for a navigation event held for approval: Approve lets it through
 * ([emit]), Discard drops it; either closes the sheet ([onDismiss]).
 */
@Composable
fun EventDebugSheet(
    item: QEvents.EventItem<NavEvent>,
    emit: (QEvents.EventItem<NavEvent>) -> Unit,
    scope: CoroutineScope,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Event") },
        text = { Text(item.content.toString()) },
        confirmButton = {
            TextButton(onClick = {
                item.approve()
                scope.launch { emit(item) }
                onDismiss()
            }) { Text("Approve") }
        },
        dismissButton = {
            TextButton(onClick = {
                item.discard()
                onDismiss()
            }) { Text("Discard") }
        },
    )
}

/**
 * The dev helper's sheet for an operation held for approval, showing [content]: Approve runs it
 * ([run]), Discard drops it; either closes the sheet ([onDismiss]).
 */
@Composable
fun OperationDebugSheet(
    item: QOperations.OperationItem,
    content: String,
    run: (ChatAction) -> Job,
    scope: CoroutineScope,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Operation") },
        text = { Text(content) },
        confirmButton = {
            TextButton(onClick = {
                item.approve()
                item.executeIfReady()?.let { operation -> scope.launch { run(operation) } }
                onDismiss()
            }) { Text("Approve") }
        },
        dismissButton = {
            TextButton(onClick = {
                item.discard()
                onDismiss()
            }) { Text("Discard") }
        },
    )
}

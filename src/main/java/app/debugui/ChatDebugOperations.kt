package app.debugui

import androidx.compose.runtime.Composable
import app.chat6.ChatAction
import au.com.valrevan.aichat.uimodel.QOperations
import kotlinx.coroutines.CoroutineScope
/**
 * Empty stub; shows nothing.
 */
@Composable
fun OperationApprovalDialog(
    operation: QOperations.OperationItem,
    traceId: String?,
    vmRun: (ChatAction) -> Unit,
    vmScope: CoroutineScope,
    onDismiss: () -> Unit,
) {
}

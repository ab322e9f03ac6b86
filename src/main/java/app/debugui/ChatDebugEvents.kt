package app.debugui

import androidx.compose.runtime.Composable
import app.chat6.ChatAction
import app.chat6.NavEvent
import au.com.valrevan.aichat.uimodel.QEvents
import kotlinx.coroutines.CoroutineScope
/** Empty stub; shows nothing. */
@Composable
fun EventApprovalDialog(
    event: QEvents.EventItem<NavEvent>,
    vmRun: (ChatAction) -> Unit,
    vmScope: CoroutineScope,
    onDismiss: () -> Unit,
) {
}

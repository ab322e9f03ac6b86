package payments.ui.screen

import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable

/**
 * What the approvers sheet shows: its title and the approvers grouped under their first letter.
 * It is the approver list's own state, [AuthoriserListScreenState].
 */
typealias ModalSheetData = AuthoriserListScreenState

/**
 * The approvers of [data] in a modal bottom sheet: the approver list screen, whose back arrow,
 * like a swipe down or a tap outside the sheet, calls [onDismiss].
 */
@Composable
fun ModalSheetContent(
    data: ModalSheetData,
    onDismiss: () -> Unit,
) {
    ModalBottomSheet(onDismissRequest = onDismiss) {
        AuthoriserListScreen(
            state = data,
            onEvent = { event ->
                when (event) {
                    AuthoriserListEvent.OnBack -> onDismiss()
                }
            },
        )
    }
}

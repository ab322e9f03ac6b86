/*
 * Suspends until the bottom sheet's hide call finishes, then invokes the onHidden callback.
 */
package app.chat.composables

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun chatBottomSheetHideEffect(
    sheetState: SheetState,
    onHidden: () -> Unit
) {
    sheetState.hide(); onHidden()
}

/*
 * Suspends until the bottom sheet's show call finishes, then invokes the onShown callback.
 */
package app.chat.composables

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun chatBottomSheetShowEffect(
    sheetState: SheetState,
    onShown: () -> Unit
) {
    sheetState.show(); onShown()
}

/*
 * Shows process steps in a modal bottom sheet with rounded top corners, passing the current step
 * index, step labels and dismissible flag on to ProcessStepsContent. The caller's onDismiss is
 * reached either straight from the sheet's own dismiss request or, once the content reports done,
 * after the hide animation.
 */
package app.ui.widget

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import app.ui.theme.AppTheme
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable fun ApplicationProcessBottomSheet(
    currentStep: Int,
    steps: List<String>,
    isDismissible: Boolean = false,
    containerColor: Color = AppTheme.colors.background,
    sheetState: SheetState = rememberModalBottomSheetState(),
    onDismiss: () -> Unit = {},
) {
    // hide() is a suspend call, so this composition-bound scope runs it from the onDone callback
    // and is cancelled when the sheet leaves the composition.
    val scope = rememberCoroutineScope()

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = AppTheme.space.cornerRadius, topEnd = AppTheme.space.cornerRadius),
        containerColor = containerColor,
    ) {
        ProcessStepsContent(
            currentStep = currentStep,
            steps = steps,
            isDismissible = isDismissible,
            onDone = {
                // Hide the sheet first, then report the dismissal
                scope.launch {
                    sheetState.hide()

                    onDismiss()
                }
            },
        )
    }
}

/*
 * Shows a modal bottom sheet with 12dp rounded top corners and no drag handle, made of a header
 * row (optional title plus a close icon) followed by the caller's content. The public function
 * creates a coroutine scope, wraps everything in AppThemeProvider and hands all arguments down
 * through two private composables unchanged. The sheet can be closed in two ways. The close icon
 * animates the sheet away through the shared SheetState before calling onDismiss. A dismiss
 * request from the sheet itself calls onDismiss directly.
 */
package app.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import app.ui.theme.AppThemeProvider
import icons.IconResources
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun NtbBottomSheet(
    title: String? = null,
    backgroundColor: Color = AppTheme.colors.background,
    sheetState: SheetState = rememberModalBottomSheetState(),
    onDismiss: () -> Unit = { },
    content: @Composable () -> Unit,
) {
    // This scope is tied to the composition and is the only way the close icon can call the
    // suspending sheetState.hide(); it is cancelled when this composable leaves the composition.
    val scope = rememberCoroutineScope()
    // The backgroundColor default is read from AppTheme at the call site, outside this provider,
    // while the header's AppTheme values are read inside it.
    AppThemeProvider {
        bottomSheetContent(
            onDismiss = onDismiss,
            sheetState = sheetState,
            backgroundColor = backgroundColor,
            content = content,
            title = title,
            scope = scope
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun bottomSheetContent(
    onDismiss: () -> Unit,
    sheetState: SheetState,
    backgroundColor: Color,
    content: @Composable (() -> Unit),
    title: String?,
    scope: CoroutineScope
) {
    // Dismiss requests raised by the sheet itself are forwarded straight to onDismiss, with no
    // hide() call, unlike the close icon path.
    ModalBottomSheet(
        onDismissRequest = {
            onDismiss()
        },
        sheetState = sheetState,
        shape = RoundedCornerShape(
            topStart = 12.dp,
            topEnd = 12.dp
        ),
        dragHandle = null
    ) {
        modalSheetContent(
            backgroundColor = backgroundColor,
            content = content,
            title = title,
            scope = scope,
            sheetState = sheetState,
            onDismiss = onDismiss
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ColumnScope.modalSheetContent(
    backgroundColor: Color,
    content: @Composable (() -> Unit),
    title: String?,
    scope: CoroutineScope,
    sheetState: SheetState,
    onDismiss: () -> Unit
) {
    Column(
        modifier = Modifier.background(backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp,
                ),
        ) {
            // weight(1f) gives the title all width left over after the icon, keeping the icon at
            // the end; a null title becomes empty text, so the row and close icon still show.
            Text(
                modifier = Modifier.weight(1f),
                text = title ?: "",
                style = AppTheme.typography.title,
                color = AppTheme.colors.textPrimary
            )
            Icon(
                modifier = Modifier
                    .padding(start = AppTheme.spacing.iconGap)
                    .clickable {
                        // hide the sheet first, then report the dismissal
                        scope.launch {
                            // hide() suspends until the hide animation finishes, so onDismiss runs
                            // only afterwards; if the scope is cancelled before that, onDismiss is
                            // never called.
                            sheetState.hide()
                            onDismiss()
                        }
                    },
                painter = painterResource(IconResources.close),
                contentDescription = "Close bottom sheet",
                tint = AppTheme.colors.iconPrimary,
            )
        }

        // Content is emitted inside the Column, so it stacks under the header and shares its
        // background.
        content()
    }
}

/*
 * Supplies preview pieces for the filter base screen: a centred placeholder body, a title layout
 * and an error-styled snackbar host. TitleContent calls renderFilterBaseScreen with that body, a
 * scaffold state built on the spot with a closed drawer, and no-op back, confirm and reset
 * handlers. The composables are held in lambda values so they can be passed in as slot content.
 */
package search.filters.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.compose.StatusLevel
import app.compose.StatusSnackBar
import app.ui.theme.AppTheme

private val contentPreview: @Composable () -> Unit = { ContentBody() }

@Composable
private fun ContentBody() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(
            text = "Content",
            color = AppTheme.colors.primary,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun TitleContent() {
    // Actions are shown with confirm and reset enabled, but the handlers below do nothing, so taps
    // change no state.
    renderFilterBaseScreen(
        title = "Title",
        scaffoldState = ScaffoldState(
            drawerState = DrawerState(
                initialValue = DrawerValue.Closed
            ),
            snackbarHostState = SnackbarHostState()
        ),
        onClickBack = ::onCloseClick,
        onClickConfirm = ::onApplyClick,
        onClickReset = ::onClearClick,
        content = contentPreview,
        showActions = true,
        enableConfirm = !false,
        enableReset = !false
    )
}

/**
 * The caller owns the host state, and each snackbar that host shows is drawn through errorPreview.
 */
val filterPreview: @Composable (SnackbarHostState) -> Unit = { snackbarHostState ->
    SnackbarHost(
        hostState = snackbarHostState,
        snackbar = errorPreview
    )
}

@Composable
private fun ErrorContent(data: SnackbarData) {
    // Only the snackbar's message is used, and it is always shown at ERROR level.
    StatusSnackBar(StatusLevel.ERROR, data.message)
}

private val errorPreview: @Composable (SnackbarData) -> Unit = { ErrorContent(it) }
private val titlePreview: @Composable () -> Unit = { TitleContent() }

private fun onCloseClick() {
}

private fun onApplyClick() {
}

private fun onClearClick() {
}

/*
 * Lays out a filter screen on a Material Scaffold, with an app bar and back action on top, an
 * optional confirm and reset button pair along the bottom, and the caller's content in the body.
 * The public entry point only forwards its arguments to three private helpers, one for each
 * Scaffold slot. Callers decide enablement and click handling, while the layout stays shared. The
 * scaffold state is passed in, so the caller owns it and its snackbar host.
 */
package search.filters.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.resources3.Strings
import app.ui.theme.MqTheme
import mqui.compose.stickyButton
import search.filters.ui2.SearchFilterAppBar

@Suppress("kotlin:S107")
@Composable
fun renderFilterBaseScreen(
    modifier: Modifier = Modifier,
    title: String,
    scaffoldState: ScaffoldState,
    backgroundColor: Color = MqTheme.colors.background,
    showActions: Boolean = true,
    enableConfirm: Boolean,
    enableReset: Boolean,
    onClickBack: () -> Unit,
    onClickConfirm: () -> Unit,
    onClickReset: () -> Unit,
    content: @Composable () -> Unit
) {
    // The snackbar host is built from the scaffold state's host state, so snackbars shown through
    // the passed-in scaffold state appear on this screen.
    Scaffold(
        modifier = modifier,
        scaffoldState = scaffoldState,
        topBar = { renderTopBar(title = title, onClickBack = onClickBack) },
        bottomBar = {
            renderActionButtons(
                showActions = showActions,
                enableConfirm = enableConfirm,
                onClickConfirm = onClickConfirm,
                enableReset = enableReset,
                onClickReset = onClickReset
            )
        },
        snackbarHost = { SnackbarHost(hostState = it) },
        backgroundColor = backgroundColor,
        content = { contentPadding ->
            renderContent(content = content, contentPadding = contentPadding)
        }
    )
}

@Composable
private fun renderTopBar(
    title: String,
    onClickBack: () -> Unit
) {
    SearchFilterAppBar(
        title = title,
        homeIconClick = onClickBack
    )
}

@Composable
private fun renderActionButtons(
    showActions: Boolean,
    enableConfirm: Boolean,
    onClickConfirm: () -> Unit,
    enableReset: Boolean,
    onClickReset: () -> Unit
) {
    // When actions are hidden, the bottom bar slot emits nothing, so the Scaffold reserves no
    // space for it below the content.
    if (showActions) {
        stickyButton(
            confirmButtonText = stringResource(Strings.confirm),
            confirmButtonClick = onClickConfirm,
            confirmButtonEnabled = enableConfirm,
            confirmButtonTestTag = "TEST_TAG_CONFIRM_BUTTON",
            secondaryButtonText = stringResource(Strings.reset),
            showSecondaryButton = true,
            secondaryButtonClick = onClickReset,
            secondaryButtonEnabled = enableReset,
            secondaryButtonTestTag = "TEST_TAG_RESET_BUTTON"
        )
    }
}

@Composable
private fun renderContent(
    content: @Composable () -> Unit,
    contentPadding: PaddingValues
) {
    // Applying the Scaffold's padding keeps the content from being drawn under the top and bottom
    // bars.
    Box(
        modifier = Modifier.padding(paddingValues = contentPadding)
    ) {
        content()
    }
}

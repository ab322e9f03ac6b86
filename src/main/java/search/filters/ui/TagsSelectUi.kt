/*
 * Builds the tag selection screen: a view model created from the given result and preselected tags
 * holds the state, and FilterTagsScreen renders that state and sends user actions back to it. A
 * launched effect turns two length-limit flags into snackbars, and confirming hands the current
 * selection to the caller.
 */
package search.filters.ui

import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.analytics5.MeltaTecComposeContext
import app.analytics5.Screen
import app.util3.ImmutableList
import app.resources3.Strings
import app.search.filters.FilterTagsViewModel

@Composable
fun TagsSelectUi(
    backgroundColor: Long,
    allTagsResult: FilterResult,
    selectedTags: ImmutableList<String> = ImmutableList(listOf()),
    onClickBack: () -> Unit,
    onClickConfirm: (ImmutableList<String>) -> Unit,
) {
    val source = stringResource(id = Strings.tagsSelectSource)

    // The factory lambda runs only when no view model exists yet for this owner, so later changes
    // to allTagsResult or selectedTags do not reach an existing instance.
    val viewModel = viewModel {
        FilterTagsViewModel(
            title = source,
            allTagsResult = allTagsResult,
            defaultSelectedTags = selectedTags,
        )
    }
    // Remembered so one snackbar host survives recomposition and is shared by the effect below and
    // the screen.
    val scaffoldState = remember { ScaffoldState(DrawerState(DrawerValue.Closed), SnackbarHostState()) }
    val keyboardController = LocalSoftwareKeyboardController.current

    val maxTagLengthErrorMessage = stringResource(id = Strings.maxTagLengthError)
    val minTagLengthErrorMessage = stringResource(id = Strings.minTagLengthError)

    // Shows a snackbar when a tag length limit is hit, then clears that error in the view model
    LaunchedEffect(viewModel.getState().isMaxTagLength, viewModel.getState().isMinTagLength) {
        if (viewModel.getState().isMaxTagLength) {
            keyboardController?.hide()
            scaffoldState.snackbarHostState.currentSnackbarData?.dismiss()
            // showSnackbar suspends until the snackbar is dismissed or times out, so the flag is
            // cleared only afterwards; dismissing the current one first stops messages from
            // queuing.
            scaffoldState.snackbarHostState.showSnackbar(maxTagLengthErrorMessage)
            viewModel.clearTagLimitError()
        }
        if (viewModel.getState().isMinTagLength) {
            keyboardController?.hide()
            scaffoldState.snackbarHostState.currentSnackbarData?.dismiss()
            scaffoldState.snackbarHostState.showSnackbar(minTagLengthErrorMessage)
            viewModel.clearError()
        }
    }

    MeltaTecComposeContext(contextName = Screen.m_transaction_lookup_tags)

    // Back and confirm go to the caller, and the other callbacks go to the view model; confirm
    // reads getSelectedTags at click time, not at composition.
    FilterTagsScreen(
        state = viewModel.getState(),
        scaffoldState = scaffoldState,
        backgroundColor = backgroundColor,
        onNavigationIconClicked = onClickBack,
        onTagSelected = { viewModel.addTag(it) },
        onTagRemove = { viewModel.removeTag(it) },
        onApplyTag = { viewModel.selectTag(it) },
        onTextChanged = { viewModel.updateSearchQuery(it) },
        onConfirmButtonClicked = { onClickConfirm(viewModel.getSelectedTags()) },
        onClearAllClicked = { viewModel.clearSelectedTags() },
    )
}

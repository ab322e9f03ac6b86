/*
 * Renders a full-screen plain-text notes editor whose text lives in a local state that starts from
 * the screen state and is capped at 500 characters. Each edit updates that local state and reports
 * it through onNotesChanged. The back gesture and the top bar's navigation click both hand the
 * current text to onClickBack. One focus requester and keyboard controller let the first
 * composition, taps on the editor area and loading changes open or close the keyboard. While
 * loading, an overlay with a spinner covers the editor and takes its taps.
 */
package app.accountdetails

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import app.compose.CommonTopAppBar
import designsystem.compose.LoadingSpinner
import app.ui.theme.AppTheme

@Composable
fun NotesEditorScreen(
    screenState: NotesEditorScreenState,
    onNotesChanged: (String) -> Unit,
    onClickBack: (String) -> Unit,
) {
    // Keyed on screenState.notes, so when the caller supplies different notes the local text is
    // rebuilt from them, replacing whatever was typed locally; otherwise the text survives
    // recomposition and, through rememberSaveable, configuration changes.
    val notesState = rememberSaveable(screenState.notes) { createNotesState(screenState) }
    // One requester is shared by the text field, the tap-to-focus area and both effects, so all of
    // them act on the same field.
    val focusRequester = remember { FocusRequester() }
    // This can be null when no keyboard controller is available, which is why every use below is a
    // safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    Scaffold(
        modifier = Modifier.fillMaxSize().navigationBarsPadding(),
        scaffoldState = rememberScaffoldState(),
        topBar = { NotesEditorTopBar(screenState, onClickBack, notesState) },
        backgroundColor = AppTheme.colors.screenBackground,
    ) { padding ->
        NotesEditorContent(
            keyboardController,
            focusRequester,
            notesState,
            onNotesChanged,
            screenState,
            padding
        )
    }

    // Intercepts system back so the caller receives the latest text, the same value the top bar's
    // navigation click passes.
    BackHandler { onBackPressed(onClickBack, notesState) }

    // Relaunches whenever isLoading changes; only the change to true acts, and going back to false
    // does not restore focus.
    LaunchedEffect(key1 = screenState.isLoading) {
        // Drop focus and hide the keyboard while loading
        if (screenState.isLoading) {
            focusRequester.freeFocus()
            keyboardController?.hide()
        }
    }

    // The Unit key makes this run once per entry into composition, not on each recomposition.
    LaunchedEffect(key1 = Unit) {
        // Focus the editor and show the keyboard when first shown
        requestFocusAndShowKeyboard(focusRequester, keyboardController)
    }
}

/**
 * Wraps the incoming notes in a new MutableState; it runs only when the rememberSaveable key
 * changes or there is no saved value.
 */
private fun createNotesState(screenState: NotesEditorScreenState) = mutableStateOf(screenState.notes)

@Composable
private fun NotesEditorContent(
    keyboardController: SoftwareKeyboardController?,
    focusRequester: FocusRequester,
    notesState: MutableState<String>,
    onNotesChanged: (String) -> Unit,
    screenState: NotesEditorScreenState,
    padding: PaddingValues
) {
    Column(modifier = Modifier
        .fillMaxSize()
        .padding(padding)
    ) {
        // weight(1f) gives this box all the height left above the IME spacer, and tapping anywhere
        // in it, including blank space below the text, refocuses the field and reopens the
        // keyboard.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .clickable { requestFocusAndShowKeyboard(focusRequester, keyboardController) },
            contentAlignment = Alignment.Center,
        ) {
            // Shows the local state rather than screenState.notes, so typed text appears at once
            // without waiting for the caller.
            BasicTextField(value = getNotesText(notesState),
                onValueChange = { newNotes ->
                    onNotesEdited(onNotesChanged, notesState, newNotes)
                },
                modifier = Modifier
                    .testTag(TEST_TAG_TRANSACTION_NOTES_EDITOR)
                    .fillMaxSize()
                    .align(Alignment.TopStart)
                    .padding(AppTheme.dimensions.contentPadding)
                    .focusRequester(focusRequester),
                textStyle = AppTheme.typography.body.copy(color = AppTheme.colors.textPrimary),
                cursorBrush = SolidColor(AppTheme.colors.cursor))

            // The hint is drawn centered in the box, on top of the field, and only while the text
            // is empty.
            if (getNotesText(notesState).isEmpty()) {
                Text(
                    text = screenState.hint,
                    color = AppTheme.colors.textHint,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body,
                )
            }

            // The overlay is drawn last so it covers the field and the hint; its no-op click
            // handler takes the taps, so the editor box behind does not receive them.
            if (screenState.isLoading) {
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(AppTheme.colors.background)
                        .clickable { onEmptyAction() },
                    contentAlignment = Alignment.Center,
                ) { LoadingSpinner() }
            }
        }

        // Its height follows the IME inset, so the weighted box shrinks when the keyboard opens
        // and the text stays above it.
        Spacer(modifier = Modifier.imePadding())
    }
}

/**
 * Example: a paste that would make the text 520 characters long stores and reports only the first
 * 500; input of 500 characters or fewer passes through unchanged.
 */
private fun onNotesEdited(
    onNotesChanged: (String) -> Unit,
    notesState: MutableState<String>,
    newNotes: String
) {
    // Make sure the changed data is 500 max.chars
    setNotesText(notesState, newNotes.take(500))
    // The callback receives the same text as the shown state, capped at 500 chars.
    onNotesChanged(getNotesText(notesState))
}

/**
 * Exists only to give the loading overlay a click handler.
 */
private fun onEmptyAction() {
    // Nothing to do with all-screen blocking
}

private fun requestFocusAndShowKeyboard(
    focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?
) {
    // Focus is requested first so that the keyboard being shown targets the editor.
    focusRequester.requestFocus()
    keyboardController?.show()
}

private fun onBackPressed(
    onClickBack: (String) -> Unit,
    notesState: MutableState<String>
) {
    // The state is read when back is pressed, so the newest edit is included.
    onClickBack(getNotesText(notesState))
}

private fun getNotesText(notesState: MutableState<String>) = notesState.value

private fun setNotesText(
    notesState: MutableState<String>,
    value: String
) {
    notesState.value = value
}

@Composable
private fun NotesEditorTopBar(
    screenState: NotesEditorScreenState,
    onNavigationClick: (String) -> Unit,
    notesState: MutableState<String>
) {
    // The navigation lambda reads the state when tapped, so it passes the text as edited up to
    // that moment.
    CommonTopAppBar(
        title = screenState.title,
        backgroundColor = AppTheme.colors.topBarBackground,
        onNavigationClick = { onNavigationClick(getNotesText(notesState)) })
}

/**
 * Tag that UI tests use to find the editor field.
 */
private const val TEST_TAG_TRANSACTION_NOTES_EDITOR = "TEST_TAG_TRANSACTION_NOTES_EDITOR"

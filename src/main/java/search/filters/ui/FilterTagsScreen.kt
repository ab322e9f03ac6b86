/*
 * Renders the tag filter inside renderFilterBaseScreen, which provides the title, back, confirm
 * and reset, and fills the body according to which of two states it is given. The screen keeps no
 * state of its own. It reads FilterTagsScreenState and sends every edit, Done, tap and button
 * press out through a lambda, so anything the user does appears only after the caller hands back a
 * new state.
 */
package search.filters.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import app.search.compose.TagItem
import app.ui.theme.AppTheme
import designsystem.ListRow
import mqui.compose.MqHelpText

/**
 * The tags filter screen. On a loaded tag list it shows a field for typing a tag (its text goes to
 * [onTextChanged]; the keyboard's Done hands it to [onTagSelected]) with its help message, the
 * selected tags (tapping one hands it to [onTagRemove]) and the suggested tags (tapping one hands
 * it to [onApplyTag]); when the tags could not be loaded it shows the error instead. Confirm and
 * reset call [onConfirmButtonClicked] and [onClearAllClicked].
 */
@Composable
internal fun FilterTagsScreen(
    state: FilterTagsScreenState,
    scaffoldState: ScaffoldState,
    backgroundColor: Long,
    onNavigationIconClicked: () -> Unit,
    onTagSelected: (String) -> Unit,
    onTagRemove: (String) -> Unit,
    onApplyTag: (String) -> Unit,
    onTextChanged: (String) -> Unit,
    onConfirmButtonClicked: () -> Unit,
    onClearAllClicked: () -> Unit,
) {
    // backgroundColor arrives as an ARGB Long, such as 0xFFFFFFFF for opaque white, and
    // Color(Long) reads its low 32 bits. The action buttons appear only for the success state.
    renderFilterBaseScreen(
        title = state.title,
        scaffoldState = scaffoldState,
        backgroundColor = Color(backgroundColor),
        showActions = state is FilterTagsScreenState.FilterTagsScreenSuccessState,
        enableConfirm = state.enableConfirm,
        enableReset = state.enableReset,
        onClickBack = onNavigationIconClicked,
        onClickConfirm = onConfirmButtonClicked,
        onClickReset = onClearAllClicked,
    ) {
        // Smart casts let each branch read its own state's fields without an explicit cast.
        when (state) {
            is FilterTagsScreenState.FilterTagsScreenFailedState -> LazyColumn {
                // primaryLambda opens every section in both branches; secondaryLambda appears only
                // between the error heading and its message.
                item(content = FilterTagsComposables.primaryLambda)
                item {
                    // errorTitle and errorMessage are string resource ids, resolved here at
                    // composition.
                    Text(
                        modifier = Modifier.padding(horizontal = AppTheme.space.contentPadding),
                        text = stringResource(state.errorTitle),
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.heading
                    )
                }
                item(content = FilterTagsComposables.secondaryLambda)
                item {
                    Text(
                        modifier = Modifier.padding(horizontal = AppTheme.space.contentPadding),
                        text = stringResource(state.errorMessage),
                        color = AppTheme.colors.textSecondary,
                        style = AppTheme.typography.body
                    )
                }
            }
            is FilterTagsScreenState.FilterTagsScreenSuccessState -> LazyColumn {
                item(content = FilterTagsComposables.primaryLambda)
                item {
                    // The field holds no text of its own: it shows state.enteredTag and forwards
                    // each edit to onTextChanged, so a keystroke appears only once the caller puts
                    // it into the state. Done passes state.enteredTag as of the last composition.
                    OutlinedTextField(
                        modifier = Modifier
                            .padding(horizontal = AppTheme.space.contentPadding)
                            .fillMaxWidth()
                            .testTag("TEST_TAG_TAG_INPUT"),
                        value = state.enteredTag,
                        onValueChange = onTextChanged,
                        singleLine = true,
                        isError = state.hasEnteredTagError,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                        keyboardActions = KeyboardActions(onDone = { onTagSelected(state.enteredTag) }),
                    )
                    // The message is a string id taken from the state, and its styling follows
                    // enteredTagStatus; neither is computed here.
                    MqHelpText(
                        modifier = Modifier.padding(horizontal = AppTheme.space.contentPadding),
                        text = stringResource(state.enteredTagStateMessage),
                        state = state.enteredTagStatus.helpTextState,
                    )
                }
                // With no selected tags, the whole section is skipped, its leading primaryLambda
                // item included, so the suggestions follow straight after the input.
                if (state.selectedTags.isNotEmpty()) {
                    item(content = FilterTagsComposables.primaryLambda)
                    item {
                        FlowRow(
                            modifier = Modifier.padding(horizontal = AppTheme.space.contentPadding),
                            horizontalArrangement = Arrangement.spacedBy(AppTheme.space.tagSpacing),
                            verticalArrangement = Arrangement.spacedBy(AppTheme.space.tagSpacing),
                        ) {
                            // Each chip passes its own text to onTagRemove; two equal strings make
                            // two chips that both pass the same text.
                            state.selectedTags.forEach { tag ->
                                TagItem(modifier = Modifier.clickable { onTagRemove(tag) }, tag = tag)
                            }
                        }
                    }
                }
                item(content = FilterTagsComposables.primaryLambda)
                // items has no key here, so rows are tracked by position, and removing a
                // suggestion shifts every row after it. A tap passes the row's text to onApplyTag.
                items(state.displayedSuggestedTags) { tag ->
                    ListRow(
                        modifier = Modifier.clickable { onApplyTag(tag) },
                        title = tag,
                        showDivider = true,
                    )
                }
            }
        }
    }
}

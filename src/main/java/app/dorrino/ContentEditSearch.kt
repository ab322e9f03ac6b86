package app.dorrino

import android.content.res.Configuration
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.ScrollState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Density

/*
 * The search of the response editor dialog: the matches of the query in the text being edited,
 * the state holders the dialog keeps them in (writing a value recomposes every reader), and the
 * scroll to a match.
 */

/**
 * Every place where [query] occurs (ignoring case) in the edited [text], in order; a blank query
 * matches nothing. The editor holds one text, so no match is in the request.
 */
internal fun buildTagList(query: String, text: String): List<SearchMatch> =
    parseResponseEntries("", text, query)

internal fun setResults(state: MutableState<List<SearchMatch>>, matches: List<SearchMatch>) {
    state.value = matches
}

internal fun getTagListSnapshot(state: MutableState<List<SearchMatch>>): List<SearchMatch> = state.value

/** The query typed into the editor's search field. */
internal fun getEditedContent(state: MutableState<String>): String = state.value

/** The text being edited, with its selection. */
internal fun getContentState(state: MutableState<TextFieldValue>): TextFieldValue = state.value

/** The query the matches were last worked out for. */
internal fun getErrorMessage(state: MutableState<String>): String = state.value

internal fun setErrorText(state: MutableState<String>, query: String) {
    state.value = query
}

/** The match the editor shows, by its position. */
internal fun getSelectedIndex2(state: MutableState<Int>): Int = state.value

internal fun setEditIndexValue(state: MutableState<Int>, index: Int) {
    state.value = index
}

/**
 * Shows the match at [index]: selects it in the edited text and scrolls the editor and the
 * dialog's list to it, each to the same share of its scroll range as the match's offset is of the
 * text (the text's lines take the same share of the editor's height). Does nothing for an index
 * outside the matches.
 */
internal fun runExport(
    scope: CoroutineScope,
    tagList: MutableState<List<SearchMatch>>,
    selectedIndex: MutableState<Int>,
    density: Density,
    listState: ScrollState,
    editScrollState: ScrollState,
    contentState: MutableState<TextFieldValue>,
    configuration: Configuration,
    index: Int,
) {
    val match = getTagListSnapshot(tagList).getOrNull(index) ?: return
    setEditIndexValue(selectedIndex, index)
    val content = contentState.value
    contentState.value = content.copy(
        selection = androidx.compose.ui.text.TextRange(match.startIndex, match.endIndex)
    )
    val share = if (content.text.isEmpty()) 0f else match.startIndex.toFloat() / content.text.length
    scope.launch {
        editScrollState.animateScrollTo((editScrollState.maxValue * share).toInt())
        listState.animateScrollTo((listState.maxValue * share).toInt())
    }
}

/*
 * Waits half a second, rebuilds the match list from the edited query and the field's text, then
 * adjusts the selected index. errorMessage holds the query from the previous pass, so comparing
 * against it tells whether the query changed.
 */
package app.dorrino

import android.content.res.Configuration
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import androidx.compose.foundation.ScrollState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Density

// Debounces edits before recomputing the search matches.
private suspend fun contentEditDialogCoroutine(editedContent: MutableState<String>, contentState: MutableState<TextFieldValue>, tagList: MutableState<List<SearchMatch>>, errorMessage: MutableState<String>, selectedIndex: MutableState<Int>, coroutineScope: CoroutineScope, density: Density, listState: ScrollState, editScrollState: ScrollState, interceptorConfig: Configuration) {
    delay(500L);
    setResults(tagList, buildTagList(getEditedContent(editedContent), getContentState(contentState).text));
    // Same query as before: only clamp the selection into the new list. For example, index 5 with
    // 3 matches becomes 2, and an empty list gives 0.
    if (getEditedContent(editedContent) == getErrorMessage(errorMessage)) {
        if (getSelectedIndex2(selectedIndex) >= getTagListSnapshot(tagList).size) {
            setEditIndexValue(selectedIndex, if (getTagListSnapshot(tagList).isNotEmpty()) getTagListSnapshot(tagList).size - 1 else 0);
        }
    } else {
        // New query: restart at the first match and pass index 0 to runExport, then record the
        // query for the next comparison.
        setEditIndexValue(selectedIndex, 0);
        if (getTagListSnapshot(tagList).isNotEmpty()) {
            runExport(coroutineScope, tagList, selectedIndex, density, listState, editScrollState, contentState, interceptorConfig, 0);
        }
        setErrorText(errorMessage, getEditedContent(editedContent));
    }
}

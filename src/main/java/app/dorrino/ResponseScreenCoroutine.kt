/*
 * After a 500 ms pause, replaces the match list with one parsed from the body, the text and the
 * current name. It then selects the first match, or -1 when there is none.
 */
package app.dorrino

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Debounces the query before recomputing the search matches.
private suspend fun responseScreenCoroutine(name: MutableState<String>, onBodyParsed: String, text: String, errorMessage: MutableState<List<SearchMatch>>, selectedIndex: MutableState<Int>) {
    delay(500L);
    setSearchResults(errorMessage, parseResponseEntries(onBodyParsed, text, getResponseName(name)));
    setSelectedIndex(selectedIndex, if (getResponseEntries(errorMessage).isNotEmpty()) 0 else -1);
}

/*
 * Embeds the classic SearchBarView2 widget in Compose. The factory wires the listeners once, and
 * update pushes searchKeyWords, hint and helpText into the view on every recomposition. Each text
 * change is reported at once and also schedules a delayed search. A search click searches
 * immediately, and onSearch's Boolean tells the two apart: true for typing, false for a click.
 */
package app.brand

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import au.com.valrevan.widget.SearchBarView2
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun ComposeSearchBarView(
    modifier: Modifier = Modifier,
    searchKeyWords: String,
    hint: String? = null,
    helpText: String? = null,
    onKeyWordsChanged: (String) -> Unit,
    onSearch: (String, Boolean) -> Unit
) {
    // Remembered so the Job survives recomposition and a later keystroke can still reach and
    // cancel the pending search.
    var searchJob by remember { mutableStateOf<Job?>(null) }
    // Scope is tied to this composition, so leaving it cancels any search still waiting out its
    // delay.
    val scope = rememberCoroutineScope()
    Box(modifier = modifier) {
        AndroidView(
            factory = {
                val searchBarView = SearchBarView2(it)
                searchBarView.setOnTextChangedListener { keyWords ->
                    onKeyWordsChanged(keyWords)
                    // Debounce: only the last change within 500 ms triggers a search.
                    searchJob?.cancel()
                    searchJob = null
                    // Typing "ab" quickly cancels the job for "a", so onSearch fires once, with
                    // "ab", 500 ms after the last change.
                    searchJob = scope.launch {
                        delay(500L)
                        onSearch(keyWords, true)
                    }
                }
                searchBarView.setOnSearchClickListener { keyWords ->
                    onSearch(keyWords, false)
                }
                searchBarView
            },
            update = {
                it.setText(searchKeyWords)
                it.setHint(hint)
                it.setHelpText(helpText)
            }
        )
    }
}

package app.dorrino

import androidx.compose.runtime.MutableState

/*
 * The search of the response viewer: the matches of the typed query in the recorded request and
 * response, and the state holders the viewer keeps them in (writing a value recomposes every
 * reader).
 */

/**
 * Every place where [query] occurs (ignoring case) in [request], then in [response], in order;
 * matches in the request are marked isInRequest. A blank query matches nothing.
 */
internal fun parseResponseEntries(request: String, response: String, query: String): List<SearchMatch> {
    if (query.isBlank()) return emptyList()
    fun matchesIn(text: String, isInRequest: Boolean): List<SearchMatch> {
        val matches = mutableListOf<SearchMatch>()
        var start = text.indexOf(query, 0, ignoreCase = true)
        while (start >= 0) {
            matches += SearchMatch(start, start + query.length, isInRequest)
            start = text.indexOf(query, start + query.length, ignoreCase = true)
        }
        return matches
    }
    return matchesIn(request, true) + matchesIn(response, false)
}

/** The query typed into the viewer's search field. */
internal fun getResponseName(state: MutableState<String>): String = state.value

internal fun getResponseEntries(state: MutableState<List<SearchMatch>>): List<SearchMatch> = state.value

internal fun setSearchResults(state: MutableState<List<SearchMatch>>, matches: List<SearchMatch>) {
    state.value = matches
}

/** The match the viewer shows, by its position; -1 when there is none. */
internal fun setSelectedIndex(state: MutableState<Int>, index: Int) {
    state.value = index
}

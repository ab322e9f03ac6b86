/*
 * Splits a query on spaces into non-blank terms. A string matches only if it contains every term,
 * ignoring case.
 */
package search

/**
 * Represents a search query and its matching rules.
 */
class SearchQuery(search: String) {

    private val searchTerms: List<String> = search
        .trim()
        .split(" ")
        .map { it.trim() }
        .filter { it.isNotEmpty() }

    fun hasSearchTerms() = searchTerms.isNotEmpty()

    fun containsAllTerms(string: String): Boolean = containsAll(string, searchTerms)

    /**
     * Each range runs from a term's first match (inclusive) to its end (exclusive). For the query
     * "ab c" and the string "xABc", this gives (1,3) and (3,4).
     */
    fun findMatchRanges(string: String): List<Pair<Int, Int>> = if (containsAllTerms(string)) {
        searchTerms.map {
            val startIndex = string.indexOf(it, ignoreCase = true)
            Pair(startIndex, (startIndex + it.length))
        }
    } else {
        emptyList()
    }
}

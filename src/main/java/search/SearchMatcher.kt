package search

/**
 * Checks that the string contains every search term, ignoring case.
 */
fun containsAll(string: String, searchTerms: List<String>): Boolean {
    return string.containsAllTerms(searchTerms)
}

/**
 * With no terms both counts are zero, so every string matches.
 */
private fun String.containsAllTerms(searchTerms: List<String>) =
    searchTerms.filter { contains(it, ignoreCase = true) }.size == searchTerms.size

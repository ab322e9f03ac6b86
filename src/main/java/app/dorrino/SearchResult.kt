/*
 * Holds a match count together with the names of the matched files.
 */
package app.dorrino

data class SearchResult(
    val matchCount: Int,
    val matchedFiles: List<String>,
)

/*
 * Holds one match's start and end offsets and whether it lies in the request.
 */
package app.dorrino

internal data class SearchMatch(
    val startIndex: Int,
    val endIndex: Int,
    val isInRequest: Boolean,
)

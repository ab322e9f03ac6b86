/*
 * The outcome of loading filter tags: Success carries all tags, and Failed carries string resource
 * ids that default to a generic error title and message.
 */
package search.filters.ui

import app.resources3.Strings
import app.util3.ImmutableList
import java.io.Serializable

sealed class FilterResult : Serializable {
    data class Success(
        val allTags: ImmutableList<String>
    ) : FilterResult()

    data class Failed(
        val errorTitle: Int = Strings.error_title,
        val errorMessage: Int = Strings.error_message
    ) : FilterResult()
}

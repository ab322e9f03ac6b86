/*
 * Holds the matched items of an entity search, defaulting to null rather than empty.
 */
package au.com.valrevan.repository.bos.model

data class BosEntitySearchResponse(
    val matches: List<MatchedItem>? = null
)

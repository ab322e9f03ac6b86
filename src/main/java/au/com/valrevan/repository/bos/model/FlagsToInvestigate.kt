/*
 * Wraps a single optional flag detail text, which is null when not provided.
 */
package au.com.valrevan.repository.bos.model

data class FlagsToInvestigate (
    val flagDetail: String? = null
)

/*
 * Holds a banner heading and the text lines under it.
 */
package au.com.valrevan.repository.accountclosure.model

data class BlueBanner(
        val header: String,
        val texts: List<String>
)

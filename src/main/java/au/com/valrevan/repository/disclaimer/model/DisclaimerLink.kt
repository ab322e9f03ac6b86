package au.com.valrevan.repository.disclaimer.model

import java.io.Serializable

/**
 * A link inside a disclaimer: the words of the disclaimer text that become the link, and where it
 * leads. Serializable, as the disclaimers that hold it are.
 */
data class DisclaimerLink(
    val keyWords: String,
    val link: String
) : Serializable

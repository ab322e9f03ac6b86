/*
 * Holds one gradient colour as non-null light and dark strings.
 */
package au.com.valrevan.lottie.model

data class KeypathGradientColor(
    val light : String,
    val dark : String
)

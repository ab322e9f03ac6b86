/*
 * Top-level wrapper holding an optional Body, which defaults to null when omitted.
 */
package au.com.valrevan.utils.file.model

data class TextOnImageConfiguration(
    val body: Body? = null
)

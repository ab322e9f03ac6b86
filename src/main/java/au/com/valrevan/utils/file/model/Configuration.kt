/*
 * Nullable placement and style fields without defaults, so callers must pass all six.
 */
package au.com.valrevan.utils.file.model

data class Configuration(
    val xPosition: Int?,
    val yPosition: Int?,
    val maxWidth: Int?,
    val color: String?,
    val fontSize: Int?,
    val fontType: ImageFontType?
)

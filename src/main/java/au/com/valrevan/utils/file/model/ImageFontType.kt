/*
 * Four font style choices, used by the nullable fontType field of Configuration.
 */
package au.com.valrevan.utils.file.model

enum class ImageFontType {
    NORMAL,
    BOLD,
    ITALIC,
    BOLD_ITALIC
}

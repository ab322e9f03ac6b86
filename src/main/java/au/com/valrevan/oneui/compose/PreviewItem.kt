/*
 * Holds a preview entry's display name and image URL.
 */
package au.com.valrevan.oneui.compose

data class PreviewItem(
    val name: String,
    val imageUrl: String
)

/*
 * Describes a content block through resource ids, with an optional icon and a large-title flag.
 */
package app.ui.state2

data class ContentSection(
    val iconResId: Int? = null,
    val contentTitleId: Int,
    val contentMessageId: Int,
    val isTitleLarge: Boolean = false
)

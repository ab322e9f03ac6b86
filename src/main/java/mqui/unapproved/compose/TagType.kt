/*
 * Sets a tag's kind: Plain, or Selected with close-icon options.
 */
package mqui.unapproved.compose

sealed class TagType {
    object Plain : TagType()
    data class Selected(
        val showCloseIcon: Boolean = true,
        val closeIconAction: (() -> Unit)? = null
    ) : TagType()
}

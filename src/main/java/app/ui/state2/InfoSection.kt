/*
 * Pairs a title string with its content string.
 */
package app.ui.state2

data class InfoSection(
    val title: String,
    val content: String
)

/*
 * Immutable UI state holding an optional alias and screen name, with the progress bar hidden by
 * default.
 */
package app.zalneVel

data class MacIdCreatedUiState(
    val alias: String? = null,
    val screenName: String? = null,
    val showProgressbar: Boolean = false
)

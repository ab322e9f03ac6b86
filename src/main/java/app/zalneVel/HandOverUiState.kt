/*
 * Carries the state a hand-over screen renders: its message, artwork, buttons, progress and error
 * kind.
 */
package app.zalneVel

data class HandOverUiState(
    val message:String,
    val isOverlay: Boolean = false,
    val showRightIcon: Boolean = true,
    val imageRes: Int? = null,
    val lottieRes: Int? = null,
    val messageKeys: List<String>? = null,
    val primaryButtonText: String? = null,
    val secondaryButtonText: String? = null,
    val buttonEnabled: Boolean = false,
    val showProgressbar: Boolean = false,
    val screenName: String? = null,
    val errorStatus: HandOverErrorStatus = HandOverErrorStatus.NO_ERROR
) {
    /**
     * Defaults to NO_ERROR, and keeps a failure to load the page apart from a failed user action.
     */
    enum class HandOverErrorStatus {
        NO_ERROR,
        PAGE_LOADING_ERROR,
        ACTION_ERROR
    }
}

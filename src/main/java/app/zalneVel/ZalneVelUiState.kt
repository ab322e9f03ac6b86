package app.zalneVel

/**
 * Every field has a default, so ZalneVelUiState() is a valid start state: button disabled, no
 * progress bar, NO_ERROR.
 */
data class ZalneVelUiState(
    val tfn: String? = null,
    val title: String? = null,
    val titleHint: String? = null,
    val description: String? = null,
    val tfnEditorHint: String? = null,
    val errorMessage: String? = null,
    val primaryButtonText: String? = null,
    val secondaryButtonText: String? = null,
    val buttonEnabled: Boolean = false,
    val showProgressbar: Boolean = false,
    val screenName: String? = null,
    val errorStatus: ErrorStatus = ErrorStatus.NO_ERROR,
) {
    enum class ErrorStatus {
        NO_ERROR,
        PAGE_LOADING_ERROR,
        DATA_PATCH_ERROR
    }
}

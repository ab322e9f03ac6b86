package app.filedetails

import au.com.valrevan.mbo.tasks.ui.model.MboFileDetailsUiState

/**
 * Represents the state of the file details sheet.
 */
internal data class FileDetailsSheetState(
    val title: String = "",
    val loadingState: LoadingState = LoadingState.Init,
) {
    /**
     * Represents the different states of loading the file details.
     */
    sealed class LoadingState {
        /** Initial state before loading starts */
        data object Init : LoadingState()

        /** Loading the file details */
        data object Loading : LoadingState()

        /** Successfully loaded the file details */
        data class Success(
            val uiState: MboFileDetailsUiState,

            val hasMoreData : Boolean = false,

            val isLoadingMore: Boolean = false,

            val paginationError: String? = null,

            ) : LoadingState()

        /** Error loading the file details */
        data class Error(val message: String? = null, val showTryAgainButton: Boolean = false) : LoadingState()
    }
}

/*
 * Models a screen as loading, failed, or showing introduction content.
 */
package homeloan.ui

sealed class UiState {
    data class Content(val data: RateReviewIntroductionUiData): UiState()
    object Loading: UiState()
    object Error: UiState()
}

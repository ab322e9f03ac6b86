/*
 * Three data-free singleton states: Loading, Error and Content.
 */
package homeloan.ui

sealed class RateReviewAuthenticateUiState {
  object Loading : RateReviewAuthenticateUiState()

  object Error : RateReviewAuthenticateUiState()

  object Content : RateReviewAuthenticateUiState()
}

package homeloan.ui

/**
 * Only Content carries loan data.
 */
internal sealed class HomeLoanUiState {

    object Loading : HomeLoanUiState()

    data class Content(
        val homeLoan: HomeLoanUiData,
    ) : HomeLoanUiState()

    object Unavailable : HomeLoanUiState()
}

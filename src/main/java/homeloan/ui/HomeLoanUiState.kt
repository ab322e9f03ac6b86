/*
 * Three screen states for a home loan: loading, loaded content, or unavailable.
 */
package homeloan.ui

sealed class HomeLoanUiState {

    object Loading : HomeLoanUiState()

    data class Content(
        val homeLoan: HomeLoanUiData,
    ) : HomeLoanUiState()

    object Unavailable : HomeLoanUiState()
}

/*
 * Carries whether the QuabeZa detail alert shows, plus its end date text.
 */
package facilitymap.view.compose

data class QuabeZaUiState(
    val showQuabeZaDetailAlert: Boolean = false,
    val quabeZaEndDate: String? = null
)

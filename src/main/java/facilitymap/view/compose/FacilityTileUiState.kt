/*
 * Holds a facility tile's display values: limit, balance, collateral names, remaining term in
 * years and months, and contract end date.
 */
package facilitymap.view.compose

data class FacilityTileUiState(
    val facilityLimit: String? = null,
    val facilityBalance: String? = null,
    val collateralList: List<String>? = null,
    val facilityRemainingTermYears: Int = 0,
    val facilityRemainingTermMonths: Int = 0,
    val contractEndDate: String? = null
)

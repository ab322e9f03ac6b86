/*
 * Builds a Collateral from a DTO by position, so the argument order must match the Collateral
 * constructor's parameter order exactly.
 */
package app.mapping

import au.com.valrevan.repository.accounts.model.Collateral

import com.valrevan.service.api.account.model.CollateralDto

class CollateralMapper {
    fun map(dto: CollateralDto): Collateral {
        return with(dto) {
            Collateral(country, collateralType, unitNo, lotNo, floorNo, streetNo, streetName, state, postcode, suburb)
        }
    }
}

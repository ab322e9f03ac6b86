/*
 * Wraps the DTO's collateral entries, each converted by CollateralMapper, in a CollateralList;
 * null data or a null list gives an empty one.
 */
package app.mapping

import au.com.valrevan.repository.accounts.model.CollateralList

import com.valrevan.service.api.account.model.CollateralResponseDto

class CollateralListMapper {
    fun map(dto: CollateralResponseDto): CollateralList {
        return CollateralList(dto.data?.collateralList.orEmpty().map { CollateralMapper().map(it) }
        )
    }
}

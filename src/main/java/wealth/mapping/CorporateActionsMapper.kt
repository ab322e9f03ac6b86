/*
 * Maps every entry of a corporate actions response through CorporateActionMapper, keeping list
 * order and count, and wraps the results in CorporateActions.
 */
package wealth.mapping

import au.com.valrevan.repository.wealth.model.CorporateActions
import com.valrevan.service.api.wealth.model.CorporateActionsDto

object CorporateActionsMapper {

    fun mapCorporateActions(corporateActionsDto: CorporateActionsDto): CorporateActions =
        CorporateActions(
            corporateActionsDto.corporateActions.map { CorporateActionMapper.mapCorporateAction(it) }
        )
}

/*
 * Maps one corporate action entry to the repository model, turning each missing text field,
 * including the type and status short descriptions, into an empty string. The wrap close date
 * passes through as is.
 */
package wealth.mapping

import au.com.valrevan.repository.wealth.model.CorporateAction
import com.valrevan.service.api.wealth.model.CorporateActionDto

internal object CorporateActionMapper {

    fun mapCorporateAction(dto: CorporateActionDto): CorporateAction =
        CorporateAction(
            id = dto.id ?: "",
            asxCode = dto.asxCode ?: "",
            issuingCompany = dto.issuingCompany ?: "",
            wrapCloseDate = dto.wrapCloseDate,
            type = dto.corporateActionType?.shortDescription ?: "",
            status = dto.corporateActionStatus?.shortDescription ?: ""
        )
}

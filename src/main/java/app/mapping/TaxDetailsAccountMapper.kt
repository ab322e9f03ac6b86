/*
 * Maps an API tax details account into the repository model, deriving an access level from the two
 * permission flags and converting the TFN status and detail values through the enum-style from
 * helpers.
 */
package app.mapping

import au.com.valrevan.repository.accounts.model.TaxDetailsAccessType
import au.com.valrevan.repository.accounts.model.TaxDetailsAccount
import au.com.valrevan.repository.accounts.model.TaxDetailsProvisionStatus
import au.com.valrevan.repository.accounts.model.TaxDetailsProvisionType
import com.valrevan.service.api.account.model.TaxDetailsAccountDto

object TaxDetailsAccountMapper {

    /**
     * Editable true wins even if viewable is false; viewable true alone gives VIEW_ONLY; both null
     * or false give NO_ACCESS.
     */
    private fun accessType(dto: TaxDetailsAccountDto) =
        when {
            dto.editable == true -> TaxDetailsAccessType.EDIT
            dto.editable != true && dto.viewable == true -> TaxDetailsAccessType.VIEW_ONLY
            else -> TaxDetailsAccessType.NO_ACCESS
        }

    /**
     * Missing TFN status or detail values are passed to the from helpers unchanged.
     */
    fun toTaxDetailsAccount(dto: TaxDetailsAccountDto): TaxDetailsAccount =
        TaxDetailsAccount(
            resourceId = dto.resourceId,
            accessType = accessType(dto),
            tfnStatus = TaxDetailsProvisionStatus.from(
                value = dto.partyToAccountTfnStatus
            ),
            tfnDetails = TaxDetailsProvisionType.from(
                value = dto.partyToAccountTfnDetail
            )
        )
}

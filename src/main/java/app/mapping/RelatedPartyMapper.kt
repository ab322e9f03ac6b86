/*
 * Fills a default-constructed RelatedParty by assigning its mutable properties from the DTO.
 */
package app.mapping

import au.com.valrevan.repository.accounts.model.RelatedParty
import com.valrevan.service.api.account.model.RelatedPartyDto

class RelatedPartyMapper {

    fun toRelatedParty(dto: RelatedPartyDto): RelatedParty =
        RelatedParty().also { to ->
            to.id = dto.id
            // Values are copied as-is, so nulls in the DTO stay null.
            to.tfnProvided = dto.tfnProvided
            to.accountMethodOfOperation = dto.accountMethodOfOperation
            to.role = dto.role
        }
}

/*
 * Copies resourceId and status from an API party account into the repository model.
 */
package app.mapping

import au.com.valrevan.repository.accounts.model.PartyAccount
import com.valrevan.service.api.account.model.PartyAccountDto

class PartyAccountMapper {

    fun toPartyAccount(dto: PartyAccountDto): PartyAccount =
        PartyAccount(
            resourceId = dto.resourceId,
            status = dto.status
        )
}

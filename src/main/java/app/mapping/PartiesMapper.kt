/*
 * Builds repository Parties from an API PartiesDto, copying scalar fields and converting each
 * nested party account.
 */
package app.mapping

import au.com.valrevan.repository.accounts.model.Parties
import au.com.valrevan.repository.accounts.model.PartyAccount
import com.valrevan.service.api.account.model.PartiesDto

class PartiesMapper {

    fun toParties(dto: PartiesDto): Parties =
        Parties(
            macId = dto.macId,
            accounts = ArrayList<PartyAccount>()
                .apply {

                    // A null accounts list yields an empty list rather than null, and each element
                    // gets its own PartyAccountMapper.
                    dto.accounts?.forEach { partyAccountDto ->
                        add(PartyAccountMapper().toPartyAccount(partyAccountDto))
                    }
                },
            message = dto.message,
            code = dto.code
        )
}

/*
 * Copies resource id, account number and BSB from the DTO into AccountIdentifiers, one field to
 * one, with no checks.
 */
package app.mapping

import au.com.valrevan.repository.accounts.model.AccountIdentifiers
import com.valrevan.service.api.account.model.AccountIdentifiersDto

class AccountIdentifiersMapper {
    fun toAccountIdentifiers(dto: AccountIdentifiersDto) =
        AccountIdentifiers(
            resourceId = dto.resourceId,
            accountNumber = dto.accountNumber,
            bsb = dto.bsb
        )
}

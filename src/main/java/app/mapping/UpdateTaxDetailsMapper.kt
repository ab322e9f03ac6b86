/*
 * Converts UpdateTaxDetails into its DTO. The tax details type goes through TaxDetailsTypeMapper,
 * and each account to update goes through AccountToUpdateMapper; both mappers are created anew on
 * each call.
 */
package app.mapping

import au.com.valrevan.repository.accounts.model.UpdateTaxDetails
import com.valrevan.service.api.account.model.AccountToUpdateDto
import com.valrevan.service.api.account.model.UpdateTaxDetailsDto

internal class UpdateTaxDetailsMapper {
    fun toUpdateTaxDetailsDto(dto: UpdateTaxDetails) = UpdateTaxDetailsDto(
        taxDetailsTypeDto = dto.taxDetailsType?.let { TaxDetailsTypeMapper().toTaxDetailsTypeDto(it) },
        accountsToUpdate = mutableListOf<AccountToUpdateDto>().apply {
            // A null accounts list yields an empty list, never null.
            dto.accountsToUpdate?.forEach { accountToUpdate ->
                add(AccountToUpdateMapper().toAccountToUpdateDto(accountToUpdate))
            }
        }
    )
}

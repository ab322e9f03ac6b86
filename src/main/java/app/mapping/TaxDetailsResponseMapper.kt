/*
 * Builds TaxDetails from the response wrapper. A missing data block, accounts list or errors list
 * becomes an empty list, never null.
 */
package app.mapping

import au.com.valrevan.repository.accounts.model.TaxDetails
import com.valrevan.service.api.account.model.TaxDetailsResponseDtoWrapper

object TaxDetailsResponseMapper {

    fun toTaxDetails(dto: TaxDetailsResponseDtoWrapper): TaxDetails =
        TaxDetails(
            accounts = dto.data?.accounts?.map {
                TaxDetailsAccountMapper.toTaxDetailsAccount(it)
            }.orEmpty(),
            errors = dto.errors?.map {
                TaxDetailsErrorMapper.toTaxDetailsError(it)
            }.orEmpty()
        )
}

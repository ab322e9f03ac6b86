/*
 * Converts the tax update response DTO into UpdateTaxDetailsResponse, building data and error
 * separately. Either can be null, and both can be present at once. Every party, from data or from
 * errors, is mapped through a new PartiesMapper.
 */
package app.mapping

import au.com.valrevan.repository.accounts.model.Parties
import au.com.valrevan.repository.accounts.model.TaxData
import au.com.valrevan.repository.accounts.model.TaxUpdateError
import au.com.valrevan.repository.accounts.model.TaxUpdateErrorType
import au.com.valrevan.repository.accounts.model.UpdateTaxDetailsResponse
import com.valrevan.service.api.account.model.UpdateTaxDetailsResponseDto

internal class UpdateTaxDetailsResponseMapper {
    fun toUpdateTaxDetailsResponse(dto: UpdateTaxDetailsResponseDto): UpdateTaxDetailsResponse {
        var data: TaxData? = null

        // Data is null only when the DTO has no data; present data with null parties gives an
        // empty parties list.
        if (dto.data != null) {
            data = TaxData().apply {
                val dataParties = mutableListOf<Parties>()
                dto.data?.parties?.forEach {
                    dataParties.add(PartiesMapper().toParties(it))
                }
                parties = dataParties
            }
        }

        var error: TaxUpdateErrorType? = null
        if (dto.error != null) {
            // Parties from every error entry are flattened into one list, so the result always
            // holds exactly one TaxUpdateError. For example, two errors with two parties each give
            // one TaxUpdateError with four parties; no errors give one with none.
            val errorParties = mutableListOf<Parties>()
            dto.error?.errors?.forEach {
                it.parties?.forEach { party ->
                    errorParties.add(PartiesMapper().toParties(party))
                }
            }

            error = TaxUpdateErrorType(
                dto.error?.code, dto.error?.message,
                listOf(TaxUpdateError(errorParties))
            )
        }

        return UpdateTaxDetailsResponse(
            error, data
        )
    }
}

/*
 * Converts an API tax error into the repository model, turning a null id or code into an empty
 * string.
 */
package app.mapping

import au.com.valrevan.repository.accounts.model.TaxDetailsError
import com.valrevan.service.api.account.model.TaxDetailsErrorDto

object TaxDetailsErrorMapper {

    fun toTaxDetailsError(dto: TaxDetailsErrorDto): TaxDetailsError =
        TaxDetailsError(
            id = dto.id.orEmpty(),
            code = dto.code.orEmpty()
        )
}

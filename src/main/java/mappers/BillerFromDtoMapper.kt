package mappers

import au.com.valrevan.repository.payee.model.Biller
import com.valrevan.service.api.payee.model.BillerDto

/**
 * Copies a looked-up biller into the repository's Biller; missing fields stay null.
 */
class BillerFromDtoMapper {
    fun toBiller(dto: BillerDto): Biller = Biller().apply {
        billerCode = dto.billerCode
        billerShortName = dto.billerShortName
    }
}

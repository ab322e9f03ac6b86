package mappers

import au.com.valrevan.repository.payee.model.Bsb
import com.valrevan.service.api.payee.model.BsbDto

/**
 * Copies a looked-up BSB into the repository's Bsb; missing fields stay null.
 */
class BsbFromDtoMapper {
    fun toBsb(dto: BsbDto): Bsb = Bsb().apply {
        bsbCode = dto.bsbCode
        shortName = dto.shortName
    }
}

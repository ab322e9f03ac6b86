/*
 * Maps a business overview DTO. The principal place of business and the registered office go
 * through AddressDetailMapper when non-null, and the entity name, type and numbers are copied as
 * they are.
 */
package app.mapping2

import au.com.valrevan.repository.bos.model.BusinessOverView
import com.valrevan.service.api.bos.model.BusinessOverViewDto

class BusinessOverViewMapper {
    fun map(dto: BusinessOverViewDto): BusinessOverView {
        return BusinessOverView(
            principalPlaceOfBusiness = dto.principalPlaceOfBusiness?.let { AddressDetailMapper().map(it) },
            registeredOffice = dto.registeredOffice?.let { AddressDetailMapper().map(it) },
            entityName = dto.entityName,
            entityType = dto.entityType,
            businessNumber = dto.businessNumber,
            companyNumber = dto.companyNumber
        )
    }
}

/*
 * Creates a FacilityList with the base transformer and appends each facility DTO mapped by
 * FacilityMapper.
 */
package app.mapping

import accountutil.BaseDtoTransformer
import au.com.valrevan.repository.accounts.model.FacilityList
import com.valrevan.service.api.account.model.AccountListAndFacilityListDtoWrapper

internal class FacilityListMapper : BaseDtoTransformer<FacilityList, AccountListAndFacilityListDtoWrapper>() {
    private val facilityMapper = FacilityMapper()

    fun map(dto: AccountListAndFacilityListDtoWrapper) = super.transform(dto).apply {
        // Missing data or a missing facility list adds nothing.
        facilityList.addAll(dto.data?.facilityDtoList?.map { facilityMapper.map(it) }.orEmpty())
    }
}

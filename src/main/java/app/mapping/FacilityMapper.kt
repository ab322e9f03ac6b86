/*
 * Copies a facility DTO's scalar fields onto a new Facility and registers its accounts' ids one at
 * a time through addAccountId.
 */
package app.mapping

import au.com.valrevan.repository.accounts.model.Facility

import com.valrevan.service.api.account.model.FacilityDto

class FacilityMapper {
    fun map(dto: FacilityDto): Facility {
        return Facility().apply {
            partyId = dto.partyId
            id = dto.id
            resourceId = dto.resourceId
            productName = dto.productName
            availableFunds = dto.availableFunds
            creditLimit = dto.creditLimit
            balance = dto.balance
            // Accounts with a null id are dropped before the !! unwrap, so the remaining ids are
            // added in list order and none is null.
            dto.accounts.filter {
                it.id != null
            }.map {
                it.id!!
            }.forEach {
                this.addAccountId(it)
            }
        }
    }
}

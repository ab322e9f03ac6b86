/*
 * Fills a fresh FacilityHierarchy from the wrapper's data field by field, converting each linked
 * account with LinkedAccountsMapper.
 */
package app.mapping

import au.com.valrevan.repository.accounts.model.FacilityHierarchy

import com.valrevan.service.api.account.model.FacilityHierarchyDtoWrapper

class FacilityHierarchyMapper{
    fun map(dto: FacilityHierarchyDtoWrapper): FacilityHierarchy{
        return FacilityHierarchy().also {
            // With null data the object keeps its default values; a null linkedAccounts list stays
            // null rather than becoming empty, unlike the list mappers for collateral and limited
            // summaries.
            dto.data?.let { data ->
                it.id = data.id
                it.limit = data.limit
                it.originalLimit = data.originalLimit
                it.originalBalance = data.originalBalance
                it.balance = data.balance
                it.unclearedfunds = data.unclearedfunds
                it.availablefunds = data.availablefunds
                it.linkedAccounts = data.linkedAccounts?.map { linkedAccountsDto ->
                    LinkedAccountsMapper().toLinkedAccounts(linkedAccountsDto)
                }
            }
        }
    }
}

/*
 * Turns a repository AccountToUpdate into AccountToUpdateDto, copying the resource id and core
 * version tracking id.
 */
package app.mapping

import au.com.valrevan.repository.accounts.model.AccountToUpdate
import com.valrevan.service.api.account.model.AccountToUpdateDto

internal class AccountToUpdateMapper {
    fun toAccountToUpdateDto(dto: AccountToUpdate) = AccountToUpdateDto(
        resourceId = dto.resourceId,
        coreVersionTrackingId = dto.coreVersionTrackingId
    )
}

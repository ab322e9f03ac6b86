/*
 * Maps a limited account summary DTO to the repository model by copying its fields in constructor
 * order.
 */
package app.mapping

import au.com.valrevan.repository.accounts.model.LimitedAccountSummary
import com.valrevan.service.api.account.model.AccountIdentifiersDto
import com.valrevan.service.api.account.model.LimitedAccountSummaryDto

class LimitedAccountSummaryMapper {
    /**
     * Missing identifiers are mapped from an empty AccountIdentifiersDto instead of staying null.
     * A null status gives a null status value.
     */
    fun toLimitedAccountSummary(dto: LimitedAccountSummaryDto): LimitedAccountSummary = LimitedAccountSummary(
        dto.accountName,
        dto.productId,
        dto.productName,
        dto.productType,
        AccountIdentifiersMapper().toAccountIdentifiers(
            dto.accountIdentifiers ?: AccountIdentifiersDto()
        ),
        dto.openDate,
        dto.closedDate,
        dto.status?.value
    )
}

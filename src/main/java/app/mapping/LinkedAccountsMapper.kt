package app.mapping

import au.com.valrevan.repository.accounts.model.LinkedAccounts
import com.valrevan.service.api.account.model.LinkedAccountsDto

/**
 * A mapper to map API objects to the Repository API model
 */
class LinkedAccountsMapper {

    fun toLinkedAccounts(dto: LinkedAccountsDto): LinkedAccounts = LinkedAccounts().apply {
        balance = dto.balance
        loanType = dto.loanType
        limit = dto.limit
        id = dto.id
        // A null linkedAccounts list stays null rather than becoming empty. Each entry is mapped
        // by a new LinkedOffsetAccountMapper.
        linkedAccounts = dto.linkedAccounts?.map { LinkedOffsetAccountMapper().toLinkedOffsetAccount(it) }
    }
}

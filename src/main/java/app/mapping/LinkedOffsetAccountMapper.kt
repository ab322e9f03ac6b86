/*
 * Copies a linked offset account DTO's available balance, balance, name and id, in that
 * constructor order, into the repository model.
 */
package app.mapping

import au.com.valrevan.repository.accounts.model.LinkedOffsetAccount
import com.valrevan.service.api.account.model.LinkedOffsetAccountDto

class LinkedOffsetAccountMapper {
    fun toLinkedOffsetAccount(dto: LinkedOffsetAccountDto): LinkedOffsetAccount = LinkedOffsetAccount(
        dto.availableBalance,
        dto.balance,
        dto.name,
        dto.id
    )
}

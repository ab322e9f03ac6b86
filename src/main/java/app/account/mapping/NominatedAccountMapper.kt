package app.account.mapping

import accountutil.stripBsbDashes
import au.com.valrevan.repository.accounts.model.NominatedAccount
import com.valrevan.service.api.account.model.NominatedAccountDto

object NominatedAccountMapper {

    fun toNominatedAccount(
        dto: NominatedAccountDto
    ) =
        NominatedAccount(
            bsb = dto.bsb.stripBsbDashes(),
            accountNumber = dto.accountNumber
        ).apply {
            // accountName is set after construction rather than passed in. bsb goes through
            // stripBsbDashes first.
            accountName = dto.accountName
        }

}

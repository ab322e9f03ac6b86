/*
 * Builds a NominatedAccount from its DTO with dashes stripped from the BSB and the account number
 * copied unchanged.
 */
package app.account.mapping

import accountutil.AccountUtils.Companion.stripBsbDashes
import au.com.valrevan.repository.accounts.model.NominatedAccount
import com.valrevan.service.api.account.model.NominatedAccountDto

object NominatedAccountMapper {

    fun toNominatedAccount(
        dto: NominatedAccountDto
    ) =
        NominatedAccount(
            mBsb = stripBsbDashes(dto.bsb),
            accountNumber = dto.accountNumber
        ).apply {
            // The account name is set through a setter after construction, not passed to the
            // constructor.
            setAccountName(dto.accountName)
        }

}

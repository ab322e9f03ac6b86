package payee3

import au.com.valrevan.repository.accounts.model.NominatedAccount
import com.valrevan.service.api.payee.model.PayeeDto

/**
 * Sends a nominated account as the payee of a payment, as [PayeeToDtoMapper] does for a saved
 * payee: a funds transfer to the account's BSB and number under its name. A nominated account has
 * no payee id, biller code, reference or PayID, so those stay unset.
 */
class NominatedAccountDtoMapper {
    fun toDto(nominatedAccount: NominatedAccount): PayeeDto {
        return PayeeDto().apply {
            paymentType = nominatedAccount.paymentType
            bsb = nominatedAccount.bsb
            accountNumber = nominatedAccount.accountNumber
            accountName = nominatedAccount.getAccountName()
        }
    }
}

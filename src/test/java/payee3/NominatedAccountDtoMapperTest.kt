/*
 * Checks that NominatedAccountDtoMapper.toDto copies a nominated account's BSB, number and name
 * into the DTO and marks it as a funds transfer.
 */
package payee3

import au.com.valrevan.repository.accounts.model.NominatedAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class NominatedAccountDtoMapperTest {

    @Test
    fun toDtoSendsTheAccountAsAFundsTransferPayee() {
        val account = NominatedAccount(mBsb = "062000", accountNumber = "12345678").apply {
            // The name is set through its setter after construction, not in the constructor.
            setAccountName("JANE CITIZEN")
        }

        val dto = NominatedAccountDtoMapper().toDto(account)

        assertEquals("funds_transfer", dto.paymentType)
        assertEquals("062000", dto.bsb)
        assertEquals("12345678", dto.accountNumber)
        // Compared against the getter, so the check holds for whatever the getter returns for the
        // name set above.
        assertEquals(account.getAccountName(), dto.accountName)
        // A funds transfer payee carries no biller code.
        assertNull(dto.billerCode)
    }
}

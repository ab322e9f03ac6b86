/*
 * Checks that NominatedAccountMapper strips the dash from the BSB, keeps the account number and
 * title-cases the upper-case name.
 */
package app.account.mapping

import com.valrevan.service.api.account.model.NominatedAccountDto
import org.junit.Assert.assertEquals
import org.junit.Test

class NominatedAccountMapperTest {

    @Test
    fun bsbLosesItsDashesAndTheNameReadsTitleCased() {
        val account = NominatedAccountMapper.toNominatedAccount(
            NominatedAccountDto(bsb = "062-000", accountNumber = "12345678", accountName = "JANE  CITIZEN")
        )
        assertEquals("062000", account.bsb)
        assertEquals("12345678", account.accountNumber)
        // The name's doubled space comes out as a single space.
        assertEquals("Jane Citizen", account.getAccountName())
    }
}

/*
 * Checks that AccountDetailsMapper.toAccountDetails copies an account details DTO into the app
 * model. The mailing address, email and flags are carried over, the address edit right comes from
 * the read-only flag, and the facility marker comes from the contract type. One shared builder
 * makes a filled DTO and lets each test vary only those two inputs.
 */
package app.mapping

import com.valrevan.service.api.user.model.AccountDetailsDto
import com.valrevan.service.api.user.model.profile.AddressDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AccountDetailsMapperTest {

    /**
     * readOnly feeds only the mailing-address flag, while the two email flags stay fixed at true
     * and false so the first test can tell them apart.
     */
    private fun dto(readOnly: Boolean?, contractType: String? = "Account") = AccountDetailsDto().apply {
        accountId = "acc-1"
        channelAccountId = "ch-1"
        email = "a@b.c"
        this.contractType = contractType
        mailing = AddressDto().apply { line1 = "1 Main St"; suburb = "Town"; postcode = "2000" }
        flags = AccountDetailsDto.FlagsDto().apply {
            isEmailReadOnly = true
            isProfileEmail = false
            isMailingAddressReadOnly = readOnly
        }
    }

    @Test
    fun copiesTheAccountAddressAndFlags() {
        val details = AccountDetailsMapper().toAccountDetails(dto(readOnly = false))

        assertEquals("1 Main St", details.address?.addressLine1)
        assertEquals("a@b.c", details.email)
        assertEquals(true, details.isEmailReadOnly)
        assertEquals(false, details.isProfileEmail)
        // With contract type Account, isFacility is false.
        assertFalse(details.isFacility)
    }

    @Test
    fun theMailingAddressIsEditableOnlyWhenTheReadOnlyFlagIsExplicitlyFalse() {
        assertTrue(AccountDetailsMapper().toAccountDetails(dto(readOnly = false)).address!!.isCanEdit)
        assertFalse(AccountDetailsMapper().toAccountDetails(dto(readOnly = true)).address!!.isCanEdit)
        // Null counts as not editable, the same as true.
        assertFalse(AccountDetailsMapper().toAccountDetails(dto(readOnly = null)).address!!.isCanEdit)
    }

    @Test
    fun facilityIsMatchedInAnyCaseAndNoFlagsLeavesTheDefaults() {
        // flags is set to null after the builder runs, to test the no-flags path, and FACILITY in
        // capitals still sets isFacility.
        val details = AccountDetailsMapper().toAccountDetails(dto(readOnly = false, contractType = "FACILITY").apply { flags = null })

        assertTrue(details.isFacility)
        assertNull(details.isEmailReadOnly)
    }
}

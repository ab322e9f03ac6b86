/*
 * Checks how FacilityToAccountList separates added account details into a single facility and
 * plain accounts. It also checks which email and address the list reports in each case.
 */
package au.com.valrevan.repository.accounts.model

import au.com.valrevan.repository.user.model.AccountDetails
import au.com.valrevan.repository.user.model.Address
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class FacilityToAccountListTest {

    /**
     * A null suburb gives no Address at all, rather than an empty one.
     */
    private fun details(id: String, isFacility: Boolean, email: String?, suburb: String?) =
        AccountDetails(
            accountId = id,
            channelAccountId = id,
            isFacility = isFacility,
            email = email,
            address = suburb?.let { Address(suburb = it) }
        )

    @Test
    fun oneFacilityGivesItsOwnAddressAndEmail() {
        val list = FacilityToAccountList().apply {
            addAccount(details("1", false, "account@example.com", "Carlton"))
            addAccount(details("2", true, "facility@example.com", "Fitzroy"))
        }

        // With exactly one facility among the details, isFacility is true and the facility's email
        // and address are reported over the plain account's.
        assertTrue(list.isFacility)
        assertEquals("2", list.facility?.accountId)
        assertEquals(listOf("1"), list.accounts.map { it.accountId })
        assertEquals("facility@example.com", list.email)
        assertEquals("Fitzroy", list.address?.suburb)
    }

    @Test
    fun twoFacilitiesFallBackToTheFirstValueInOrder() {
        val list = FacilityToAccountList().apply {
            addAccount(details("1", true, null, null))
            addAccount(details("2", true, "second@example.com", "Richmond"))
            addAccount(details("3", false, "third@example.com", "Kew"))
        }

        // Two facilities turn isFacility off. Email and address then come from the first non-null
        // value in adding order: account 1 has none, so account 2 supplies them and account 3's
        // are ignored.
        assertFalse(list.isFacility)
        assertEquals("second@example.com", list.email)
        assertEquals("Richmond", list.address?.suburb)
    }
}

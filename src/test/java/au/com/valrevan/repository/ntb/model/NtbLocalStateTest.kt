/*
 * Checks NtbLocalState.getDirectorOrShareholderAddress, which turns a person's address detail into
 * a form address, and the String helpers for company and joint types. Each address test wraps one
 * Person in a BusinessState with no selected entity, so the lookup can only come from the persons
 * list.
 */
package au.com.valrevan.repository.ntb.model

import au.com.valrevan.repository.bos.model.AddressDetail
import au.com.valrevan.repository.bos.model.Person
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class NtbLocalStateTest {

    @Test
    fun getDirectorOrShareholderAddress_cutsTheLineBeforeTheSuburb() {
        val director = Person(
            firstName = "Jane",
            addresses = arrayListOf(
                AddressDetail(
                    formattedRawAddress = "12 SMITH ST, SYDNEY NSW 2000",
                    suburb = "Sydney",
                    state = "nsw",
                    postalCode = "2000",
                    country = "AU"
                )
            )
        )
        // The expected fields trace the mapping. The formatted line is cut before the suburb,
        // giving 12 SMITH ST, which is title-cased to 12 Smith St. The state is upper-cased to
        // NSW, and the postcode is copied from postalCode.
        val state = NtbLocalState(businessState = BusinessState(selectedBusinessEntity = null, persons = listOf(director)))

        val address = state.getDirectorOrShareholderAddress()!!

        assertEquals("12 Smith St", address.addressLine1)
        assertEquals("Sydney", address.suburb)
        assertEquals("NSW", address.state)
        assertEquals("2000", address.postcode)
    }

    @Test
    fun getDirectorOrShareholderAddress_withoutFormattedAddress_hasEmptyLine() {
        val director = Person(
            firstName = "Jane",
            addresses = arrayListOf(AddressDetail(suburb = "Sydney", state = "nsw", postalCode = "2000"))
        )
        val state = NtbLocalState(businessState = BusinessState(selectedBusinessEntity = null, persons = listOf(director)))

        // Without formattedRawAddress the first line is an empty string, not null, while the other
        // fields still map.
        assertEquals("", state.getDirectorOrShareholderAddress()!!.addressLine1)
    }

    @Test
    fun getDirectorOrShareholderAddress_withoutAddress_isNull() {
        val state = NtbLocalState(businessState = BusinessState(selectedBusinessEntity = null, persons = listOf(Person(firstName = "Jane"))))

        // A person with no addresses yields null, so callers have to handle a missing address.
        assertNull(state.getDirectorOrShareholderAddress())
    }

    @Test
    fun companyTypesAndJointTypes() {
        // Surrounding spaces and case are tolerated when recognising a private company.
        assertTrue(" Australian Private Company ".isPrivateCompany())
        assertFalse("Individual/Sole Trader".isPrivateCompany())
        assertTrue("individual/sole trader".isSoleTrader())
        // Lower-case invite_new maps to JOINT_NEW_INVITE, while the upper-case form falls back to
        // JOINT, so this conversion is case-sensitive.
        assertEquals(NtbLocalState.JointType.JOINT_NEW_INVITE, "invite_new".toLocalJointType())
        assertEquals(NtbLocalState.JointType.JOINT, "INVITE_NEW".toLocalJointType())
    }
}

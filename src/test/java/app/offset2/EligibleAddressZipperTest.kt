/*
 * Checks that EligibleAddressZipper keeps the residential address once and drops an account
 * address that differs from it only in letter case. It also drops a New Zealand address and marks
 * the result as having a foreign address.
 */
package app.offset2

import app.option.None
import au.com.valrevan.repository.user.model.AccountDetails
import au.com.valrevan.repository.user.model.Address
import au.com.valrevan.repository.user.model.UserProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class EligibleAddressZipperTest {

    @Test
    fun repeatedAndForeignAddressesAreLeftOutAndFlagged() {
        val home = Address(addressLine1 = "1 Shelley St", suburb = "Sydney", state = "NSW", postcode = "2000", country = "Australia")
        // Only the case of addressLine1 differs, and the expected list shows that such a copy
        // counts as a repeat.
        val sameHomeInCapitals = home.copy(addressLine1 = "1 SHELLEY ST")
        val abroad = Address(addressLine1 = "5 Queen St", suburb = "Auckland", country = "New Zealand")
        val profile = UserProfile(
            accountDetailsList = listOf(
                AccountDetails("1", "c1", address = sameHomeInCapitals),
                AccountDetails("2", "c2", address = abroad),
            ),
            residentialAddress = home,
        )

        val result = OffsetApplicationRepositoryImpl.EligibleAddressZipper().apply(profile, None)

        assertEquals(listOf(home), result.addresses)
        assertTrue(result.hasForeignAddress)
    }
}

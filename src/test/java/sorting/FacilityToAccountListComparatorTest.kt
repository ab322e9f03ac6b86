/*
 * Checks that FacilityToAccountListComparator puts facility groups ahead of the rest and orders
 * names without regard to case within each part.
 */
package sorting

import au.com.valrevan.repository.accounts.model.FacilityToAccountList
import au.com.valrevan.repository.user.model.AccountDetails
import org.junit.Assert.assertEquals
import org.junit.Test

class FacilityToAccountListComparatorTest {

    /**
     * Each group holds one account whose ids and product name are all the given name.
     */
    private fun group(name: String, isFacility: Boolean) = FacilityToAccountList().apply {
        addAccount(AccountDetails(accountId = name, channelAccountId = name, productName = name, isFacility = isFacility))
    }

    @Test
    fun facilitiesComeFirstThenNamesInOrder() {
        val sorted = listOf(group("savings", false), group("Zeta facility", true), group("Cheque", false), group("alpha facility", true))
            .sortedWith(FacilityToAccountListComparator())

        // By plain character order "Zeta" would come before "alpha", so the expected list shows
        // that case is ignored.
        assertEquals(
            listOf("alpha facility", "Zeta facility", "Cheque", "savings"),
            sorted.map { (it.facility ?: it.accounts.first()).productName }
        )
    }
}

/*
 * Checks FavoriteFromAccountToAccountWrapper, which keeps one entry per payee and counts how often
 * each source account was used to pay that payee.
 */
package au.com.valrevan.repository.payment.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class FavoriteFromAccountToAccountWrapperTest {

    @Test
    fun repeatedPaymentsFromOneAccountRaiseItsFrequency() {
        val wrapper = FavoriteFromAccountToAccountWrapper()
        wrapper.addUpdate("payee-1", "acc-A")
        wrapper.addUpdate("payee-1", "acc-A")
        wrapper.addUpdate("payee-1", "acc-B")

        // Three calls for one payee leave a single entry. acc-A, counted twice, comes before
        // acc-B, counted once.
        assertEquals(1, wrapper.all.size)
        val accounts = wrapper.getFavoriteAccountFromList("payee-1")
        assertEquals(listOf("acc-A" to 2L, "acc-B" to 1L), accounts.map { it.accountId to it.frequency })
    }

    @Test
    fun eachPayeeKeepsItsOwnEntry() {
        val wrapper = FavoriteFromAccountToAccountWrapper()
        wrapper.addUpdate("payee-1", "acc-A")
        wrapper.addUpdate("payee-2", "acc-A")

        // Entries come back in the order their payees were first added, and get gives null for an
        // unknown payee.
        assertEquals(listOf("payee-1", "payee-2"), wrapper.all.map { it.payeeId })
        assertNull(wrapper.get("payee-3"))
    }

    @Test
    fun unknownPayeeGivesAnEmptyList() {
        // getFavoriteAccountFromList, unlike get, gives an empty list for an unknown payee.
        assertTrue(FavoriteFromAccountToAccountWrapper().getFavoriteAccountFromList("none").isEmpty())
    }

    @Test(expected = IllegalArgumentException::class)
    fun nullSourceAccountIsRefused() {
        // A null source account throws IllegalArgumentException instead of being stored.
        FavoriteFromAccountToAccountWrapper().addUpdate("payee-1", null)
    }
}

/*
 * Feeds calculateNetPosition four accounts and checks how it splits their balances into assets and
 * liabilities.
 */
package accountutil

import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Position
import org.junit.Assert.assertEquals
import org.junit.Test
import java.math.BigDecimal

class NetPositionTest {

    /**
     * A null balance string gives a position with no balance.
     */
    private fun account(balance: String?) =
        Account(position = Position(balance = balance?.let { BigDecimal(it) }))

    @Test
    fun debtsCountAsLiabilitiesAndMissingBalancesAreOnlyCounted() {
        val netPosition = AccountUtils.calculateNetPosition(
            listOf(account("1000"), account("-250.50"), account(null), account("0"))
        )

        // Assets are 1000 and liabilities are 250.50 as a positive amount, so the net is 1000 −
        // 250.50 = 749.50; the null balance adds one to the missing count, and the zero adds
        // nothing anywhere.
        assertEquals(BigDecimal("1000"), netPosition.totalAssets)
        assertEquals(BigDecimal("250.50"), netPosition.totalLiabilities)
        assertEquals(BigDecimal("749.50"), netPosition.netPosition)
        assertEquals(1, netPosition.missingAccountBalanceCount)
    }
}

/*
 * Exercises three AccountUtils helpers and the findByBsbAndAccountNumber extension on small
 * hand-built accounts.
 */
package accountutil

import accounts2.findByBsbAndAccountNumber
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.accounts.model.Position
import au.com.valrevan.repository.accounts.model.Product
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigDecimal

class AccountUtilsTest {

    @Test
    fun matchesAccountNumberIgnoresSeparatorsAndLeadingDigits() {
        // "0012 3456" matches "123456": the space is ignored, and so are the leading zeros.
        assertTrue(AccountUtils.instance.matchesAccountNumber("0012 3456", "123456"))
        assertFalse(AccountUtils.instance.matchesAccountNumber("123456", "654321"))
        // A null account number does not match.
        assertFalse(AccountUtils.instance.matchesAccountNumber(null, "123456"))
    }

    @Test
    fun findByBsbAndAccountNumberPicksTheAccountWithBothMatching() {
        val first = Account(mBsb = "062000", accountNumber = "11112222")
        val second = Account(mBsb = "062001", accountNumber = "11112222")
        // Both accounts share the number and differ only in BSB, so the BSB decides.
        val list = AccountList(accountList = arrayListOf(first, second))

        // The query number contains a hyphen, so separators are ignored here as well; assertSame
        // checks that the same instance comes back.
        assertSame(second, list.findByBsbAndAccountNumber("062001", "1111-2222"))
        // When no BSB matches, the result is null, not the first account whose number matches.
        assertNull(list.findByBsbAndAccountNumber("062002", "11112222"))
    }

    @Test
    fun availableAmountIsTheRedrawForAMortgageAndZeroWithoutAPosition() {
        // For a mortgage, the available redraw of 700 takes precedence over the available balance
        // of 5.
        val mortgage = Account(
            product = Product(productType = "mortgage"),
            position = Position(availableBalance = BigDecimal("5"), availableRedraw = BigDecimal("700"))
        )

        assertEquals(BigDecimal("700"), AccountUtils.getAvailableAmount(mortgage))
        // An account with no position yields zero, not null.
        assertEquals(BigDecimal.ZERO, AccountUtils.getAvailableAmount(Account()))
    }
}

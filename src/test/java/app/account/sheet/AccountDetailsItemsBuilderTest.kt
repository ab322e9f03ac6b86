/*
 * Turns an Account into bottom sheet rows and compares their sheet ids, so the tests show which
 * rows depend on which account fields.
 */
package app.account.sheet

import android.app.Application
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.widget.bottomsheet.BaseBottomSheetItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountDetailsItemsBuilderTest {

    /**
     * Each item is cast to BaseBottomSheetItem, so any other item type throws ClassCastException.
     */
    private fun rowIds(account: Account): List<Int> =
        AccountDetailsItemsBuilder().buildItems(account).map { (it as BaseBottomSheetItem).sheetId }

    @Test
    fun anAccountWithBsbNumberAndNameGetsEveryRow() {
        val account = Account(mBsb = "062000", accountNumber = "12345678", accountName = "EVERYDAY ACCOUNT")

        assertEquals(listOf(1, 2, 3, 4, 5), rowIds(account))
    }

    @Test
    fun withoutAnAccountNumberTheNumberRowsAreLeftOut() {
        val account = Account(mBsb = "062000", accountName = "EVERYDAY ACCOUNT")

        // Without an account number, rows 2 and 4 are left out and the BSB and name rows remain.
        assertEquals(listOf(1, 3, 5), rowIds(account))
    }
}

/*
 * Tests getProductType on an Account and the two filterEligible extensions, one over accounts and
 * one over account settings. Both extensions are judged against notification categories and the
 * product types those categories list.
 */
package au.com.valrevan.gcm.model

import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Product
import au.com.valrevan.repository.notification.model.AccountSetting
import au.com.valrevan.repository.notification.model.Category
import au.com.valrevan.repository.notification.model.CategorySetting
import org.junit.Assert.assertEquals
import org.junit.Test

class NotificationRepositoryImplKtTest {

    /**
     * source is assigned after construction, so it stays null unless a value is passed in.
     */
    private fun account(id: String, productType: String, source: String? = null) =
        Account(id = id, product = Product(productType = productType)).apply { this.source = source }

    /**
     * The third argument lists product types: payments covers transaction and core_cash, and
     * savings covers savings only.
     */
    private val payments = Category("payments", "Payments", listOf("transaction", "core_cash"), canDisable = true)
    private val savings = Category("savings", "Savings", listOf("savings"), canDisable = false)

    @Test
    fun coreCashAccountsReportCoreCash() {
        // A cash product whose source is core reports core_cash, a type that payments lists. The
        // next test shows another source leaves cash unchanged.
        assertEquals("core_cash", account("a1", "cash", source = "core").getProductType())
    }

    @Test
    fun cashFromAnotherSourceKeepsItsProductType() {
        assertEquals("cash", account("a1", "cash", source = "wealth").getProductType())
    }

    @Test
    fun accountsNeedAnEligibleProductType() {
        val accounts = listOf(account("a1", "transaction"), account("a2", "credit"))
        assertEquals(listOf("a1"), accounts.filterEligible(listOf(payments, savings)).map { it.id })
    }

    @Test
    fun mortgageSourcedAccountsAreNotEligible() {
        val accounts = listOf(account("a1", "transaction", source = "Mortgages"))
        assertEquals(emptyList<Account>(), accounts.filterEligible(listOf(payments)))
    }

    @Test
    fun settingsKeepOnlyCategoriesEligibleForTheirAccount() {
        val setting = AccountSetting(
            "s1", "a1", enabled = true,
            categories = listOf(
                CategorySetting("payments", null, enabled = true),
                CategorySetting("savings", null, enabled = true),
                CategorySetting("unknown", null, enabled = true)
            )
        )
        // Traced: a1 is a transaction account, so only payments lists its type. The savings
        // setting is dropped because savings does not list transaction, and unknown is dropped
        // because it matches no category.
        val filtered = listOf(setting).filterEligible(listOf(account("a1", "transaction")), listOf(payments, savings))
        assertEquals(listOf("payments"), filtered.single().categories.map { it.category })
    }
}

/*
 * Each test builds a wealth account and opens WealthAccountDetailsActivity with the intent from
 * the navigator of the component that createAppComponent returns. It then picks one more-options
 * choice, reads the intent that choice starts from the shadow and launches it as DetailsActivity.
 * The content arrives later, so each test waits on the main looper for one expected text before
 * checking the rest.
 */
package au.com.valrevan.banking.wealth.view.activity

import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.banking.wealth.view.item.sheet.model.MoreWealthOption
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Product
import au.com.valrevan.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A wealth account's details, opened from the account's more-options sheet for the adviser
 * details, load the account's adviser from the mock environment and scroll to them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class DetailsActivityTest {

    /**
     * The typed lookup fails unless the runner's application is an MBankingApplication.
     */
    private val app = ApplicationProvider.getApplicationContext<MBankingApplication>()
    private val account = Account(id = "ACC-0001", resourceId = "ACC-0001", nickname = "My investments", product = Product(productType = "investment"))

    @Test
    fun advisorDetailsListTheAccount() {
        val intent = app.createAppComponent().intentNavigator().openWealthAccountDetails(account)
        val accountScreen = Robolectric.buildActivity(WealthAccountDetailsActivity::class.java, intent).setup().get()
        // Choosing the adviser option records the started intent on the activity's shadow instead
        // of opening anything.
        accountScreen.showMoreOptions(MoreWealthOption.VIEW_ADVISOR_DETAILS)
        val detailsIntent = shadowOf(accountScreen).nextStartedActivity
        assertEquals(DetailsActivity::class.java.name, detailsIntent.component?.className)

        val details = Robolectric.buildActivity(DetailsActivity::class.java, detailsIntent).setup().get()
        idleMainLooperUntil { visibleTexts(details).contains("0290001234") }
        assertTrue(visibleTexts(details).toString(), visibleTexts(details).containsAll(listOf("Account details", "Adviser name", "Sam Adviser", "Adviser phone", "0290001234")))
    }

    /**
     * Opens the details through the account-details option for an account whose only varied field
     * is the product type, so the super and pension tests differ in that type alone.
     */
    private fun openDetails(productType: String): DetailsActivity {
        val fund = Account(id = "ACC-0001", resourceId = "ACC-0001", nickname = "My fund", product = Product(productType = productType))
        val intent = app.createAppComponent().intentNavigator().openWealthAccountDetails(fund)
        val accountScreen = Robolectric.buildActivity(WealthAccountDetailsActivity::class.java, intent).setup().get()
        accountScreen.showMoreOptions(MoreWealthOption.VIEW_ACCOUNT_DETAILS)
        return Robolectric.buildActivity(DetailsActivity::class.java, shadowOf(accountScreen).nextStartedActivity).setup().get()
    }

    @Test
    @Config(qualifiers = "h3000dp")
    fun aSuperFundsDetailsShowItsBalanceBeneficiariesAndCover() {
        val details = openDetails("super")

        // The customer's name is matched as part of a longer text, while Death cover has to be a
        // whole text.
        idleMainLooperUntil { visibleTexts(details).any { "Sam Lee" in it } && "Death cover" in visibleTexts(details) }
        val texts = visibleTexts(details)
        // The balance is matched by its start, because the text carries an as-at date after it.
        assertTrue(texts.toString(), texts.any { it.startsWith("85,000.00 as at") } && texts.any { "Jordan Citizen" in it })
        assertTrue(texts.toString(), texts.containsAll(listOf("Death cover", "Total and permanent disability")))
    }

    @Test
    @Config(qualifiers = "h3000dp")
    fun aPensionsDetailsShowItsPensionAndPayments() {
        val details = openDetails("pension")

        idleMainLooperUntil { "Account based pension" in visibleTexts(details) }
        val texts = visibleTexts(details)
        assertTrue(texts.toString(), texts.containsAll(listOf("Account based pension", "Monthly", "15 Jan 2027")) && texts.any { "Sam Lee" in it })
    }
}

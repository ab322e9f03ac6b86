/*
 * Builds an AccountItemBuilder from the real application component's services and the FeatureFlag
 * enum's flag names, then checks how the action ids it returns are ordered for a credit card and
 * for a transaction account. The helper reduces each action to its numeric id, so the assertions
 * compare plain integer lists.
 */
package accountitems

import androidx.test.core.app.ApplicationProvider
import app.dashboard.feature.FeatureFlag
import au.com.valrevan.MBankingApplication
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Product
import au.com.valrevan.repository.cards.model.FenroRiaConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The account screen's action buttons, from the builder as AccountComponentFactory.createLayoutManager
 * makes it from the app component: Pay and Transfer first, rewards only for a credit card, details
 * always last, and "more" fourth once there are more than four.
 */
@RunWith(RobolectricTestRunner::class)
class AccountItemBuilderTest {

    /**
     * Asks the application for its app component on every call, then wires the builder from that
     * component's services.
     */
    private fun actionIds(account: Account): List<Int> {
        val component = ApplicationProvider.getApplicationContext<MBankingApplication>().createAppComponent()
        // The account goes both to the constructor and to getAccountActions; taking flag names
        // from the FeatureFlag enum means the builder checks the same keys the app uses.
        val builder = AccountItemBuilder(account, component.paymentPermissionSource(),
            featureFlagManager = component.featureFlags(),
            accountReportsFlag = FeatureFlag.ACCOUNT_REPORTS.flagName,
            marketplaceFlag = FeatureFlag.MARKETPLACE.flagName,
            accountStatementsFlag = FeatureFlag.ACCOUNT_STATEMENTS.flagName,
            canEditMaturityInstructionFlag = FeatureFlag.ACCOUNT_INFO_CAN_EDIT_MATURITY.flagName,
            reportsRepository = component.reportService(),
            fenroRiaConfig = component.keyValueStore2().get(FenroRiaConfig::class.java, "card_replacement_config"),
            appEnvironment = component.appEnvironment())
        // Only the ids are kept, in the order the builder returned them.
        return builder.getAccountActions(account, null).map { it.actionId }
    }

    @Test
    fun everyAccountStartsWithPayAndTransferAndEndsWithDetails() {
        val card = actionIds(Account(id = "CARD-0001", product = Product(productType = "creditcard")))
        val everyday = actionIds(Account(id = "ACC-0001", product = Product(productType = "transaction")))

        // Both accounts must meet the same rules: ids 1 and 2 first and id 5 last, with the id
        // list printed on failure.
        for (ids in listOf(card, everyday)) {
            assertEquals(ids.toString(), listOf(1, 2), ids.take(2))
            assertEquals(ids.toString(), 5, ids.last())
            // Id 8, the more action, sits at index 3 exactly when there are more than five ids;
            // with six ids index 3 must be 8, and with five it must not be.
            assertEquals(ids.toString(), ids.size > 5, ids.getOrNull(3) == 8)
        }
    }
}

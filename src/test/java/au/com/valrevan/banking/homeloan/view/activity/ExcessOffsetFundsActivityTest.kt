/*
 * Opens the excess offset funds screen with a session in place and reads its loaded state from the
 * view model rather than from the Compose tree. The test waits on the main looper until the result
 * is Content, then checks the excess amount and the names of the offset accounts.
 */
package au.com.valrevan.banking.homeloan.view.activity

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.intents2.IntentNavigator
import au.com.valrevan.MBankingApplication
import au.com.valrevan.idleMainLooperUntil
import homeloan.ui.ExcessOffsetFundsUiState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ratereview.ExcessOffsetFundsViewModel
import java.math.BigDecimal

/**
 * A home loan's excess offset funds, opened with IntentNavigator.openExcessOffsetFunds as the account breakdown
 * builds it, shows the excess and the offset account that holds it, named from the customer's accounts.
 */
@RunWith(RobolectricTestRunner::class)
class ExcessOffsetFundsActivityTest {

    @Test
    fun showsTheExcessAndTheOffsetAccount() {
        // Tokens go into the session before the activity is built, so its loading runs with one.
        val app = ApplicationProvider.getApplicationContext<Application>()
        (app as MBankingApplication).createAppComponent().sessionManager().refreshTokens("refresh", "access", "login")
        val intent = IntentNavigator().openExcessOffsetFunds("HL-0001")

        val activity = Robolectric.buildActivity(ExcessOffsetFundsActivity::class.java, intent).setup().get()
        val viewModel = ViewModelProvider(activity)[ExcessOffsetFundsViewModel::class.java]
        idleMainLooperUntil { viewModel.result is ExcessOffsetFundsUiState.Content }

        val data = (viewModel.result as ExcessOffsetFundsUiState.Content).data
        // compareTo ignores scale, so an excess of 5500.00 still counts as equal to 5500, where
        // equals would not.
        assertEquals(0, BigDecimal("5500").compareTo(data.excessFunds))
        // The whole data object is the failure message, so a wrong account list shows everything
        // that loaded.
        assertTrue(data.toString(), data.offsetAccounts.map { it.name } == listOf("Online Saver"))
    }
}

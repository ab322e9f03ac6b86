package profiles2

import androidx.test.core.app.ApplicationProvider
import app.menu.injection.AccountsQuickViewEvents
import app.menu2.AccountQuickViewHeaderItemUiState
import app.menu2.AccountQuickViewItemUiState
import au.com.valrevan.MBankingApplication
import au.com.valrevan.idleMainLooperUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The accounts quick view's choice of accounts, with the view model built as ProfileComponent's
 * ProfileFactory builds it from the app component, on the mock environment: the accounts are listed
 * under their group's header, none ticked before any is saved; closing with one ticked saves it as
 * the quick balance accounts and asks once to acknowledge the saving, without closing the screen.
 */
@RunWith(RobolectricTestRunner::class)
class AccountsQuickViewViewModelTest {

    @Test
    fun savesTheTickedAccountsWhenClosed() {
        val component = ApplicationProvider.getApplicationContext<MBankingApplication>().createAppComponent()
        component.sessionManager().refreshTokens("refresh", "access", "login")
        // The accounts the dashboard has loaded by the time the menu opens the quick view.
        component.accountApi().listAccounts(true).blockingFirst()
        val viewModel = ProfileFactory.newInstance(
            component.userService(), component.accountApi(), component.analytics(), component.typedPreferences(),
        )
        var closed = false
        viewModel.initialize(object : AccountsQuickViewEvents {
            override fun onClose() { closed = true }
        })
        idleMainLooperUntil { viewModel.uiState.accountQuickViewItems.isNotEmpty() && !viewModel.uiState.showProgress }

        val items = viewModel.uiState.accountQuickViewItems
        assertEquals(AccountQuickViewHeaderItemUiState("Accounts"), items.first())
        val rows = items.filterIsInstance<AccountQuickViewItemUiState>()
        assertTrue(rows.map { it.id }.toString(), rows.map { it.id }.containsAll(listOf("ACC-0001", "ACC-0002")))
        assertTrue(rows.none { it.isSelected })

        viewModel.setAccountSelected("ACC-0001", true)
        viewModel.onClose()
        idleMainLooperUntil { viewModel.isLoading }

        assertEquals(listOf("ACC-0001"), viewModel.quickBalanceIds)
        assertTrue(viewModel.isLoading)
        assertFalse(closed)
    }
}

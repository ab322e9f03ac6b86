/*
 * Tests how the payees and billers list is built, on the mock environment, after a session is
 * stored. The first test gets the presenter from PayeeEditorModule, casts it to
 * PayeeSelectorPresenter, and takes the first list from buildPayeeStream. It checks for one header
 * and four rows sorted by name, each row with its own initial. The other two tests build lists
 * directly with a PayeeSelectorItemBuilder that uses a nickname filter based on substring
 * matching. A search keeps only the payees that match, and a search with no match gives an empty
 * list, with no header either. Data with nominated accounts, an error and no payees gives exactly
 * one error item across the payee and nominated-account lists.
 */
package app.payment.presenter

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.di8.PayeeEditorModule
import app.payee.items.PayeeItem
import au.com.valrevan.MBankingApplication
import au.com.valrevan.banking.payments.view.item.GenericErrorItem
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.payment.view.item.AddressBookPayeeHeaderItem
import au.com.valrevan.repository.accounts.model.NominatedAccount
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import payee.selector.PayeeSelector2
import payee.selector.PayeeSelectorItemBuilder
import search3.ContainsStringFilter
import search3.PayableNicknameSearchFilter

/**
 * The payees and billers list as the payee list's presenter builds it, made by PayeeEditorModule
 * for the payees-and-billers flow from the app component on the mock environment.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class PayeeSelectorPresenterOnMockTest {

    /**
     * Each test that needs a component builds its own from this application.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication

    @Test
    fun thePayeesAndBillersListShowsTheCustomersTwoPayeesAndTwoBillersByName() {
        val component = app.createAppComponent()
        component.sessionManager().refreshTokens("refresh", "access", "login")
        // The cast throws ClassCastException if the module returns a different presenter type for
        // these arguments.
        val presenter = PayeeEditorModule(true).createPayeeEditorWithMiaw(
            component.getContext(), component.mainScheduler(), component.ioScheduler(),
            component.payeeRepository(), component.paymentManager(), component.accountApi(),
            component.analytics(), component.payIdErrorHandler(), component.typedPreferences(),
            component.userService(), component.paymentPermissionSource(), component.featureFlags(),
            component.miawRepository()
        ) as PayeeSelectorPresenter

        // Waits for the stream's first value and keeps only its first part, the payee items.
        val (payeeItems, _) = presenter.buildPayeeStream().blockingFirst()

        // One "Payees" header, then every payee and biller in name order, each under its initial.
        assertEquals(1, payeeItems.filterIsInstance<AddressBookPayeeHeaderItem>().size)
        // Only payee rows are kept, which drops the header.
        val rows = payeeItems.filterIsInstance<PayeeItem>()
        assertEquals(listOf("City Water", "Jordan Smith", "Power Co", "Sam Lee"),
            rows.map { it.item.payee.filteredEffectiveNickNameOrAccountName })
        // All four names start with different letters, so every row gets its own initial.
        assertEquals(listOf("C", "J", "P", "S"), rows.map { it.item.initial })
    }

    @Test
    fun aSearchKeepsOnlyThePayeesWhoseNameMatches() {
        val component = app.createAppComponent()
        component.sessionManager().refreshTokens("refresh", "access", "login")
        val payees = component.payeeRepository().getPayees("12345678").blockingGet()
        // The same builder setup is used by the error test below.
        val builder = PayeeSelectorItemBuilder(
            app.resources, PayableNicknameSearchFilter(ContainsStringFilter()), true, false
        )

        // The lower-case "power" matches "Power Co", so this search ignores case.
        val found = builder.getPayeeItems(PayeeSelector2.PayeeSelectorData(payees, search = "power"))
            .filterIsInstance<PayeeItem>()
        // A search with no match is built in full, not filtered to payee rows.
        val none = builder.getPayeeItems(PayeeSelector2.PayeeSelectorData(payees, search = "nobody"))

        assertEquals(listOf("Power Co"), found.map { it.item.payee.filteredEffectiveNickNameOrAccountName })
        // With nothing found, the list is completely empty, with no "Payees" header.
        assertEquals(emptyList<Any>(), none)
    }

    @Test
    fun anErrorWithNominatedAccountsButNoPayeesShowsTheErrorItem() {
        val builder = PayeeSelectorItemBuilder(
            app.resources, PayableNicknameSearchFilter(ContainsStringFilter()), true, false
        )
        // There are no payees, only one nominated account and an error message.
        val data = PayeeSelector2.PayeeSelectorData(
            nominatedAccountList = listOf(NominatedAccount("062000", "12345678")),
            error = "Something went wrong"
        )

        // The error item may come from either list, so the test counts across both.
        val items = builder.getPayeeItems(data) + builder.getNominatedAccountItems(data)

        assertEquals(1, items.filterIsInstance<GenericErrorItem>().size)
    }
}

package app.dashboard.presenter

import accountutil.AccountLabels.maskedAccountNumber
import android.app.Application
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.dashboard5.MainView
import app.di4.DaggerAppComponent
import app.di4.DashboardModule
import app.loyalty.reward.DashboardFragment
import au.com.valrevan.MBankingApplication
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/**
 * The dashboard's card sheet on the mock environment: the dashboard presenter, injected into
 * DashboardFragment as the fragment's own initDependencies does, lists the customer's card
 * accounts from the getAccountsAndFacilities answer, each with its card as the sheet shows it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class DashboardCardSheetOnMockTest {

    @Test
    fun theCardSheetListsTheCustomersTwoCards() {
        val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication
        val component = app.createAppComponent()
        // As the PIN login leaves it: a full access token and a session with time left.
        component.sessionManager().refreshTokens("refresh", "access", "login")
        val fragment = DashboardFragment()
        DaggerAppComponent.builder().appComponent(component).dashboardModule(DashboardModule()).build().inject(fragment)
        val shown = mutableListOf<List<Account>>()
        val view = Proxy.newProxyInstance(MainView::class.java.classLoader, arrayOf(MainView::class.java)) { _, method, args ->
            @Suppress("UNCHECKED_CAST")
            if (method.name == "showAccountsWithCard") shown += args[0] as List<Account>
            when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                else -> null
            }
        } as MainView

        fragment.mPresenter.onAttach(view)
        fragment.mPresenter.onCardClicked(View(app))
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (shown.isNotEmpty()) break
            Thread.sleep(100)
        }

        val cards = shown.single().map { it.card!! }
        assertEquals(listOf("Everyday Access", "Online Saver"), cards.map { it.productName })
        assertEquals(listOf("•••• 1234", "•••• 5678"), cards.map { maskedAccountNumber(it.cardNumber, AccountType.CREDIT_CARD) })
        assertEquals(listOf("ALEX CITIZEN", "ALEX CITIZEN"), cards.map { it.cardHolderName })
    }
}

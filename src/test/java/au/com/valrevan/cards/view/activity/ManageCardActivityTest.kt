package au.com.valrevan.cards.view.activity

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.dashboard5.MainView
import app.di4.DaggerAppComponent
import app.di4.DashboardModule
import app.ids2.StringIds
import app.loyalty.reward.DashboardFragment
import au.com.valrevan.MBankingApplication
import au.com.valrevan.clickText
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Product
import au.com.valrevan.repository.cards.model.Card
import au.com.valrevan.visibleTexts
import fenroria.fragments.ReplaceCardFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.lang.reflect.Proxy
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Card management, opened as the dashboard opens it for the card picked from its card sheet
 * (DashboardPresenter.onAccountCardClicked, IntentNavigator.openManageCard),
 * lists the active card's actions and its dispatch banner from the mock environment; the banner's
 * button dismisses it, and the replace action starts the replacement flow.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class ManageCardActivityTest {

    private val app = ApplicationProvider.getApplicationContext<MBankingApplication>()

    /** The intent the dashboard starts when the customer picks their first card from its card sheet. */
    private fun dashboardCardIntent(): Intent {
        val component = app.createAppComponent()
        component.sessionManager().refreshTokens("refresh", "access", "login")
        val fragment = DashboardFragment()
        DaggerAppComponent.builder().appComponent(component).dashboardModule(DashboardModule()).build().inject(fragment)
        val cards = mutableListOf<List<Account>>()
        val started = mutableListOf<Intent>()
        val view = Proxy.newProxyInstance(MainView::class.java.classLoader, arrayOf(MainView::class.java)) { _, method, args ->
            @Suppress("UNCHECKED_CAST")
            when (method.name) {
                "showAccountsWithCard" -> cards += args[0] as List<Account>
                "startActivityIntent" -> started += args[0] as Intent
            }
            when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                else -> null
            }
        } as MainView
        fragment.mPresenter.onAttach(view)
        fragment.mPresenter.onCardClicked(View(app))
        idleMainLooperUntil { cards.isNotEmpty() }
        fragment.mPresenter.onAccountCardClicked(cards.single().first())
        return started.single()
    }

    @Test
    fun showsTheCardsActionsAndStartsAReplacement() {
        val intent = dashboardCardIntent()
        assertEquals(ManageCardActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(ManageCardActivity::class.java, intent).setup().get()

        val bannerTitle = activity.getString(StringIds.cardBannerTitle)
        idleMainLooperUntil { visibleTexts(activity).containsAll(listOf("Replace card", bannerTitle)) }
        val texts = visibleTexts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Everyday Access •••• 1234", "ALEX CITIZEN", "Change PIN", "Lock card", "Replace card", bannerTitle)))

        // The banner's button tells the bank the card arrived, and the dismissed banner goes.
        clickText(activity.window.decorView, activity.getString(StringIds.gotMyCardLabel))
        idleMainLooperUntil { !visibleTexts(activity).contains(bannerTitle) }
        assertTrue(visibleTexts(activity).toString(), !visibleTexts(activity).contains(bannerTitle))

        clickText(activity.window.decorView, "Replace card")
        idleMainLooperUntil { activity.supportFragmentManager.fragments.lastOrNull() is ReplaceCardFragment }
        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).containsAll(listOf("Lost or stolen", "Damaged")))
    }

    companion object {
        /** The mock's everyday account with its active debit card, as the dashboard's card sheet lists it. */
        fun activeDebitAccount() = Account(
            id = "ACC-0001", resourceId = "ACC-0001", product = Product(productType = "transaction", productName = "Everyday Access"),
            card = Card(
                id = "CARD-0001", resourceId = "CARD-0001", activationStatus = "active", isCanChangePin = true,
                cardNumber = "XXXXXXXXXXXX1234", cardHolderName = "ALEX CITIZEN", productName = "Everyday Access"
            )
        )
    }
}

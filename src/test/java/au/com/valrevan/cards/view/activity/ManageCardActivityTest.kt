package au.com.valrevan.cards.view.activity

import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.ids2.StringIds
import au.com.valrevan.MBankingApplication
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Product
import au.com.valrevan.repository.cards.model.Card
import au.com.valrevan.visibleTexts
import fenroria.fragments.ReplaceCardFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Card management, opened as the dashboard's card sheet opens it (IntentNavigator.openManageCard),
 * lists the active card's actions and its dispatch banner from the mock environment, and its
 * replace action starts the replacement flow.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class ManageCardActivityTest {

    private val app = ApplicationProvider.getApplicationContext<MBankingApplication>()

    @Test
    fun showsTheCardsActionsAndStartsAReplacement() {
        val intent = app.createAppComponent().intentNavigator().openManageCard(activeDebitAccount())
        val activity = Robolectric.buildActivity(ManageCardActivity::class.java, intent).setup().get()

        val bannerTitle = activity.getString(StringIds.cardBannerTitle)
        idleMainLooperUntil { visibleTexts(activity).containsAll(listOf("Replace card", bannerTitle)) }
        val texts = visibleTexts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Everyday Access •••• 1234", "ALEX CITIZEN", "Change PIN", "Lock card", "Replace card", bannerTitle)))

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

        /** Clicks the visible TextView that shows [text], then runs the main looper's due tasks. */
        fun clickText(root: View, text: String) {
            fun find(view: View): View? {
                if (view.visibility != View.VISIBLE) return null
                if (view is TextView && view.text.toString() == text) return view
                if (view is android.view.ViewGroup) for (i in view.childCount - 1 downTo 0) find(view.getChildAt(i))?.let { return it }
                return null
            }
            (find(root) ?: throw AssertionError("nothing shows \"$text\"")).performClick()
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        }
    }
}

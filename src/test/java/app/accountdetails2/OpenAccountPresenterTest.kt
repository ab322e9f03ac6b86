/*
 * Checks that OpenAccountPresenter refuses to apply an offer that needs an account to copy while
 * none is chosen. Repository and other dependencies are interface proxies from fake, and the offer
 * repository's calls never complete. After onDismiss the test confirms applyOffer was never called
 * and that the offer data records an attempt. Rebuilding the rows from that data then shows the
 * alert icon on the account row.
 */
package app.accountdetails2

import android.app.Application
import app.offers.OfferRepository
import app.offers.items.OfferItemsBuilderImpl
import au.com.valrevan.R
import au.com.valrevan.banking.offers.view.item.OfferConfirmationItem
import au.com.valrevan.repository.offers.model.OfferData
import au.com.valrevan.repository.offers.model.ProductOffer
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The offer confirmation's submission rule: an offer that needs an account to copy is not applied
 * while none is chosen; the attempt is recorded, and the account row then shows the alert icon.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OpenAccountPresenterTest {

    /**
     * Each call on the proxy passes the method name and its arguments to answer, with an empty
     * array for calls without arguments. By default every call returns null.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<out Any?>) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    @Test
    fun openingWithoutAnAccountToCopyIsRefusedAndMarksTheAccountRow() {
        val context: Application = RuntimeEnvironment.getApplication()
        val applied = mutableListOf<Any?>()
        // Records the first argument of each applyOffer call. Every method returns Single.never(),
        // so no request ever completes.
        val offers: OfferRepository = fake { name, args ->
            if (name == "applyOffer") applied += args[0]
            Single.never<Any>()
        }
        val savings = ProductOffer("SV001MBLSAV001", "SAVINGS", null, emptyList(), emptyList(), true, null)
        // needsCloneAccount is true and no account is chosen, which is the case the presenter must
        // refuse.
        val accountData = OfferData.AccountData(
            isSingleAccount = true, needsCloneAccount = true, needsJointAccountHolder = false,
            canOpenSingleAccount = true, canOpenJointAccount = false
        )
        val offerData = Gu.a_2.createDefault(OfferData(selectedOffer = savings, accountData = accountData))
        val builder = OfferItemsBuilderImpl(context)
        // Schedulers.trampoline() runs scheduled work on the calling thread, so it has run by the
        // time onDismiss returns.
        val presenter = OpenAccountPresenter(offers, fake(), offerData, fu.u_2.of(Schedulers.trampoline()), fake(), builder)

        presenter.onDismiss()

        assertTrue(applied.isEmpty())
        assertEquals(true, offerData.value.offerCreationAttempted)
        // Rows are rebuilt from the updated data, so the account row reflects
        // offerCreationAttempted.
        val accountRow = builder.buildOfferItems(offerData.value)
            .filterIsInstance<OfferConfirmationItem>().single { it.item.id == R.id.offerConfirmAccount }
        assertEquals(R.drawable.ic_alert, accountRow.item.iconId)
    }
}

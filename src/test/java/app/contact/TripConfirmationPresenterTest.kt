/*
 * Builds a TripConfirmationPresenter entirely from Java dynamic proxies and the real
 * TripSummaryItemsBuilder, then checks which items reach the view's list. fake() routes every
 * interface call by method name to a lambda, which answers null unless the test says otherwise.
 * The view hands out an UpdateCallback through getSmootherImpl, and the test records each item
 * passed to updateItemInserted. The fakes say the device is verified, the authenticator check
 * returns true, and there are no articles.
 */
package app.contact

import androidx.test.core.app.ApplicationProvider
import app.authenticator.AuthenticatorAppProvider
import app.diff.ItemListDiffer
import app.phone.PhoneInfoProvider
import app.trip.AuthCodeView
import app.trip.cards.TripSummaryItemsBuilder
import au.com.valrevan.banking.trip.view.item.TripConfirmationTitleItem
import au.com.valrevan.banking.trip.view.item.TripSummaryItem
import au.com.valrevan.device.management.repository.DeviceManagementRepository
import au.com.valrevan.repository.user.model.CountryPhoneExtension
import au.com.valrevan.repository.trip.model.Trip
import au.com.valrevan.telrario.item.BaseItem
import fu.u_2
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import trip.geofence.TripRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TripConfirmationPresenterTest {

    /**
     * Any method whose return type is primitive must be answered explicitly, since a proxy handler
     * that returns null for it throws.
     */
    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>?) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args)
        } as T

    @Test
    fun anActivatedDeviceSeesTheTripSummaryWithoutTheAuthenticatorBlock() {
        val shown = mutableListOf<BaseItem<*, *>>()
        // For each updateItemInserted call, records the element at index args[1] of the list in
        // args[0].
        val callback = fake<ItemListDiffer.UpdateCallback<BaseItem<*, *>>> { name, args ->
            @Suppress("UNCHECKED_CAST")
            if (name == "updateItemInserted") shown.add((args!![0] as List<BaseItem<*, *>>)[args[1] as Int])
            null
        }
        // Only getSmootherImpl is answered; any other view call returns null.
        val view = fake<AuthCodeView> { name, _ -> if (name == "getSmootherImpl") callback else null }
        // Japan is the only selected country; its display name should appear in the title.
        val country = CountryPhoneExtension("Japan", "", "JP", "+81")
        // Every PhoneInfoProvider method returns the same phone string. Every
        // AuthenticatorAppProvider method returns true, and isDeviceVerified emits true.
        val presenter = TripConfirmationPresenter(
            fake(), Gu.a_2.z1(Trip(selectedCountries = listOf(country))),
            u_2.of(Schedulers.trampoline()), fake(),
            fake<TripRepository> { name, _ -> if (name == "getArticles") Single.just(emptyList<Any>()) else null },
            fake<PhoneInfoProvider> { _, _ -> "+61 2 0000 0000" },
            fake<DeviceManagementRepository> { name, _ -> if (name == "isDeviceVerified") Single.just(true) else null },
            fake<AuthenticatorAppProvider> { _, _ -> true },
            TripSummaryItemsBuilder(ApplicationProvider.getApplicationContext()),
        )

        presenter.onAttach(view)

        // Title, contact-us line and the trip itself; no get-authenticator block and no articles.
        assertEquals(3, shown.size)
        // The first inserted item is the title, built from the selected country's name.
        assertTrue((shown[0] as TripConfirmationTitleItem).item.contains("Japan"))
        // The third item is the trip summary itself.
        assertTrue(shown[2] is TripSummaryItem)
    }
}

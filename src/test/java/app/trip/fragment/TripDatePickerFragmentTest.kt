package app.trip.fragment

import analytics2.Analytics
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.account.MacUserAccountRepository
import app.clock.TimeProvider
import app.contact.TravelLeaveDatePresenter
import app.useraccount.UserAccountManager
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.trip.model.Trip
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TripDatePickerFragmentTest {

    private inline fun <reified T> fake(crossinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    @Test
    fun theLeaveDatePresenterFillsThePickerAndRecordsThePickedDate() {
        val trip = Gu.a_2.createDefault(Trip(dateEnd = java.util.Date(0)))
        val presenter = TravelLeaveDatePresenter(
            trip,
            fake<Analytics>(),
            fake<TimeProvider> { if (it == "getDateFormatted") "Wednesday 16 December 2026" else null },
            MBankingMacUserAccountEnvironment(null, null, null, false, "Mock", false),
            fake<MacUserAccountRepository>(),
            fake<UserAccountManager>(),
        )
        val fragment = TripDatePickerFragment()
        TripDatePickerFragmentInjector.setEntity(fragment, presenter)

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val root = fragment.requireView()
        val texts = mutableListOf<String>()
        fun collect(v: View) {
            if (v is TextView) texts += v.text.toString()
            if (v is android.view.ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
        }
        collect(root)
        assertTrue(texts.toString(), "When do you leave?" in texts)
        assertTrue(texts.toString(), "Travel safe!" in texts)

        // 20 December 2026, 00:00 UTC
        presenter.selectDate(1_797_724_800_000L)
        texts.clear(); collect(root)
        assertTrue(texts.toString(), texts.any { it.contains("20 Dec 2026") })
        assertEquals(1_797_724_800_000L, trip.value!!.dateStart!!.time)
        assertNull(trip.value!!.dateEnd)
    }
}

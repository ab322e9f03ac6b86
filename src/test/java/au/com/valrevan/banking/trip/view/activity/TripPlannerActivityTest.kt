package au.com.valrevan.banking.trip.view.activity

import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.trip.fragment.CardsFragment
import app.trip.fragment.ProgressBarFragment
import app.trip.fragment.ReturnDateFragment
import app.trip.fragment.TripDatePickerFragment
import app.trip.fragment.WhereToFragment
import au.com.valrevan.MBankingApplication
import au.com.valrevan.R
import au.com.valrevan.banking.trip.view.item.CountryItem
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The travel plan, opened with the intent that the menu builds (IntentNavigator.openTrip), starts on its
 * landing step and moves on to the country step, which lists the countries of the mock environment;
 * a chosen country leads on to the leaving date, and none keeps the country step; a picked leaving date shows
 * and leads on to the return date, and the return date to the cards step.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class TripPlannerActivityTest {

    private val app = ApplicationProvider.getApplicationContext<MBankingApplication>()

    @Test
    fun landingMovesOnToTheCountries() {
        val intent = app.createAppComponent().intentNavigator().openTrip()
        val activity = Robolectric.buildActivity(TripPlannerActivity::class.java, intent).setup().get()

        idleMainLooperUntil { activity.supportFragmentManager.fragments.any { it is ProgressBarFragment } }
        val title = activity.findViewById<TextView>(R.id.toolbar_title)
        assertEquals(app.getString(R.string.trip_landing_subtitle), title.text.toString())

        activity.presenter.onDoneClicked()
        idleMainLooperUntil { activity.supportFragmentManager.fragments.any { it is WhereToFragment && it.isResumed } }
        assertEquals(app.getString(R.string.trip_select_country_subtitle), title.text.toString())
        val countries = activity.supportFragmentManager.fragments.filterIsInstance<WhereToFragment>().single()
        val adapter = countries.recycleView.adapter as ItemAdapter
        idleMainLooperUntil { adapter.items.any { it is CountryItem } }

        // With no country chosen the step can't go on: the tap leaves the countries on screen.
        activity.presenter.onDoneClicked()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.trip_select_country_subtitle), title.text.toString())

        countries.presenter.onClick(adapter.items.indexOfFirst { it is CountryItem })
        shadowOf(Looper.getMainLooper()).idle()
        activity.presenter.onDoneClicked()
        idleMainLooperUntil { activity.supportFragmentManager.fragments.any { it is TripDatePickerFragment && it.isResumed } }
        assertEquals(app.getString(R.string.trip_date_from_subtitle), title.text.toString())

        // The leaving date: the picked day shows on the step and lets the trip go on to the return date.
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<TripDatePickerFragment>().single()
        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).containsAll(listOf("When do you leave?", "Leaving on")))
        picker.presenter.selectDate(1_797_724_800_000L) // 20 December 2026, 00:00 UTC
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).any { it.contains("20 Dec 2026") })
        activity.presenter.onDoneClicked()
        idleMainLooperUntil { activity.supportFragmentManager.fragments.any { it is ReturnDateFragment && it.isResumed } }
        assertEquals(app.getString(R.string.trip_date_to_subtitle), title.text.toString())

        // The return date leads on to the cards step.
        val returning = activity.supportFragmentManager.fragments.filterIsInstance<ReturnDateFragment>().single()
        returning.presenter.onDateChanged(1_798_329_600_000L) // 27 December 2026
        shadowOf(Looper.getMainLooper()).idle()
        activity.presenter.onDoneClicked()
        idleMainLooperUntil { activity.supportFragmentManager.fragments.any { it is CardsFragment && it.isResumed } }
        assertEquals(app.getString(R.string.trip_select_cards_subtitle), title.text.toString())
    }
}

/*
 * Drives the wallpaper picker under Robolectric from the intent IntentNavigator builds, and waits
 * for its ViewPager to fill before moving between pages. A page is found through the fragment
 * manager rather than the view tree, by the type of the wallpaper its WallpaperItemFragment holds.
 * Tapping that page's parentView makes the picker start the next screen, and open takes that
 * intent from the shadow and launches it.
 */
package au.com.valrevan.banking.wallpaper.view.activity

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.intents2.IntentNavigator
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.R
import au.com.valrevan.banking.securitysettings.findRecycler
import au.com.valrevan.banking.securitysettings.latestToastTexts
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import wallpaper.view.WallpaperItemFragment

/**
 * The wallpaper picker, opened as the profile settings open it (IntentNavigator.openWallpaperPicker),
 * pages through the wallpapers that the app's wallpaper config offers; tapping the weather wallpaper
 * opens its details screen, which shows it with its apply and cancel buttons.
 */
@RunWith(RobolectricTestRunner::class)
class WallpaperPickerActivityTest {

    /**
     * Launches whatever activity the intent names: the class is loaded by the component's name and
     * taken through setup (create, start and resume). An intent without an explicit component
     * fails at the !! before anything is built.
     */
    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    @Test
    fun listsTheWallpapersAndOpensTheWeatherWallpapersDetails() {
        val picker = open(IntentNavigator().openWallpaperPicker())
        assertEquals(WallpaperPickerActivity::class.java, picker.javaClass)
        val pager = picker.findViewById<ViewPager>(R.id.view_pager)
        idleMainLooperUntil { (pager.adapter?.count ?: 0) > 0 }
        assertEquals(4, pager.adapter?.count)

        // Only pages the pager has created have fragments, so moving the pager brings the weather
        // page's fragment into the manager.
        pager.currentItem = 1
        idleMainLooperUntil { weatherPage(picker) != null }
        weatherPage(picker)!!.parentView.performClick()

        // nextStartedActivity hands back, and removes, the intent the click recorded.
        val details = shadowOf(picker).nextStartedActivity
        assertEquals("au.com.valrevan.banking.wallpaper.view.activity.WeatherPermissionWallpaperActivity", details.component?.className)
        val screen = open(details)
        idleMainLooperUntil { visibleTexts(screen).contains(screen.getString(R.string.wallpaper_details_apply)) }
        assertTrue(visibleTexts(screen).toString(), visibleTexts(screen).contains(screen.getString(R.string.wallpaper_details_cancel)))
    }

    @Test
    fun theCustomGridSavesTheTappedWallpaper() {
        val picker = open(IntentNavigator().openWallpaperPicker())
        val pager = picker.findViewById<ViewPager>(R.id.view_pager)
        idleMainLooperUntil { (pager.adapter?.count ?: 0) > 0 }
        // Steps through the pages one by one until the custom wallpaper's fragment is attached.
        // The check comes before the move, so a page already present stops the loop without moving
        // the pager.
        for (i in 0 until pager.adapter!!.count) {
            if (page(picker, "custom") != null) break
            pager.currentItem = i
            idleMainLooperUntil(2_000) { page(picker, "custom") != null }
        }
        // Throws if no page held the custom type after the last page.
        page(picker, "custom")!!.parentView.performClick()

        val custom = open(shadowOf(picker).nextStartedActivity)
        assertEquals(CustomWallpaperPickerActivity::class.java, custom.javaClass)
        val grid: RecyclerView = custom.window.decorView.findRecycler()!!
        idleMainLooperUntil { grid.findViewHolderForAdapterPosition(0) != null }
        // The click goes to the row's layout_wallpaper_root view, not to the item view itself.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.layout_wallpaper_root).performClick()
        idleMainLooperUntil { latestToastTexts().isNotEmpty() }
        assertTrue(latestToastTexts().toString(), latestToastTexts().contains(custom.getString(R.string.wallpaper_selection_succeed)))
    }

    private fun weatherPage(picker: Activity) = page(picker, "weather")

    /**
     * Returns the first added fragment that has a view and whose wallpaper type equals type, or
     * null. Callers wait for a non-null result before using !!.
     */
    private fun page(picker: Activity, type: String) = (picker as FragmentActivity).supportFragmentManager.fragments
        .filterIsInstance<WallpaperItemFragment>()
        .firstOrNull { it.isAdded && it.view != null && it.wallpaper.wallpaper.type == type }
}

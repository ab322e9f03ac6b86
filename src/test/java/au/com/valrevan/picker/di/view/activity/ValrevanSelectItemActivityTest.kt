/*
 * Checks the country picker using the exact intent the phone number screen starts for result when
 * its region row is tapped. The test builds the picker from that intent and compares the list size
 * with the items the intent carries. The picker fills its list after posted work, so the test
 * idles the looper until the adapter has rows.
 */
package au.com.valrevan.picker.di.view.activity

import android.app.Application
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.R
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.profile.activity.MacUpdatePhoneNumberActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The country picker opens from the intent that the phone number screen builds when its region is tapped, and lists the countries. */
@RunWith(RobolectricTestRunner::class)
class ValrevanSelectItemActivityTest {

    @Test
    fun countryPickerListsTheCountries() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val phone = Robolectric.buildActivity(
            MacUpdatePhoneNumberActivity::class.java,
            MacUpdatePhoneNumberActivity.createIntent(app, false, "profile-1", "token-1"),
        ).setup().get()
        phone.findViewById<View>(R.id.layout_region).performClick()
        // nextStartedActivityForResult removes the recorded request from the shadow, so it can be
        // read only once.
        val intent = shadowOf(phone).nextStartedActivityForResult.intent

        val picker = Robolectric.buildActivity(ValrevanSelectItemActivity::class.java, intent).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.recycler_view)
        idleMainLooperUntil { list.adapter!!.itemCount > 0 }

        // The list shows one row per parcelable in the "items" extra, no more and no fewer.
        assertEquals(intent.getParcelableArrayListExtra<android.os.Parcelable>("items")!!.size, list.adapter!!.itemCount)
        assertTrue(list.adapter!!.itemCount > 0)
    }
}

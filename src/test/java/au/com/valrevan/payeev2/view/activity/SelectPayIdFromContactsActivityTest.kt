/*
 * Drives SelectPayIdFromContactsActivity under Robolectric against a test contacts provider that
 * answers every query with one contact row. The test registers that provider under the contacts
 * authority, grants READ_CONTACTS and starts the activity from newIntent. It then idles the main
 * looper until the contact's name shows and clicks the row that shows it. Last, it checks that the
 * activity finishes with RESULT_OK and the number in the "detail" extra.
 */
package au.com.valrevan.payeev2.view.activity

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.visibleTexts
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Picking a PayID from the device's contacts, opened as the PayID search opens it: with the contacts permission granted,
 * the screen lists the device's contacts, and choosing one hands its only detail back to the PayID search.
 */
@RunWith(RobolectricTestRunner::class)
class SelectPayIdFromContactsActivityTest {

    /** The device's contacts: one person with one mobile number. */
    class DeviceContacts : ContentProvider() {
        override fun onCreate() = true
        /**
         * The uri, selection, args and sort order are ignored: every query returns the same single
         * row, with its columns in the order the caller's projection asks for.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            val row = mapOf(
                ContactsContract.Data.CONTACT_ID to 7, ContactsContract.Data.DISPLAY_NAME to "Mereana Tautahi",
                ContactsContract.CommonDataKinds.Phone.NUMBER to "0412 555 019",
                ContactsContract.CommonDataKinds.Contactables.IS_SUPER_PRIMARY to 1,
                ContactsContract.Data.MIMETYPE to ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
            )
            // Columns missing from the row map come back as null. The caller must pass a
            // projection, because !! throws on null.
            return MatrixCursor(projection).apply { addRow(projection!!.map { row[it] }) }
        }
        /**
         * The provider is read-only: getType, insert, delete and update change nothing and return
         * null or 0.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun listsTheContactsAndHandsBackTheChosenOnesNumber() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Robolectric creates no content provider: the manifest's PicassoProvider starts here, as on a device.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // Registering DeviceContacts under ContactsContract.AUTHORITY sends every contacts query
        // the screen makes to it.
        Robolectric.setupContentProvider(DeviceContacts::class.java, ContactsContract.AUTHORITY)
        // The grant comes before the activity is built, so it is in place from onCreate on.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)

        val activity = Robolectric.buildActivity(SelectPayIdFromContactsActivity::class.java, SelectPayIdFromContactsActivity.newIntent(app)).setup().get()
        // The contacts show up some time after setup, so the test idles the main looper until the
        // name appears.
        idleMainLooperUntil { "Mereana Tautahi" in visibleTexts(activity) }
        assertTrue(visibleTexts(activity).toString(), "0412 555 019" in visibleTexts(activity))
        // The row is looked up among the recycler's attached children, so the contact's row must
        // already be laid out.
        val list = activity.contactsRecycler
        (0 until list.childCount).map { list.getChildAt(it) }.first { row -> row.hasText("Mereana Tautahi") }.performClick()

        // The click alone finishes the screen, with the chosen number as its result.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("0412 555 019", shadowOf(activity).resultIntent.getStringExtra("detail"))
    }

    /**
     * Searches the view's subtree depth first for a TextView whose text is exactly this one.
     */
    private fun View.hasText(text: String): Boolean =
        (this is TextView && this.text.toString() == text) ||
            (this is android.view.ViewGroup && (0 until childCount).any { getChildAt(it).hasText(text) })
}

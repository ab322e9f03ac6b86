/*
 * Walks the connected devices flow with its own view helpers. findRecycler returns the first
 * RecyclerView found depth first under a view, awaitItems idles the main looper until the adapter
 * has enough items, and texts collects the text of every TextView under a view. The test selects
 * device-1 through the presenter and builds the manage screen from the started intent. It then
 * removes install-2 and feeds a successful MFA result back in to see the removal toast.
 */
package au.com.valrevan.banking.securitysettings.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.res.values.StringResources
import au.com.valrevan.banking.securitysettings.view.item.ConnectedDeviceAppDetailsItem
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.mfa.view.activity.ValrevanMfaChallengeActivity
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The connected devices list, opened as the security settings list opens it, shows the mock's two
 * devices under its header; choosing one opens the manage screen, which lists that device's apps;
 * removing one passes the MFA challenge and reports the removal.
 */
@RunWith(RobolectricTestRunner::class)
class ConnectedDevicesActivityTest {

    private fun RecyclerView.awaitItems(count: Int): RecyclerView {
        // Up to 100 rounds of idle plus a 50 ms sleep, about 5 seconds; it returns without failing
        // if the count is never reached, leaving the caller's assertEquals to report it.
        repeat(100) { if ((adapter?.itemCount ?: 0) < count) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
        return this
    }

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    private fun View.findRecycler(): RecyclerView? = when (this) {
        is RecyclerView -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findRecycler() }
        else -> null
    }

    @Test
    fun listsTheDevicesAndOpensTheChosenOne() {
        val intent = ConnectedDevicesActivity.createIntent(ApplicationProvider.getApplicationContext())
        val list = Robolectric.buildActivity(ConnectedDevicesActivity::class.java, intent).setup().get()
        // Three rows: the header plus the mock's two devices.
        val rows = list.window.decorView.findRecycler()!!.awaitItems(3)
        assertEquals(3, rows.adapter!!.itemCount)

        // The presenter is called directly instead of clicking a row, so this step checks only the
        // navigation and the device id extra.
        list.presenter.onDeviceSelected("device-1")
        val manageIntent = shadowOf(list).nextStartedActivity
        assertEquals(ConnectedDeviceManageActivity::class.java.name, manageIntent.component!!.className)
        assertEquals("device-1", manageIntent.getStringExtra("extra_device_id"))

        // The started intent is only recorded by the shadow, so the manage screen is built from it
        // here.
        val manage = Robolectric.buildActivity(ConnectedDeviceManageActivity::class.java, manageIntent).setup().get()
        val appRows = manage.window.decorView.findRecycler()!!.awaitItems(3)
        val adapter = appRows.adapter as au.com.valrevan.recyclerview.adapter.ItemListAdapter
        assertEquals(3, adapter.itemCount)
        // Only two of the three rows are app details items, and their install ids come back in
        // list order.
        assertEquals(listOf("install-1", "install-2"), adapter.items.filterIsInstance<ConnectedDeviceAppDetailsItem>().map { it.installId })


        // Removing an app asks for the MFA challenge that the mock's answer carries; its success shows the removal.
        manage.presenter.removeDevice("install-2")
        // peek leaves the intent queued, so the nextStartedActivity call below still returns it.
        idleMainLooperUntil { shadowOf(manage).peekNextStartedActivity() != null }
        val challenge = shadowOf(manage).nextStartedActivity
        assertEquals(ValrevanMfaChallengeActivity::class.java.name, challenge.component!!.className)
        // receiveResult hands the challenge's outcome to the manage screen as if the challenge had
        // returned RESULT_OK with a Success result.
        shadowOf(manage).receiveResult(challenge, Activity.RESULT_OK, Intent().putExtra("extras_result", MfaRequestResult.Success))
        idleMainLooperUntil { ShadowToast.shownToastCount() > 0 }
        // The toast text is read from its view, so a toast without a view fails on the non-null
        // assertion.
        assertTrue(ShadowToast.getLatestToast().view!!.texts().contains(manage.getString(StringResources.app_removed)))
    }
}

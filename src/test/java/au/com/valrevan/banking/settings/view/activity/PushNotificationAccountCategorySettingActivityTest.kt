package au.com.valrevan.banking.settings.view.activity

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.dashboard3.IntentData
import au.com.valrevan.visibleTexts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The minimum amount screen opens from the intent that the notification settings build and shows the account and its amount. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationAccountCategorySettingActivityTest {

    @Test
    fun showsTheAccountAndItsMinimumAmount() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = PushNotificationAccountCategorySettingActivity.createIntent(app, IntentData("acc-1", "cat-1", "Everyday", "50"))

        val activity = Robolectric.buildActivity(PushNotificationAccountCategorySettingActivity::class.java, intent).setup().get()

        assertTrue(visibleTexts(activity).containsAll(listOf("Everyday", "$50.00")))
    }
}

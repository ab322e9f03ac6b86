/*
 * Checks the apply-to-all hint and confirmation texts built from string resources. For an account
 * payment, the six-digit BSB is shown with a hyphen after the third digit, so 062000 becomes
 * 062-000. The unrecognised case yields null rather than texts.
 */
package au.com.valrevan.transaction.model

import android.app.Application
import android.content.res.Resources
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApplyAllTitleCategoryTest {

    /**
     * Real app resources from Robolectric, so the assertions compare against the formatted string
     * resources.
     */
    private val resources: Resources = ApplicationProvider.getApplicationContext<Application>().resources

    @Test
    fun accountPaymentNamesTheBsbAndAccount() {
        val text = ApplyAllTitleDebitCategory.BsbAcc("062000", "12345678").getApplyAllHintText(resources)!!

        assertEquals("Applies to all payments to BSB 062-000 account 12345678", text.hintText)
        assertEquals("Apply this to all payments to BSB 062-000 account 12345678?", text.confirmText)
    }

    @Test
    fun unrecognisedDirectionHasNoTexts() {
        assertNull(ApplyAllTitleDebitCategory.NotRecognised.getApplyAllHintText(resources))
    }
}

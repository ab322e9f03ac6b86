/*
 * Builds CalroVioViewModel from the application's own component under Robolectric and drives the
 * tax file number entry through onTfnEntered, reading getScreenState after each entry. Both
 * entries go to one view model instance, so the second entry also shows that an earlier error is
 * cleared and Next becomes enabled again.
 */
package app.tfn.viewmodel

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.R
import au.com.valrevan.launch.AppStartTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The TFN update's tax details step, with the view model made from the app's own services. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class CalroVioViewModelTest {

    @Test
    fun enteredTfnIsCheckedBeforeNextIsAllowed() {
        val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication
        // The component is created here so each constructor argument is the service the
        // application's component provides rather than a test proxy.
        val component = app.createAppComponent()
        val viewModel = CalroVioViewModel(
            component.analytics(),
            component.accountApi(),
            component.userService(),
            component.resourceProvider(),
            component.featureFlags(),
            component.miawRepository(),
            component.appSchedulers(),
        )
        // Runs everything queued on the main looper, so any work posted while the view model was
        // built has finished before the first entry.
        shadowOf(Looper.getMainLooper()).idle()

        // Entering 12a leaves 12 in the state, so the letter is dropped, yet the error string is
        // set and Next stays disabled.
        viewModel.onTfnEntered("12a")
        assertEquals("12", viewModel.getScreenState().tfn)
        assertEquals(app.getString(R.string.tfn_form_entry_error_two), viewModel.getScreenState().tfnError)
        assertFalse(viewModel.getScreenState().nextEnabled)

        // Spaces are removed to leave nine digits, 123456782, which gives no error and enables
        // Next.
        viewModel.onTfnEntered("123 456 782")
        assertEquals("123456782", viewModel.getScreenState().tfn)
        assertNull(viewModel.getScreenState().tfnError)
        assertTrue(viewModel.getScreenState().nextEnabled)
    }
}

/*
 * Starts a HomeViewModel built from the app component's user, account, payment permission, device
 * health and scheduler services, with a trailing callback that collects each chat message it
 * posts. The test then pumps the Robolectric main looper until the account list, the facility list
 * and a network status message have all arrived, or five seconds pass. It then stops the view
 * model and checks what came through.
 */
package aichat.viewmodel2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.chat6.ChatMessage
import au.com.valrevan.MBankingApplication
import au.com.valrevan.launch.AppStartTest
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The chat's app data loader, over the app component's own services in the mock environment. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class HomeViewModelTest {

    @Test
    fun startLoadsTheAppDataAndPostsTheDeviceStatusToTheChat() {
        val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication
        val component = app.createAppComponent()
        // Filled by the view model's trailing lambda, in the order the messages are posted.
        val posted = mutableListOf<ChatMessage>()
        val viewModel = HomeViewModel(
            component.userService(),
            component.accountApi(),
            component.paymentPermissionSource(),
            component.deviceHealthSource(),
            component.appSchedulers(),
        ) { posted += it }

        viewModel.start()
        // The wait is capped at 5000 ms, and the loop ends early once all three conditions hold.
        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline &&
            (viewModel.getAccountListFlow().value == null || viewModel.getFacilityListFlow().value == null ||
                posted.none { it is ChatMessage.NetworkStatusMessage })
        ) {
            // Idling runs whatever has been posted to the main looper. The short sleep gives work
            // on other threads time to post its results.
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        viewModel.stop()

        assertNotNull(viewModel.getAccountListFlow().value)
        assertNotNull(viewModel.getFacilityListFlow().value)
        // The device's health reaches the chat as a network status message; a failed load posts its error.
        assertTrue(posted.any { it is ChatMessage.NetworkStatusMessage })
        // all() is true on an empty list, so this passes when no error was posted, and fails only
        // if some error's text lacks the "Q_VM_" prefix.
        assertTrue(posted.filterIsInstance<ChatMessage.ErrorMessage>().all { it.message.startsWith("Q_VM_") })
    }
}

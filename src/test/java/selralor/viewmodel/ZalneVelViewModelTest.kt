/*
 * Checks the TFN entry view model against three interface proxies that answer by method name, with
 * null for any method not listed. No load call is made: each test builds the view model and drains
 * the main looper, and that alone must fill state from the header, the saved TFN details and the
 * step title. Typed input is checked only after idling the looper for a second, because the length
 * error and the digit clean-up are expected after a pause in typing, not at once.
 */
package selralor.viewmodel

import android.os.Looper
import app.ntb.flow.ApplicationStep
import app.ntb.flow.FlowController
import app.option.Option
import app.resourceids3.ValueTable
import app.zalneVel.ZalneVelUiState
import app.util3.ResourceProvider
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.repository.ntb.model.NtbApplication
import io.reactivex.Single
import java.io.IOException
import java.lang.reflect.Proxy
import java.time.Duration
import ntb.flow.NtbFlowContract
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ZalneVelViewModelTest {

    /**
     * The flow is on ENTER_TFN, with only that step in its history.
     */
    private val flowController = Proxy.newProxyInstance(
        FlowController::class.java.classLoader, arrayOf(FlowController::class.java)
    ) { _, method, _ ->
        when (method.name) {
            "getCurrentStepSync" -> ApplicationStep.ENTER_TFN
            "getStepHistory" -> Single.just(listOf(ApplicationStep.ENTER_TFN))
            else -> null
        }
    } as FlowController

    // The TFN step's header and the applicant's saved TFN, as the application provider answers.
    private val provider = Proxy.newProxyInstance(
        NtbFlowContract::class.java.classLoader, arrayOf(NtbFlowContract::class.java)
    ) { _, method, _ ->
        when (method.name) {
            "getHeader" -> Single.just(
                Option.of(ApplicationResourceProvider.Header(header = "Your tax details", description = "We need your TFN"))
            )
            "getTfnDetails" -> Single.just(NtbApplication.TfnDetails(tfn = "123456782"))
            "getStepTitle" -> "enter_tfn"
            else -> null
        }
    } as NtbFlowContract

    /**
     * Each resource id comes back as "string " followed by the id, so an error message can be
     * matched to the id that produced it without real string resources.
     */
    private val strings = Proxy.newProxyInstance(
        ResourceProvider::class.java.classLoader, arrayOf(ResourceProvider::class.java)
    ) { _, method, args ->
        if (method.name == "getResourceString") "string ${args[0]}" else null
    } as ResourceProvider

    @Test
    fun loadingThePageShowsTheSavedTfnUnderTheStepHeader() {
        val viewModel = ZalneVelViewModel(flowController, provider, strings)
        shadowOf(Looper.getMainLooper()).idle()

        // The title comes from the header's header field, not its description, and screenName
        // comes from getStepTitle.
        assertEquals("123456782", viewModel.state.tfn)
        assertEquals("Your tax details", viewModel.state.title)
        assertEquals("enter_tfn", viewModel.state.screenName)
        assertNull(viewModel.state.errorMessage)
        assertTrue(viewModel.state.buttonEnabled)
    }

    @Test
    fun aTfnWithTooFewDigitsShowsTheLengthErrorAfterTheTypingPause() {
        val viewModel = ZalneVelViewModel(flowController, provider, strings)
        shadowOf(Looper.getMainLooper()).idle()

        // Four digits are too few, which must give the length message and disable the next button.
        viewModel.onTfnChange("1234")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals("string ${ValueTable.tfnErrorLength}", viewModel.state.errorMessage)
        assertFalse(viewModel.state.buttonEnabled)
    }

    @Test
    fun aFailedHeaderLoadShowsThePageLoadingError() {
        // Only the header fails here; the TFN details still load and getStepTitle answers null.
        val offline = Proxy.newProxyInstance(
            NtbFlowContract::class.java.classLoader, arrayOf(NtbFlowContract::class.java)
        ) { _, method, _ ->
            when (method.name) {
                "getHeader" -> Single.error<Any>(IOException("offline"))
                "getTfnDetails" -> Single.just(NtbApplication.TfnDetails(tfn = "123456782"))
                else -> null
            }
        } as NtbFlowContract

        val viewModel = ZalneVelViewModel(flowController, offline, strings)
        shadowOf(Looper.getMainLooper()).idle()

        // The header failure alone is enough for the page loading error, and the progress bar must
        // be hidden afterwards.
        assertEquals(ZalneVelUiState.ErrorStatus.PAGE_LOADING_ERROR, viewModel.state.errorStatus)
        assertFalse(viewModel.state.showProgressbar)
    }

    @Test
    fun aTfnTypedWithSpacesIsKeptAsDigitsAndEnablesNext() {
        val viewModel = ZalneVelViewModel(flowController, provider, strings)
        shadowOf(Looper.getMainLooper()).idle()

        // The spaces are dropped, leaving the nine digits 865414088, with no error and the button
        // enabled.
        viewModel.onTfnChange("865 414 088")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals("865414088", viewModel.state.tfn)
        assertNull(viewModel.state.errorMessage)
        assertTrue(viewModel.state.buttonEnabled)
    }
}

/*
 * Tests TpaViewModel.refreshConsentState with every dependency replaced by a reflection proxy.
 * Only the repository proxy serves a real call. It checks the method name and arguments it
 * receives and returns a prepared consent. The test then reads detailedConsent, isConsentActive
 * and the consent-details page state.
 */
package app.tpa.state

import androidx.lifecycle.SavedStateHandle
import app.tpa2.TpaRepository
import app.util3.ResourceProvider
import com.valrevan.service.api.tpa.model.TpaConsentStatus
import com.valrevan.service.api.tpa.model.TpaConsentType
import com.valrevan.service.api.tpa.model.TpaDetailedPlatformConsentDto
import io.reactivex.Single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TpaViewModelTest {

    /**
     * Makes a proxy of interface T that routes each call to answer with the method name and
     * arguments. The default answer throws on any call, so an unexpected use of a dependency fails
     * the test at once.
     */
    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>?) -> Any? = { name, _ -> error("not expected: $name") }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    @Test
    fun refreshConsentStateKeepsTheReloadedConsentAndShowsStopSharingForItsCreator() = runBlocking {
        val consent = TpaDetailedPlatformConsentDto(
            consentId = "c1",
            consentStatus = TpaConsentStatus.ACTIVE,
            consentCreatorFlag = true,
        )
        // Asserting inside the proxy makes a call with any other name or arguments fail the test.
        val repository = fake<TpaRepository> { name, args ->
            assertEquals("getConsentDetailsForPlatform", name)
            assertEquals(listOf("c1", TpaConsentType.CDR), args!!.toList())
            Single.just(consent)
        }
        // The resource provider answers every call with an empty string so text lookups succeed.
        // The four other proxies throw if called.
        val viewModel = TpaViewModel(SavedStateHandle(), fake<ResourceProvider> { _, _ -> "" }, fake(), repository, fake(), fake(), fake())

        viewModel.refreshConsentState("c1", TpaConsentType.CDR)

        assertEquals(consent, viewModel.detailedConsent)
        assertTrue(viewModel.isConsentActive)
        // With consentCreatorFlag true and status ACTIVE, the stop-sharing button is shown.
        assertTrue(viewModel.state.consentDetailsPage.showStopSharingButton)
    }
}

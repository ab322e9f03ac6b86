/*
 * Checks the environments EnvironmentProvider builds from string resources, with and without its
 * ApigeeX switch. Robolectric loads the real resources under a plain Application, so each expected
 * value is read from the same resource the provider uses rather than written out.
 */
package app.environment

import androidx.test.core.app.ApplicationProvider
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import res.R

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EnvironmentProviderTest {

    /**
     * Resources come from the Robolectric application, so the same strings back both the provider
     * and the expected values.
     */
    private val resources = ApplicationProvider.getApplicationContext<Application>().resources

    @Test
    fun listsEveryEnvironmentFromMockToProd() {
        // get() must return the environments in this exact order, starting with Mock and ending
        // with prod.
        val names = EnvironmentProvider(resources, isApigeeXEnabled = false).get().map { it.name }

        assertEquals(listOf("Mock", "sit", "uat", "nft", "lab", "beta", "prod"), names)
    }

    @Test
    fun prodReadsItsOwnSettingsWithoutOverride() {
        // With ApigeeX off, prod takes each endpoint and the client id directly from its own prod
        // resources.
        val prod = EnvironmentProvider(resources, isApigeeXEnabled = false).createProdEnvironment()

        assertEquals(resources.getString(R.string.prod_api_endpoint), prod.tamEndpoint)
        assertEquals(resources.getString(R.string.prod_channel_api_endpoint), prod.channelApiEndpoint)
        assertEquals(resources.getString(R.string.prod3scaleClientId), prod.clientId)
        // gcmAppId is the push notification key and project name joined by a colon.
        assertEquals(
            resources.getString(R.string.push_notification_key) + ":" +
                resources.getString(R.string.push_notification_project_name),
            prod.gcmAppId
        )
    }

    @Test
    fun apigeeXMovesOnlyTheApiHostEndpoints() {
        // With ApigeeX on, the API-host endpoints point at the ApigeeX host, while the omni AI
        // endpoint still comes unchanged from its beta resource.
        val beta = EnvironmentProvider(resources, isApigeeXEnabled = true).createBetaEnvironment()

        assertTrue(beta.tamEndpoint.contains("api2.lender.example"))
        assertTrue(beta.newToBankEndPoint.contains("api2.lender.example"))
        assertTrue(beta.merchantLogoBaseUrl.contains("api2.lender.example"))
        assertEquals(resources.getString(R.string.beta_omni_ai_endpoint), beta.omniAiEndpoint)
    }

    @Test
    fun mockUsesNoSettings() {
        // Mock fills its endpoints with the fixed "nop" value even with ApigeeX on, so it reads no
        // settings.
        val mock = EnvironmentProvider(resources, isApigeeXEnabled = true).createMockEnvironment()

        assertEquals("nop", mock.tamEndpoint)
        assertEquals("nop", mock.cdrApiEndpoint)
    }
}

/*
 * Robolectric tests for the mock API classes, which answer calls from files that MockAssetManager
 * reads out of the "mock" asset folder through FileAssetManager and parses with GsonSerializer.
 * Each test builds its own asset manager through assetManager(), so no parsed state is shared
 * between tests. Some mocks are reached through ArgumentCapturingProxy for their API interface and
 * others are called directly. Failures are expected to arrive through the returned Single, not to
 * be thrown.
 */
package com.valrevan.service.api.mock

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.resources2.ArgumentCapturingProxy
import app.resources2.DefaultErrorConverter
import app.resources2.FileAssetManager
import app.resources2.MockAssetManager
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.TamAPI
import com.valrevan.service.api.mock.randomise.AutoValueRandomiser
import com.valrevan.service.api.exception.NetworkMacServiceThrowable
import java.io.FileNotFoundException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import serialization2.GsonSerializer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MockEnvironmentTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    /**
     * The default argument is the file-name parameter. The error map ties the key "Error network"
     * to a NetworkMacServiceThrowable, which is why
     * aKnownErrorNameAsTheChosenFileIsDeliveredAsThatError passes that key as the file name.
     */
    private fun assetManager(defaultFileName: String = "default.json") = MockAssetManager(
        GsonSerializer(),
        FileAssetManager(context, "mock"),
        null,
        defaultFileName,
        0,
        hashMapOf("Error network" to NetworkMacServiceThrowable("No internet connection found", "No internet connection found")),
        mapOf(),
        DefaultErrorConverter(),
        null
    )

    @Test
    fun theTamMockAnswersAnAuthoriseCallFromTheOperationsAsset() {
        // The call goes through a proxy typed as TamAPI rather than straight to MockTamApi.
        val api = ArgumentCapturingProxy.wrap(MockTamApi(assetManager()), TamAPI::class.java)

        val token = api.authorizeUser(mapOf("operation" to "register"), "session", "resume", "v1").blockingGet()

        assertEquals("mock-access-token", token.accessToken)
    }

    @Test
    fun anAuthoriseCallWithoutAnOperationFailsThroughTheSingle() {
        val api = MockTamApi(assetManager())

        // test() collects errors instead of throwing them, and single() also checks that exactly
        // one error was emitted. With an empty map there is no operation to pick a file by.
        val error = api.authorizeUserWithQrToken(mapOf()).test().errors().single()

        assertTrue(error is FileNotFoundException)
    }

    @Test
    fun aKnownErrorNameAsTheChosenFileIsDeliveredAsThatError() {
        // Naming the error-map key as the default file makes the mock answer with the mapped
        // throwable instead of parsed JSON.
        val api = MockTamApi(assetManager("Error network"))

        val error = api.deleteAllSessions("token").test().errors().single()

        assertTrue(error is NetworkMacServiceThrowable)
    }

    @Test
    fun theChannelMockAnswersEachCallFromTheFolderOfItsMethod() {
        val api = ArgumentCapturingProxy.wrap(
            MockChannelApi(assetManager(), AutoValueRandomiser(), context, "mac"),
            ChannelServicesAPI::class.java
        )

        // Three calls from different folders check a Completable, a Single and a stream that emits
        // one value.
        api.logoutUser("v1").test().assertComplete()
        assertTrue(api.register("account", "jwt").blockingGet().isEmpty())
        assertTrue(api.getPayIds().test().values().size == 1)
    }
}

/*
 * Builds the activation view model directly, with an empty SavedStateHandle and proxy stubs for
 * its services. It then feeds in a failed MFA result and a dismissal of the error, reading uiState
 * after each call.
 */
package au.com.valrevan.cards.activation.v2

import analytics2.Analytics
import androidx.lifecycle.SavedStateHandle
import app.core.FeatureFlags
import app.cvv.ActivateCardError
import app.token.TokenProvider
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rallaro.CardService

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ActivateCardV2ViewModelTest {

    /**
     * Makes a reflection proxy for interface T whose methods all return null, so any stubbed
     * method with a primitive return type would throw when the null is unboxed.
     */
    private inline fun <reified T> stub(): T = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, _, _ -> null } as T

    @Test
    fun failedMfaShowsTheGenericErrorAndDismissingItClearsIt() {
        val viewModel = ActivateCardV2ViewModel(
            SavedStateHandle(), stub<CardService>(), stub<TokenProvider>(), stub<Analytics>(), stub<FeatureFlags>()
        )

        // A failed MFA result becomes the generic API error while the CVV input stays Idle.
        viewModel.onMfaResult(MfaRequestResult.Fail())
        assertEquals(CardActivationState.ApiError(ActivateCardError.GENERIC), viewModel.uiState.pageStatus)
        assertEquals(CvvInputState.Idle, viewModel.uiState.cvvState)

        // Dismissing the error sets the page status back to Empty.
        viewModel.onErrorDismissed()
        assertEquals(CardActivationState.Empty, viewModel.uiState.pageStatus)
    }
}

/*
 * Checks that UpdateReviewViewModel turns an MFA challenge from the payment model into a
 * MfaRequired state. Every collaborator is a proxy fake, and the payment model's getCurrentDate
 * fails with MfaChallengeError. The trampoline scheduler keeps all work on the test thread, so the
 * recorded states are final once the update call returns.
 */
package app.scheduledpayment

import app.mfa.MfaChallengeError
import app.scheduler.SchedulerProvider
import au.com.valrevan.dashboard.view.item.ScheduledPaymentDisplayItem
import fu.u_2
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import payee.PaymentModel

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UpdateReviewViewModelTest {

    /**
     * Builds a java.lang.reflect.Proxy for the interface T, whose every method returns
     * answer(method name), or null by default. T must be an interface for Proxy to accept it.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.name)
        } as T

    @Test
    fun anUpdateThatNeedsAChallengeAsksTheScreenForIt() {
        // The service answers the first step of the update with an MFA challenge.
        val payments = fake<PaymentModel> {
            if (it == "getCurrentDate") Single.error<String>(MfaChallengeError("activity-1", "approve")) else null
        }
        val viewModel = UpdateReviewViewModel(
            fake(), fake<SchedulerProvider> { u_2.of(Schedulers.trampoline()) }, payments, fake(), fake(), fake(), fake(),
        )
        val states = mutableListOf<PaymentUpdateState>()
        // observeForever needs no lifecycle owner, so every state the view model posts is
        // appended, in order, to states.
        viewModel.uiState.observeForever { states.add(it) }

        viewModel.updateScheduledPayment(ScheduledPaymentDisplayItem())

        assertEquals(PaymentUpdateState.Loading, states.first())
        val challenge = states.last() as PaymentUpdateState.MfaRequired
        assertEquals("activity-1" to "approve", challenge.activityId to challenge.mfaAction)
    }
}

/*
 * Tests NtbFlowPresenter's completeStep and stepStream against a hand-written FlowController fake.
 * The fake answers fixed steps and logs every getPathTo request, so a test can see whether a path
 * was asked for. TestPresenter fills the remaining constructor slots with proxies that throw on
 * any call. It runs on the trampoline scheduler, so each TestObserver has its result as soon as it
 * subscribes.
 */
package app.ntb.presenter

import analytics2.Analytics
import android.os.Bundle
import app.ntb.NtbRepository
import app.ntb.flow.ApplicationStep
import app.ntb.flow.FlowController
import app.session.NtbSessionManager
import au.com.valrevan.banking.ntb.view.activity.NtbView
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test

class NtbFlowPresenterTest {

    /** The navigator: on [current], with [history] behind it; getPathTo answers [path]. */
    private class FakeFlowController(
        private val current: ApplicationStep,
        private val history: List<ApplicationStep>,
        private val path: Single<List<ApplicationStep>>
    ) : FlowController {
        /**
         * Each step passed to getPathTo, in call order.
         */
        val pathRequests = mutableListOf<ApplicationStep>()

        override fun getStartStep() = ApplicationStep.APPLICATION_START
        override fun getStepHistoryFlow() = Observable.just(history)
        override fun getStepHistory() = Single.just(history)
        override fun getCurrentStep() = Single.just(current)
        override fun getCurrentStepSync() = current
        /**
         * Records the step first, then returns the same Single for every request.
         */
        override fun getPathTo(step: ApplicationStep): Single<List<ApplicationStep>> {
            pathRequests += step
            return path
        }
        override fun restoreInstanceState(savedInstanceState: Bundle?) = Unit
        override fun saveInstanceState(outState: Bundle) = Unit
    }

    private class TestPresenter(navigator: FlowController) : NtbFlowPresenter<NtbView>(
        navigator, unused(), unused(), unused(), Schedulers.trampoline()
    ) {
        /**
         * Ignores the new steps, so this subclass adds no behaviour of its own.
         */
        override fun onNewSteps(newSteps: List<ApplicationStep>) = Unit
    }

    @Test
    fun completeStepOnTheCurrentStepCompletesWithoutAskingForAPath() {
        // The path Single fails, so if completeStep asked for a path the observer would see that
        // error instead of completion.
        val navigator = FakeFlowController(
            ApplicationStep.PRODUCT_OFFER, emptyList(), Single.error(IllegalStateException())
        )

        TestPresenter(navigator).completeStep(ApplicationStep.PRODUCT_OFFER).test().assertComplete()

        assertEquals(emptyList<ApplicationStep>(), navigator.pathRequests)
    }

    @Test
    fun completeStepElsewhereFollowsThePathAndPassesItsErrorOn() {
        val failure = IllegalStateException("no path")
        val navigator = FakeFlowController(ApplicationStep.PRODUCT_OFFER, emptyList(), Single.error(failure))

        // The very failure instance from the path must reach the observer.
        TestPresenter(navigator).completeStep(ApplicationStep.CREATE_LOGIN).test().assertError(failure)

        // Exactly one path request, for the target step.
        assertEquals(listOf(ApplicationStep.CREATE_LOGIN), navigator.pathRequests)
    }

    @Test
    fun stepStreamGivesTheLastStepOfTheHistory() {
        val navigator = FakeFlowController(
            ApplicationStep.CREATE_LOGIN,
            listOf(ApplicationStep.APPLICATION_START, ApplicationStep.PRODUCT_OFFER, ApplicationStep.CREATE_LOGIN),
            Single.just(emptyList())
        )

        // The history ends with CREATE_LOGIN, which is the one value expected.
        TestPresenter(navigator).stepStream().test().assertValue(ApplicationStep.CREATE_LOGIN)
    }

    /**
     * The proxy implements the reified interface. Every method, toString and equals included,
     * throws UnsupportedOperationException carrying the method's name.
     */
    private companion object {
        /** A collaborator these paths never call: any call fails the test. */
        inline fun <reified T> unused(): T = Proxy.newProxyInstance(
            T::class.java.classLoader, arrayOf(T::class.java)
        ) { _, method, _ -> throw UnsupportedOperationException(method.name) } as T
    }
}

/*
 * Exercises Presenter. Only one view may be attached at a time. Its subscribe extensions, called
 * inside with(presenter), deliver values and track disposables, and detaching disposes the tracked
 * ones. The test also covers ModelWrapper's backend-call check. TestView is an MvpView whose
 * resource lookups all return empty values.
 */
package au.com.valrevan.mvp

import app.core.ModelWrapper
import app.core.TimedResponse
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PresenterTest {

    private class TestView : MvpView {
        override fun getQuantityString(res: Int, quantity: Int) = ""
        override fun getQuantityString(res: Int, quantity: Int, vararg args: Any) = ""
        override fun getResourceString(res: Int) = ""
        override fun getResourceString(res: Int, vararg formArgs: Any) = ""
        override fun getStringArray(id: Int) = emptyArray<String>()
    }

    /**
     * A TimedResponse with a settable receive time, used only to fill a ModelWrapper.
     */
    private class Response(override var timeReceived: Long) : TimedResponse()

    /**
     * JUnit makes a new test-class instance for each test method, so every test starts with a
     * fresh Presenter that has no view.
     */
    private val presenter = Presenter<MvpView>()

    @Test(expected = IllegalStateException::class)
    fun attachingASecondViewWithoutDetachThrows() {
        presenter.onAttach(TestView())
        presenter.onAttach(TestView())
    }

    @Test
    fun singleSubscribeHandsTheValueToTheDelegate() {
        var received: String? = null
        // No view is attached here. The value still arrives before the assert, because Single.just
        // emits on subscribe.
        with(presenter) { Single.just("value").subscribe(onSuccess = { received = it }) }
        assertEquals("value", received)
    }

    @Test
    fun detachDisposesKeptSubscriptionsButNotLeakedOnes() {
        presenter.onAttach(TestView())
        val subject = PublishSubject.create<Int>()
        val kept = with(presenter) { subject.subscribe(analytics = null) }
        // A subscription made with leak = true is left out of what onDetach disposes, so the test
        // disposes it itself at the end.
        val leaked = with(presenter) { subject.subscribe(leak = true) }

        presenter.onDetach()

        assertTrue(kept.isDisposed)
        assertFalse(leaked.isDisposed)
        assertFalse(presenter.isViewAttached)
        leaked.dispose()
    }

    @Test
    fun backendCallCountsAsMadeOnlyWithAFetchedModelOrAnError() {
        with(presenter) {
            // An empty wrapper counts as no call made. An error or a fetched model each count as a
            // call made.
            assertFalse(ModelWrapper<Response>().hasBackendCallBeenMade())
            assertTrue(ModelWrapper<Response>(error = RuntimeException()).hasBackendCallBeenMade())
            assertTrue(ModelWrapper(Response(1L)).hasBackendCallBeenMade())
        }
    }
}

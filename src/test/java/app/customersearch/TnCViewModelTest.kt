/*
 * Checks that the terms and conditions view model shows its error screen when the local state
 * fails to load. Both collaborators are JDK dynamic proxies that answer by method name: the
 * repository's getLocalState fails with an IOException, the flow's getProgressTracker never emits,
 * and any other call throws. The main looper is drained after construction so the failure reaches
 * the state before it is read.
 */
package app.customersearch

import android.os.Looper
import app.ntb.NtbRepository
import io.reactivex.Single
import java.io.IOException
import java.lang.reflect.Proxy
import ntb.flow.JointApplicantFlowContract
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The terms and conditions step of a new-to-bank application, loading its state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TnCViewModelTest {

    /**
     * Builds an interface fake whose calls are answered from the method name alone; the arguments
     * are ignored.
     */
    private inline fun <reified T> proxy(noinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    @Test
    fun aFailedLocalStateLoadShowsTheErrorScreen() {
        // Any repository call other than getLocalState throws, so an unexpected call fails the
        // test.
        val repository = proxy<NtbRepository> { name ->
            if (name == "getLocalState") Single.error<Any>(IOException("storage unavailable"))
            else throw UnsupportedOperationException(name)
        }
        val flow = proxy<JointApplicantFlowContract> { name ->
            if (name == "getProgressTracker") Single.never<Any>() else throw UnsupportedOperationException(name)
        }

        val viewModel = TnCViewModel(repository, flow)
        // Runs the work posted to the main looper; without it, posted work would not have run
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(viewModel.state.showError)
        assertFalse(viewModel.state.showProgressbar)
    }
}

/*
 * Drives TfnNextPresenter through a proxy view that records each rendered UiState. Analytics
 * ignore every call, and resources never arrive. After the provide-TFN option is chosen, typed
 * entries are refused with a digits, a length or a checksum message. Pasted text is cut down to
 * its digits before the same check.
 */
package app.ntb.presenter

import analytics2.Analytics
import app.ntb.flow.ApplicationStep
import app.ntb.view.TfnExemptionView
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/**
 * Runs on a plain Application, so the app's own application class is not started.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TfnNextPresenterTest {

    private val analytics = Proxy.newProxyInstance(
        Analytics::class.java.classLoader, arrayOf(Analytics::class.java)
    ) { _, _, _ -> null } as Analytics

    /** Resources that never arrive, so only the user's input drives the state. */
    private val resources = Proxy.newProxyInstance(
        ApplicationResourceProvider::class.java.classLoader, arrayOf(ApplicationResourceProvider::class.java)
    ) { _, method, _ ->
        when (method.returnType) {
            // Matched on the exact declared return type; any other type, subtypes included, gets
            // null.
            Single::class.java -> Single.never<Any>()
            Completable::class.java -> Completable.never()
            else -> null
        }
    } as ApplicationResourceProvider

    private val states = mutableListOf<TfnExemptionView.UiState>()

    /**
     * Resource strings come back empty, so the messages asserted below do not come through
     * getResourceString.
     */
    private val view = Proxy.newProxyInstance(
        TfnExemptionView::class.java.classLoader, arrayOf(TfnExemptionView::class.java)
    ) { _, method, args ->
        when (method.name) {
            "renderUiState" -> { states += args[0] as TfnExemptionView.UiState; null }
            "getStep" -> ApplicationStep.ENTER_TFN
            "getResourceString" -> ""
            else -> null
        }
    } as TfnExemptionView

    @Test
    fun typedTfnIsCheckedForDigitsLengthAndChecksum() {
        val presenter = TfnNextPresenter(fu.u_2.of(Schedulers.trampoline()), analytics, resources)
        presenter.onAttach(view)
        presenter.onTfnOptionSelected(TfnDetailsPresenter.OPTION_PROVIDE_TFN)

        // Has a letter and is also too short, yet the digits message is the one shown.
        presenter.onTfnEntered("12a")
        assertEquals("Numerical values accepted only", states.last().tfnErrorMessage)

        // Seven digits, one short of the allowed range.
        presenter.onTfnEntered("1234567")
        assertEquals("TFN must be 8-9 numbers in length", states.last().tfnErrorMessage)

        // Nine digits, the right length, but the checksum fails.
        presenter.onTfnEntered("123456789")
        assertEquals("TFN entered is invalid", states.last().tfnErrorMessage)

        // Pasted text keeps only its digits: 123 456 782 has a valid checksum.
        presenter.onPasted("123 456 782")
        assertNull(states.last().tfnErrorMessage)
        assertEquals("123456782", states.last().tfn)
        assertEquals(true, states.last().isFormValid)
    }
}

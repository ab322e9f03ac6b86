/*
 * Builds a RegisterPartyPresenter from the app component, with two proxies. The resource
 * provider's Single calls never emit, and the view records every rendered UiState. Each test
 * submits field values and reads the last recorded state.
 */
package app.ntb.presenter

import androidx.test.core.app.ApplicationProvider
import app.ntb.flow.ApplicationStep
import app.ntb.view2.OpenAccountIdentityView
import au.com.valrevan.MBankingApplication
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/**
 * The identity step's rules, on the presenter made with the app component's repository and error
 * inspector: the state of issue is required, and the licence fields are checked by that state's rules
 * before Next is enabled.
 */
@RunWith(RobolectricTestRunner::class)
class IdVerificationPresenterTest {

    /**
     * No Config override, so Robolectric runs the app's own MBankingApplication, which supplies
     * createAppComponent.
     */
    private val app = ApplicationProvider.getApplicationContext<MBankingApplication>()
    /**
     * Every state passed to renderIdentityState, in order; the tests read only the last one.
     */
    private val rendered = mutableListOf<OpenAccountIdentityView.UiState>()

    private fun attach(): IdVerificationPresenter {
        val component = app.createAppComponent()
        // The step's texts never arrive here, so only the entered fields drive the state.
        val resources = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ApplicationResourceProvider::class.java)) { _, method, _ ->
            if (Single::class.java.isAssignableFrom(method.returnType)) Single.never<Any>() else null
        } as ApplicationResourceProvider
        // The view reports the identity step and resolves resource ids through the real app
        // strings, so error texts are actual strings. Every other method returns null.
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(OpenAccountIdentityView::class.java)) { _, method, args ->
            when (method.name) {
                "renderIdentityState" -> { rendered += args[0] as OpenAccountIdentityView.UiState; null }
                "getStep" -> ApplicationStep.VERIFY_IDENTITY
                "getResourceString" -> app.getString(args[0] as Int)
                else -> null
            }
        } as OpenAccountIdentityView
        // RegisterPartyPresenter is returned as an IdVerificationPresenter; its dependencies,
        // apart from the two proxies, are the component's real ones.
        val presenter = RegisterPartyPresenter(
            component.analytics(), Schedulers.trampoline(), component.macErrorInspector(),
            component.ntbRepository(), resources, component.timeProvider(), null
        )
        // The view must be attached before any submit call, since rendered states go to it.
        presenter.onAttach(view)
        return presenter
    }

    @Test
    fun anEmptyStateOfIssueIsRequiredAndKeepsNextDisabled() {
        val presenter = attach()
        // An empty string counts as no state selected.
        presenter.submitState("")

        val state = rendered.last()
        // The check uses the exact English string, so it depends on the default string resources.
        assertEquals("Select the state that issued your licence.", state.stateOfIssue?.error)
        assertFalse(state.enableNextButton)
    }

    @Test
    fun theLicenceIsCheckedByTheStatesRulesBeforeNextIsEnabled() {
        val presenter = attach()
        presenter.submitState("NSW")
        // The licence number is set so that only the card number decides whether Next can be
        // enabled.
        presenter.submitLicenceNumber("AB1234")
        presenter.submitLicenceCardNumber("12345")
        // For NSW, a 5-digit card number is flagged and Next stays disabled.
        assertNotNull(rendered.last().driverLicenceCardNumber?.error)
        assertFalse(rendered.last().enableNextButton)

        // A 10-digit card number clears the error, and with the state and licence number filled
        // in, Next is enabled.
        presenter.submitLicenceCardNumber("1234567890")
        assertNull(rendered.last().driverLicenceCardNumber?.error)
        assertTrue(rendered.last().enableNextButton)
    }
}

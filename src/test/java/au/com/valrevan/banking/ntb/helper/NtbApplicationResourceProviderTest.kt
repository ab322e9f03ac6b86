/*
 * Checks the texts map that NtbApplicationResourceProvider.getTexts builds for an application
 * step. provider wraps a given NtbLocalState in a proxy repository and builds the provider with
 * proxy collaborators that answer null. It overrides disclaimers and the progress tracker so they
 * answer empty. texts then blocks for the map. The single test compares the application type and
 * minimum age keys across a business state, a second-applicant state and a default state.
 */
package au.com.valrevan.banking.ntb.helper

import app.ntb.NtbRepository
import app.ntb.flow.ApplicationStep
import app.util3.ContextResourceProvider
import app.option.None
import app.option.Option
import au.com.valrevan.utils.navigationflow.Step
import au.com.valrevan.repository.ntb.model.NtbLocalState
import androidx.test.core.app.ApplicationProvider
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NtbApplicationResourceProviderTest {

    /**
     * Builds an instance of any interface whose every method returns null. A method with a
     * primitive return type would throw when called instead of returning null.
     */
    private fun <T> none(type: Class<T>): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, _, _ -> null })

    // No application id is known, so the texts come from the local state alone.
    private fun provider(localState: NtbLocalState): NtbApplicationResourceProvider {
        // Only getLocalState answers, with the given state in a Single. Every other repository
        // method returns null, so any other repository call the texts path makes gets null back.
        val repository = Proxy.newProxyInstance(NtbRepository::class.java.classLoader, arrayOf(NtbRepository::class.java)) { _, method, _ ->
            if (method.name == "getLocalState") Single.just(localState) else null
        } as NtbRepository
        // An anonymous subclass of the provider. Apart from the real resource provider and the
        // repository, its arguments are null-answering proxies, a Lazy that yields null and a
        // fresh BehaviorSubject.
        return object : NtbApplicationResourceProvider(
            ContextResourceProvider(ApplicationProvider.getApplicationContext()), repository, none(app.clock.TimeProvider::class.java),
            none(accounts2.AccountApi::class.java), none(app.session.NtbSessionManager::class.java), dagger.Lazy { null },
            none(analytics2.Analytics::class.java), none(app.offers.OfferRepository::class.java), BehaviorSubject.create()
        ) {
            // Disclaimers and the progress tracker get fixed empty answers, so only the texts are
            // under test.
            override fun getDisclaimers(step: Step) = Single.just(emptyList<ApplicationResourceProvider.Disclaimer>())
            override fun getProgressTracker(step: Step) = Single.just<Option<ApplicationResourceProvider.ProgressTracker>>(None)
        }
    }

    /**
     * blockingGet waits for the Single on the test thread, so the map is complete before any
     * assertion reads it.
     */
    private fun texts(state: NtbLocalState, step: ApplicationStep) = provider(state).getTexts(step).blockingGet()

    @Test
    fun textsFollowTheApplicationTypeAndApplicant() {
        // An application type of ntb_bsa gives the type key MULTI_SIGNATURE and a minimum age of
        // 15.
        val business = texts(NtbLocalState(applicationType = "ntb_bsa"), ApplicationStep.ENTER_PERSONAL_DETAILS)
        assertEquals("MULTI_SIGNATURE", business["text_key_application_type"])
        assertEquals("15", business["text_key_personal_details_min_age"])

        // With only the second-applicant flag set, the type key becomes JOINT_ACCOUNT and the
        // minimum age 12.
        val second = texts(NtbLocalState(isSecondApplicant = true), ApplicationStep.ENTER_PERSONAL_DETAILS)
        assertEquals("JOINT_ACCOUNT", second["text_key_application_type"])
        assertEquals("12", second["text_key_personal_details_min_age"])

        // A default state on the product offer step gives PRIMARY_ACCOUNT. The button text is only
        // checked for being non-blank, and the !! fails the test if the key is absent.
        val primary = texts(NtbLocalState(), ApplicationStep.PRODUCT_OFFER)
        assertEquals("PRIMARY_ACCOUNT", primary["text_key_application_type"])
        assertTrue(primary["text_key_product_offer_primary_button_name"]!!.isNotBlank())
    }
}

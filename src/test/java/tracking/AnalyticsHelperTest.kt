/*
 * Checks AnalyticsHelper's name and parameter builders by their return values, and its tracking
 * calls by what a recording Analytics proxy collects in three lists. The resource provider proxy
 * routes getAnalyticsEvent and getScreenAnalytics to lambdas that answer None unless a test passes
 * its own. It throws for any other method, so a call to anything else fails the test. The lists
 * are read straight after each tracking call, so the helper is expected to finish at once when the
 * provider's Single has already succeeded or failed.
 */
package tracking

import analytics2.Analytics
import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreenView
import app.ntb.flow.ApplicationStep
import app.ntb.flow.StepProvider
import app.option.None
import app.option.Option
import app.option.Some
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.utils.navigationflow.Step
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.Proxy

class AnalyticsHelperTest {

    private val events = mutableListOf<AnalyticsEvent>()
    private val screens = mutableListOf<AnalyticsScreenView>()
    private val throwables = mutableListOf<Throwable>()

    // Records what reaches Analytics; every other member does nothing.
    private val analytics = Proxy.newProxyInstance(
        Analytics::class.java.classLoader, arrayOf(Analytics::class.java)
    ) { _, method, args ->
        when (method.name) {
            "trackEvent" -> events += args[0] as AnalyticsEvent
            "trackScreenView" -> screens += args[0] as AnalyticsScreenView
            "trackThrowable" -> throwables += args[0] as Throwable
        }
        // The when is a statement, so every call, tracked or not, answers null.
        null
    } as Analytics

    // Answers the analytics lookups by step and name, as the flows' providers do.
    private fun provider(
        event: (Step, String, Map<*, *>) -> Single<Option<AnalyticsEvent>> = { _, _, _ -> Single.just(None) },
        screen: (Step, String) -> Single<Option<AnalyticsScreenView>> = { _, _ -> Single.just(None) }
    ) = Proxy.newProxyInstance(
        ApplicationResourceProvider::class.java.classLoader, arrayOf(ApplicationResourceProvider::class.java)
    ) { _, method, args ->
        when (method.name) {
            "getAnalyticsEvent" -> event(args[0] as Step, args[1] as String, args[2] as Map<*, *>)
            "getScreenAnalytics" -> screen(args[0] as Step, args[1] as String)
            else -> throw UnsupportedOperationException(method.name)
        }
    } as ApplicationResourceProvider

    /**
     * Its step, PRODUCT_OFFER, is what the provider receives and what the test lambdas put before
     * the name.
     */
    private val view = object : StepProvider {
        override val step: Step = ApplicationStep.PRODUCT_OFFER
    }

    @Test
    fun addPrefix_picksThePrefixOfTheApplicationType() {
        // ntb_bsa gives the "bsa_" prefix and one_click_txn gives "txn_", while no application
        // type falls back to "ntb_".
        assertEquals("bsa_exit_application", AnalyticsHelper.addPrefix("exit_application", "ntb_bsa"))
        assertEquals("txn_exit_application", AnalyticsHelper.addPrefix("exit_application", "one_click_txn"))
        assertEquals("ntb_exit_application", AnalyticsHelper.addPrefix("exit_application", null))
    }

    @Test
    fun screenNamePrefix_tellsPrivateCompanyFromSoleTrader() {
        // true gives the private company prefix and false the sole trader one, while null gives
        // just "bsa_".
        assertEquals("bsa_pty_", AnalyticsHelper.screenNamePrefix(true))
        assertEquals("bsa_st_", AnalyticsHelper.screenNamePrefix(false))
        assertEquals("bsa_", AnalyticsHelper.screenNamePrefix(null))
    }

    @Test
    fun jointTypeParameters_leaveOutAMissingJointType() {
        // The flag comes out as the string "true", not as a Boolean.
        assertEquals(
            mapOf("joint_type" to "invite_new", "pre_commencement_flow" to "true"),
            AnalyticsHelper.jointTypeParameters("invite_new", true)
        )
        assertEquals(setOf("pre_commencement_flow"), AnalyticsHelper.jointTypeParameters(null, false).keys)
    }

    @Test
    fun selectedIdTypes_listsEachSelectedDocument() {
        // The two documents are joined with a comma, passport first; with neither selected there
        // is no id_type key at all.
        assertEquals(mapOf("id_type" to "passport,drivers_licence"), AnalyticsHelper.selectedIdTypes(true, true))
        assertEquals(emptyMap<String, Any>(), AnalyticsHelper.selectedIdTypes(false, false))
    }

    @Test
    fun trackEvent_handsTheStepsEventOnToAnalytics() {
        // The category is the step followed by the name, so PRODUCT_OFFER and product_offer_open
        // give "PRODUCT_OFFER_product_offer_open", and each parameter is copied onto the event.
        val provider = provider(event = { step, name, parameters ->
            Single.just(Some(AnalyticsEvent("${step}_$name") { parameters.forEach { addParameter(it.key as String, it.value) } }))
        })

        AnalyticsHelper.trackEvent(analytics, provider, "product_offer_open", view, mapOf("success" to true))

        assertEquals(listOf("PRODUCT_OFFER_product_offer_open"), events.map { it.category })
        // The map passed to trackEvent reaches the provider unchanged and ends up as the event's
        // only extra parameter.
        assertEquals(listOf<Pair<String, Any>>("success" to true), events.single().extraParameters)
    }

    @Test
    fun trackEvent_tracksNothingWhenTheStepHasNoSuchEvent() {
        // The default provider answers None, which must track nothing and report no throwable.
        AnalyticsHelper.trackEvent(analytics, provider(), "tax_details_skipped", view)

        assertTrue(events.isEmpty())
        assertTrue(throwables.isEmpty())
    }

    @Test
    fun trackError_tracksTheUnexpectedErrorScreen() {
        val provider = provider(screen = { step, name -> Single.just(Some(AnalyticsScreenView("${step}_$name"))) })

        AnalyticsHelper.trackError(analytics, provider)

        // trackError takes no view; the provider is asked for unexpected_error on a step that
        // prints as UNKNOWN.
        assertEquals(listOf("UNKNOWN_unexpected_error"), screens.map { it.name })
    }

    @Test
    fun trackScreen_tracksAFailedLookupAsAThrowable() {
        val error = IllegalStateException("no local state")

        // The lookup's error goes to trackThrowable, and no screen view is tracked.
        AnalyticsHelper.trackScreen(analytics, Single.error(error))

        assertTrue(screens.isEmpty())
        assertEquals(listOf<Throwable>(error), throwables)
    }
}

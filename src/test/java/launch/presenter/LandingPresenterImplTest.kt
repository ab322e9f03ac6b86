/*
 * Builds LandingPresenterImpl with proxy analytics, feature flags and view plus a real
 * IntentNavigator, and records what the presenter asks of the view in two fields. Each test makes
 * a new presenter with the view attached, calls one click handler and then checks the recorded
 * intents or the dismiss flag. The bsa flag decides which screen starting an application opens.
 */
package launch.presenter

import analytics2.Analytics
import android.content.Intent
import app.core.FeatureFlags
import app.intents2.IntentNavigator
import app.navigation2.DismissableNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LandingPresenterImplTest {

    /**
     * Every intent passed to the view's navigate, in call order.
     */
    private val navigated = mutableListOf<Intent>()
    private var dismissed = false

    /**
     * Makes a proxy for interface T that passes each call's method name and arguments to answer; a
     * call with no arguments gets an empty array instead of null.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    private fun presenter(bsaEnabled: Boolean): LandingPresenterImpl {
        val analytics = proxy<Analytics> { _, _ -> null }
        // isFeatureEnabled is true only for the key bsa, and only when bsaEnabled is set; any
        // other method answers null.
        val flags = proxy<FeatureFlags> { name, args ->
            if (name == "isFeatureEnabled") bsaEnabled && args[0] == "bsa" else null
        }
        // navigate records its intent and dismissScreen sets the flag; both answer null, as do all
        // other calls.
        val view = proxy<DismissableNavigationView> { name, args ->
            when (name) {
                "navigate" -> navigated.add(args[0] as Intent).let { null }
                "dismissScreen" -> { dismissed = true; null }
                else -> null
            }
        }
        // The view is attached before the presenter is returned, so each test can call a click
        // handler straight away.
        return LandingPresenterImpl(analytics, IntentNavigator(), flags).also { it.onAttach(view) }
    }

    @Test
    fun startApplication_withBsaOn_opensProductTypeChooser() {
        presenter(bsaEnabled = true).onStartApplicationClicked()

        assertEquals(1, navigated.size)
        // Only the end of the target class name is checked, not its package.
        assertTrue(navigated[0].component!!.className.endsWith("ChooseProductTypeActivity"))
    }

    @Test
    fun startApplication_withBsaOff_opensNewBudget() {
        presenter(bsaEnabled = false).onStartApplicationClicked()

        assertTrue(navigated.single().component!!.className.endsWith("AddEditBudgetActivity"))
        // A new budget is marked by the is_new_budget extra and carries no budget extra.
        assertEquals(true, navigated.single().getBooleanExtra("is_new_budget", false))
        assertEquals(false, navigated.single().hasExtra("budget"))
    }

    @Test
    fun login_dismissesWithoutNavigating() {
        presenter(bsaEnabled = true).onLoginClicked()

        // Login only dismisses this screen and sends no intent.
        assertTrue(dismissed)
        assertTrue(navigated.isEmpty())
    }
}

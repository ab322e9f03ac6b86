/*
 * Drives the searchable options view model through a load of the work type step, against a
 * resource provider proxy that answers four methods by name and null to anything else. Each test
 * does four things in order: it swaps the computation scheduler for a test clock, loads, advances
 * the clock 300 ms and drains Robolectric's main looper. That way both delayed work and anything
 * posted to the main thread have run before state2 is read. The provider builds its step resources
 * from the texts field at each call, so a test that changes texts before load changes what the
 * view model sees.
 */
package selralor.viewmodel

import analytics2.Analytics
import android.os.Looper
import app.errors2.ErrorInspector
import app.ntb.flow.ApplicationStep
import app.option.Option
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.OptionItem
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SearchableOptionsViewModelTest {

    /**
     * The provider lists the builder first, yet the loaded list starts with Accountant, so the
     * asserted order is the view model's own; the builder's 2 is the value selectedOption must
     * report.
     */
    private val builder = OptionItem(2, "BLD", "Builder")
    private val accountant = OptionItem(1, "ACC", "Accountant")

    /**
     * JUnit makes a new test instance for each test, so the key added in the second test never
     * reaches the first.
     */
    private var texts = mapOf("text_key_show_next_button" to "true")

    // The work type step's texts and options, with the builder saved earlier, as the provider answers.
    private val provider = Proxy.newProxyInstance(
        ApplicationResourceProvider::class.java.classLoader, arrayOf(ApplicationResourceProvider::class.java)
    ) { _, method, _ ->
        when (method.name) {
            "getStepResources" -> Single.just(
                ApplicationResourceProvider.StepResources(
                    null, null, emptyList(), texts, null, emptyMap()
                )
            )
            "getOptionItems" -> Single.just(listOf(builder, accountant))
            "getSelectedOption" -> Single.just(Option.of(builder))
            "isBelriViaRequired" -> Single.just(true)
            else -> null
        }
    } as ApplicationResourceProvider

    /**
     * Gives a proxy whose every method answers null, for collaborators these tests never check.
     */
    private fun <T> none(type: Class<T>): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, _, _ -> null })

    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun loadingAStepListsItsOptionsWithTheSavedOneSelected() {
        val clock = TestScheduler()
        // From here Schedulers.computation() hands out the test clock, so timed work on it waits
        // for advanceTimeBy; tearDown clears the handler so the clock never outlives its test.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val viewModel = SearchableOptionsViewModel(
            fu.u_2.of(Schedulers.trampoline()), fu.u_2.of(Schedulers.trampoline()),
            none(ErrorInspector::class.java), provider, none(Analytics::class.java)
        )

        viewModel.load(ApplicationStep.WORK_TYPE)
        clock.advanceTimeBy(300, TimeUnit.MILLISECONDS)
        shadowOf(Looper.getMainLooper()).idle()

        val state = viewModel.state2.value!!
        assertEquals(listOf("Accountant", "Builder"), state.filteredOptions!!.map { it.displayName })
        assertEquals(2, state.selectedOption)
        assertTrue(state.isSupportSearch)
        assertTrue(state.showNextButton)
        assertTrue(state.isNextButtonEnabled)
        assertFalse(state.showProgressBar)
    }

    @Test
    fun scrollingToTheEndOfAListCutToItsFirstLoadShowsTheRestOfTheOptions() {
        // With one item allowed in the first load, only the first option in display order,
        // Accountant, is shown until the filter is cleared.
        texts = texts + ("text_key_max_first_load_items" to "1")
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val viewModel = SearchableOptionsViewModel(
            fu.u_2.of(Schedulers.trampoline()), fu.u_2.of(Schedulers.trampoline()),
            none(ErrorInspector::class.java), provider, none(Analytics::class.java)
        )
        viewModel.load(ApplicationStep.WORK_TYPE)
        clock.advanceTimeBy(300, TimeUnit.MILLISECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Accountant"), viewModel.state2.value!!.filteredOptions!!.map { it.displayName })

        // Clearing the filter is what brings back the option cut from the first load.
        viewModel.clearFilter()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("Accountant", "Builder"), viewModel.state2.value!!.filteredOptions!!.map { it.displayName })
        // The list holds two options here, yet hasOptions is expected to be false, so its answer
        // is not a check for an empty list.
        assertFalse(viewModel.hasOptions())
    }
}

/*
 * Exercises BusinessApplicationHelper built with real string resources. The NtbRepository fake
 * answers only getLocalState, and every other collaborator is a proxy that returns null. The tests
 * cover the progress tracker for second applicants, the overseas tax residency options and the
 * entity or company step titles.
 */
package app.ntb.businessflow

import androidx.test.core.app.ApplicationProvider
import app.ntb.NtbRepository
import app.ntb.flow.ApplicationStep
import app.option.None
import app.util3.ContextResourceProvider
import au.com.valrevan.repository.ntb.model.NtbLocalState
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BusinessApplicationHelperTest {

    /**
     * Every method of the proxy returns null, so these collaborators supply nothing to the paths
     * under test.
     */
    private fun <T> none(type: Class<T>): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, _, _ -> null })

    private fun helper(localState: NtbLocalState = NtbLocalState()): BusinessApplicationHelper {
        // Only getLocalState answers, with the given state; the default NtbLocalState() stands for
        // a first applicant.
        val repository = Proxy.newProxyInstance(NtbRepository::class.java.classLoader, arrayOf(NtbRepository::class.java)) { _, method, _ ->
            if (method.name == "getLocalState") Single.just(localState) else null
        } as NtbRepository
        return BusinessApplicationHelper(
            ContextResourceProvider(ApplicationProvider.getApplicationContext()), repository, none(app.clock.TimeProvider::class.java),
            none(accounts2.AccountApi::class.java), none(app.session.NtbSessionManager::class.java), dagger.Lazy { null }, dagger.Lazy { null },
            none(analytics2.Analytics::class.java), none(app.offers.OfferRepository::class.java), false, BehaviorSubject.create()
        )
    }

    @Test
    fun onlyTheSecondApplicantSeesTheProgressTracker() {
        val second = helper(NtbLocalState(isSecondApplicant = true))
        // For a second applicant, the work type step reports step 4 of 5.
        val workType = second.getProgressTracker(ApplicationStep.SECOND_APPLICANT_WORK_TYPE).blockingGet().orNull()!!
        assertEquals(5, workType.totalSteps)
        assertEquals(4, workType.step)
        // A second applicant still gets None on the business TFN step.
        assertEquals(None, second.getProgressTracker(ApplicationStep.BUSINESS_ENTER_TFN).blockingGet())
        // Without the second applicant flag, the same work type step gives None.
        assertEquals(None, helper().getProgressTracker(ApplicationStep.SECOND_APPLICANT_WORK_TYPE).blockingGet())
    }

    @Test
    fun overseasResidencyIsAHardStopForTheBusiness() {
        val options = helper().getOptionItems(ApplicationStep.BUSINESS_OVERSEAS_TAX_RESIDENT).blockingGet()
        // The two options come in this order, and only the overseas one is a hard stop.
        assertEquals(listOf("Only Australia", "Australia and overseas"), options.map { it.displayName })
        // assertNotEquals(true) also passes when customAttributes is null.
        assertNotEquals(true, options[0].customAttributes?.hardStop)
        assertEquals(true, options[1].customAttributes?.hardStop)
    }

    @Test
    fun stepTitlesTakeTheEntityPrefixExceptTheTfnStep() {
        val helper = helper()
        // The boolean chooses between the entity and company wording; endsWith checks only the
        // tail of the title.
        assertTrue(helper.getStepTitle(ApplicationStep.INTRO_STEP2, false).endsWith("entity_details_intro"))
        assertTrue(helper.getStepTitle(ApplicationStep.INTRO_STEP2, true).endsWith("company_details_intro"))
        // The TFN step title is the same exact text whatever its prefix, and ACCOUNT_TYPE gets an
        // empty title.
        assertEquals("enter_company_tfn", helper.getStepTitle(ApplicationStep.BUSINESS_ENTER_TFN, true))
        assertEquals("", helper.getStepTitle(ApplicationStep.ACCOUNT_TYPE, true))
    }
}

/*
 * Exercises the business application flow two ways. BusinessApplication wires the real view model,
 * resource provider and navigator from the app component, as BosModule provides them, so tests can
 * start an application, move between steps and answer questions. The navigator helper builds a
 * navigator alone over a repository proxy that returns a chosen local state, and walk pulls steps
 * from its history one at a time, so a test can check which steps an entity type reaches and in
 * what order.
 */
package bos.v2.flow

import app.injection.factory.BosModule
import app.ntb.NtbRepository
import app.ntb.flow.ApplicationStep
import app.ntb.flow.FlowController
import au.com.valrevan.repository.bos.model.MatchedItem
import au.com.valrevan.repository.ntb.model.BusinessState
import au.com.valrevan.repository.ntb.model.EntityDetails
import au.com.valrevan.repository.ntb.model.NtbLocalState
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.launch.AppStartTest
import io.reactivex.Single
import kotlinx.coroutines.launch
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import selralor.viewmodel.NtbApplicationFlowViewModel

/**
 * The business application's steps, with the navigator that BosModule makes for a new
 * application: the entity type in the local state decides the business steps.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class BosV2AppFlowNavigatorImplTest {

    /**
     * Starting without an invite code lands on the first intro and creates an application id that
     * the view model and the helper both see through the shared subject.
     */
    @Test
    fun aBusinessStartsItsApplicationAtTheIntroAndGoesOnToTheBusinessSearch() = with(BusinessApplication()) {
        viewModel.startApplication(null, hasInviteCode = false)

        assertEquals(ApplicationStep.INTRO_STEP1, viewModel.currentStep)
        assertNotNull(viewModel.applicationId)
        // The cast gives access to the helper's own record of the current application id.
        assertEquals(viewModel.applicationId, (helper as app.ntb.businessflow.BusinessApplicationHelper).currentApplicationId())
        // blockingAwait waits for the move to finish, so currentStep is up to date on the next
        // line.
        viewModel.navigateToStep(ApplicationStep.BUSINESS_ENTITY_NAME_SEARCH).blockingAwait()
        assertEquals(ApplicationStep.BUSINESS_ENTITY_NAME_SEARCH, viewModel.currentStep)
        // Once the flow has moved past its start, resetIfPastStart returns false.
        assertFalse(viewModel.resetIfPastStart())
    }

    @Test
    fun theHostIsSentEachStepTheBusinessApplicationMovesTo() = with(BusinessApplication()) {
        // The host navigates by the view model's navigation events: each step the flow reaches.
        val shown = mutableListOf<ApplicationStep>()
        // With the Unconfined dispatcher the collector starts at once on this thread and records
        // each step as it is emitted, so by the time the calls below return, their steps are
        // already in the list.
        val collecting = kotlinx.coroutines.GlobalScope.launch(kotlinx.coroutines.Dispatchers.Unconfined) {
            viewModel.navigationEvents.collect { shown += it }
        }

        viewModel.startApplication(null, hasInviteCode = false)
        viewModel.navigateToStep(ApplicationStep.BUSINESS_ENTITY_NAME_SEARCH).blockingAwait()
        // Cancelling stops the collector so it does not outlive the test in GlobalScope.
        collecting.cancel()

        // The first event is the intro and the last is the step the test moved to.
        assertEquals(ApplicationStep.INTRO_STEP1, shown.first())
        assertEquals(ApplicationStep.BUSINESS_ENTITY_NAME_SEARCH, shown.last())
    }

    /** The application's view model, navigator and resource provider as BosModule makes them
     *  from the app component's services, on the mock environment. */
    private class BusinessApplication {
        /**
         * Builds the app component from the application context, giving each test its own set of
         * real services.
         */
        val component = ApplicationProvider.getApplicationContext<MBankingApplication>().createAppComponent()
        val module = BosModule()
        /**
         * One application id subject is shared by the helper, the navigator and the view model, so
         * all three see the same id.
         */
        val subject = module.getApplicationIdSubject()
        /**
         * Schedulers.trampoline() runs Rx work on the calling thread, so each step change
         * completes within the call that makes it.
         */
        val scheduler = fu.u_2.of(Schedulers.trampoline())
        /**
         * The navigator is built after the helper and itself takes the helper, so the helper
         * receives lambdas that read the navigator property only when they are invoked.
         */
        val helper = module.provideBosApplicationResourceProvider(component.resourceProvider(), component.ntbRepository(),
            component.timeProvider(), component.accountApi(), component.ntbSessionManager(), du.a_2 { navigator },
            du.a_2 { navigator }, component.analytics(), component.offerRepository(), component.featureFlags(), subject)
        val navigator: FlowController = module.provideApplicationFlowNavigator(scheduler, component.ntbRepository(), component.analytics(), helper,
            component.featureFlags(), subject)
        val viewModel = NtbApplicationFlowViewModel(navigator, helper, component.ntbRepository(), component.ntbSessionManager(),
            component.encryptedRepository(), component.analytics(), scheduler,
            @Suppress("UNCHECKED_CAST") (subject.unwrap() as io.reactivex.subjects.BehaviorSubject<String?>))
    }

    @Test
    fun aDirectorIdThatCannotBeSavedDoesNotReachTheGlobalErrorHandler() = with(BusinessApplication()) {
        val unhandled = mutableListOf<Throwable>()
        // Errors that no subscriber handles end up at RxJavaPlugins' handler; collecting them here
        // shows whether the failed save escaped.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler { unhandled += it }
        try {
            // Only updateLocalState fails; every other repository call on this proxy returns null.
            val failing = Proxy.newProxyInstance(NtbRepository::class.java.classLoader, arrayOf(NtbRepository::class.java)) { _, method, _ ->
                if (method.name == "updateLocalState") Single.error<NtbLocalState>(IllegalStateException("storage full")) else null
            } as NtbRepository
            // This view model takes the failing repository in place of the component's own.
            NtbApplicationFlowViewModel(navigator, helper, failing, component.ntbSessionManager(), component.encryptedRepository(),
                component.analytics(), scheduler, @Suppress("UNCHECKED_CAST") (subject.unwrap() as io.reactivex.subjects.BehaviorSubject<String?>))
                .setDirectorId(0)

            assertEquals(emptyList<Throwable>(), unhandled)
        } finally {
            // Resetting in finally stops the replaced error handler from carrying over into other
            // tests, even when the assertion fails.
            io.reactivex.plugins.RxJavaPlugins.reset()
        }
    }

    /**
     * Implements the interface with a dynamic proxy whose every method returns null.
     */
    private fun <T> none(type: Class<T>): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, _, _ -> null })

    /**
     * Builds a navigator over a local state whose business has the given entity type; chosen can
     * change that state further, and the proxy repository returns it from getLocalState while
     * answering every other call with null.
     */
    private fun navigator(entityType: String, chosen: NtbLocalState.() -> NtbLocalState = { this }): FlowController {
        val state = NtbLocalState(businessState = BusinessState(MatchedItem(), entityDetails = EntityDetails(entityType = entityType))).chosen()
        val repository = Proxy.newProxyInstance(NtbRepository::class.java.classLoader, arrayOf(NtbRepository::class.java)) { _, method, _ ->
            if (method.name == "getLocalState") Single.just(state) else null
        } as NtbRepository
        val module = BosModule()
        return module.provideApplicationFlowNavigator(
            fu.u_2.of(Schedulers.trampoline()), repository, none(analytics2.Analytics::class.java),
            none(ntb.flow.NtbFlowContract::class.java), none(app.core.FeatureFlags::class.java), module.getApplicationIdSubject()
        )
    }

    /**
     * Each getStepHistory call advances the navigator and must return exactly one step, or
     * single() throws; generateSequence would never stop on its own, so the walk ends at
     * APPLICATION_FINISHED or NOT_FOUND, neither of which is in the result.
     */
    private fun FlowController.walk(): List<ApplicationStep> =
        generateSequence { getStepHistory().blockingGet().single() }
            .takeWhile { it != ApplicationStep.APPLICATION_FINISHED && it != ApplicationStep.NOT_FOUND }
            .toList()

    @Test
    fun aPrivateCompanyAppliesThroughItsDirectorsAndShareholdersToTheSubmission() {
        // A private company's walk, checked at its start, around its associates and at its end.
        val steps = navigator(EntityDetails.ENTITY_TYPE_AUSTRALIAN_PRIVATE_COMPANY).walk()

        assertEquals(
            listOf(ApplicationStep.INTRO_STEP1, ApplicationStep.BUSINESS_ENTITY_NAME_SEARCH, ApplicationStep.BUSINESS_ENTITY_ELIGIBILITY_CHECK,
                ApplicationStep.CREATE_LOGIN), steps.take(4)
        )
        assertTrue(steps.indexOf(ApplicationStep.BUSINESS_DIRECTORS_HUB) > steps.indexOf(ApplicationStep.BUSINESS_ENTITY_TAX_STATUS))
        // The shareholders' hub comes directly after the directors' hub.
        assertEquals(steps.indexOf(ApplicationStep.BUSINESS_DIRECTORS_HUB) + 1, steps.indexOf(ApplicationStep.BUSINESS_SHAREHOLDERS_HUB))
        // The sole trader's place-of-business step is never reached by a company.
        assertFalse(ApplicationStep.BUSINESS_SOLE_TRADER_PRINCIPAL_PLACE_OF_BUSINESS in steps)
        assertEquals(listOf(ApplicationStep.OPEN_ACCOUNT, ApplicationStep.SUBMIT_APPLICATION, ApplicationStep.CREATE_PIN), steps.takeLast(3))
    }

    @Test
    fun aSoleTraderGivesItsPlaceOfBusinessAndHasNoDirectorsHub() {
        val steps = navigator(EntityDetails.ENTITY_TYPE_SOLE_TRADER).walk()

        // The sole trader gets the place-of-business step and skips the directors' hub.
        assertTrue(ApplicationStep.BUSINESS_SOLE_TRADER_PRINCIPAL_PLACE_OF_BUSINESS in steps)
        assertFalse(ApplicationStep.BUSINESS_DIRECTORS_HUB in steps)
        // Exactly one step follows the submission.
        assertEquals(ApplicationStep.SUBMIT_APPLICATION, steps[steps.size - 2])
    }

    @Test
    fun backGoesToThePreviousStepAndAStepAheadIsReachedThroughTheStepsBefore() {
        val navigator = navigator(EntityDetails.ENTITY_TYPE_SOLE_TRADER)
        // Two calls in a row return successive steps, which shows that reading the history moves
        // the flow forward.
        assertEquals(listOf(ApplicationStep.INTRO_STEP1), navigator.getStepHistory().blockingGet())
        assertEquals(listOf(ApplicationStep.BUSINESS_ENTITY_NAME_SEARCH), navigator.getStepHistory().blockingGet())

        // The current step still reads as the intro, and the start step is APPLICATION_START, not
        // the first step shown.
        assertEquals(ApplicationStep.INTRO_STEP1, navigator.getCurrentStep().blockingGet())
        assertEquals(ApplicationStep.APPLICATION_START, navigator.getStartStep())

        // getPathTo returns the steps from the one after the name search up to and including the
        // target.
        assertEquals(
            listOf(ApplicationStep.BUSINESS_ENTITY_NAME_SEARCH, ApplicationStep.BUSINESS_ENTITY_ELIGIBILITY_CHECK, ApplicationStep.CREATE_LOGIN),
            navigator.getPathTo(ApplicationStep.CREATE_LOGIN).blockingGet()
        )
        // getPathTo also makes its target the current step.
        assertEquals(ApplicationStep.CREATE_LOGIN, navigator.getCurrentStepSync())
        // Going back to the intro returns only the intro and makes it current again.
        assertEquals(listOf(ApplicationStep.INTRO_STEP1), navigator.getPathTo(ApplicationStep.INTRO_STEP1).blockingGet())
        assertEquals(ApplicationStep.INTRO_STEP1, navigator.getCurrentStepSync())
    }

    @Test
    fun theIntrosOpenTheBusinessDetailsTheDirectorsAndShareholdersAndTheSubmission() {
        val steps = navigator(EntityDetails.ENTITY_TYPE_AUSTRALIAN_PRIVATE_COMPANY).walk()

        // The business details' intro follows the applicant's name check and leads to the review of the business.
        assertEquals(steps.indexOf(ApplicationStep.BUSINESS_ENTITY_PRIMARY_APPLICANT_NAME_CONFIRM) + 1, steps.indexOf(ApplicationStep.INTRO_STEP2))
        assertEquals(steps.indexOf(ApplicationStep.INTRO_STEP2) + 1, steps.indexOf(ApplicationStep.BUSINESS_ENTITY_ASIC_CONFIRM))
        // The associates' intro leads to the directors' hub; the submission's intro follows the shareholders' hub.
        assertEquals(steps.indexOf(ApplicationStep.INTRO_STEP3) + 1, steps.indexOf(ApplicationStep.BUSINESS_DIRECTORS_HUB))
        assertEquals(steps.indexOf(ApplicationStep.BUSINESS_SHAREHOLDERS_HUB) + 1, steps.indexOf(ApplicationStep.INTRO_STEP4))
        // The submission's intro leads straight to opening the account.
        assertEquals(steps.indexOf(ApplicationStep.INTRO_STEP4) + 1, steps.indexOf(ApplicationStep.OPEN_ACCOUNT))
    }

    @Test
    fun aSoleTraderWithAnotherBusinessAddressLooksItUpAndHasNoAssociatesIntro() {
        // navigator always sets businessState, so the !! holds; only the address source type is
        // changed.
        val steps = navigator(EntityDetails.ENTITY_TYPE_SOLE_TRADER) {
            copy(businessState = businessState!!.copy(principalBusinessAddressSourceType = BusinessState.DIFFERENT_TO_RESIDENTIAL_ADDRESS))
        }.walk()

        // With a business address that differs from the residential one, the lookup step comes
        // between the place of business and the main-business question.
        assertEquals(steps.indexOf(ApplicationStep.BUSINESS_SOLE_TRADER_PRINCIPAL_PLACE_OF_BUSINESS) + 1,
            steps.indexOf(ApplicationStep.BUSINESS_SOLE_TRADER_PRINCIPAL_PLACE_OF_BUSINESS_LOOKUP))
        assertEquals(steps.indexOf(ApplicationStep.BUSINESS_SOLE_TRADER_PRINCIPAL_PLACE_OF_BUSINESS_LOOKUP) + 1,
            steps.indexOf(ApplicationStep.BUSINESS_ENTITY_WHAT_IS_MAIN_BUSINESS))
        // A sole trader has no associates, so the third intro never appears.
        assertFalse(ApplicationStep.INTRO_STEP3 in steps)
        assertEquals(steps.indexOf(ApplicationStep.INTRO_STEP4) + 1, steps.indexOf(ApplicationStep.OPEN_ACCOUNT))
    }

    @Test
    fun aSoleTraderWhoseBusinessIsAtTheResidentialAddressLooksNoAddressUp() {
        val steps = navigator(EntityDetails.ENTITY_TYPE_SOLE_TRADER) {
            copy(businessState = businessState!!.copy(principalBusinessAddressSourceType = BusinessState.SAME_AS_RESIDENTIAL_ADDRESS))
        }.walk()

        // With the same address as the residential one, the walk skips the lookup and goes
        // straight to the main-business question.
        assertFalse(ApplicationStep.BUSINESS_SOLE_TRADER_PRINCIPAL_PLACE_OF_BUSINESS_LOOKUP in steps)
        assertEquals(steps.indexOf(ApplicationStep.BUSINESS_SOLE_TRADER_PRINCIPAL_PLACE_OF_BUSINESS) + 1,
            steps.indexOf(ApplicationStep.BUSINESS_ENTITY_WHAT_IS_MAIN_BUSINESS))
    }

    @Test
    fun theAnswerToHowTheTfnIsProvidedLeadsToEnteringItOrToChoosingAnExemption() = with(BusinessApplication()) {
        // The question's answers as the app's resource provider offers them, saved by it and
        // read by the navigator that BosModule makes, on the mock environment.
        viewModel.startApplication(null, hasInviteCode = false)
        viewModel.navigateToStep(ApplicationStep.BUSINESS_HOW_TO_PROVIDE_TFN).blockingAwait()
        // The answers are the options the helper offers for this question, matched below by their
        // displayed names.
        val answers = helper.getOptionItems(ApplicationStep.BUSINESS_HOW_TO_PROVIDE_TFN).blockingGet()
        val yes = component.resourceProvider().getResourceString(app.resourceids3.ValueTable.provide_tfn_yes)
        val no = component.resourceProvider().getResourceString(app.resourceids3.ValueTable.provide_tfn_no)

        helper.selectOption(ApplicationStep.BUSINESS_HOW_TO_PROVIDE_TFN, answers.single { it.displayName == yes }).blockingAwait()
        // The "yes" answer leads to entering the TFN and then to the overseas tax residency
        // question.
        assertEquals(listOf(ApplicationStep.BUSINESS_ENTER_TFN), navigator.getStepHistory().blockingGet())
        assertEquals(listOf(ApplicationStep.BUSINESS_OVERSEAS_TAX_RESIDENT), navigator.getStepHistory().blockingGet())

        // Returning to the question lets the second answer replace the first.
        viewModel.navigateToStep(ApplicationStep.BUSINESS_HOW_TO_PROVIDE_TFN).blockingAwait()
        helper.selectOption(ApplicationStep.BUSINESS_HOW_TO_PROVIDE_TFN, answers.single { it.displayName == no }).blockingAwait()
        // The "no" answer leads to choosing an exemption instead.
        assertEquals(listOf(ApplicationStep.BUSINESS_SELECT_TFN_EXEMPTION), navigator.getStepHistory().blockingGet())
    }
}

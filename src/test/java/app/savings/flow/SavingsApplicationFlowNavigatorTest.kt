package app.savings.flow

import androidx.test.core.app.ApplicationProvider
import app.di6.SavingsModule
import app.factories.DetailPresenterFactory
import app.factories.SavingsApplicationPresenter
import app.ntb.NtbRepository
import app.ntb.flow.ApplicationStep
import app.savings.provider.SavingsApplicationProvider
import app.util3.Status
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.OptionItem
import au.com.valrevan.MBankingApplication
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.repository.ntb.model.NtbUserReadiness
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The savings account application's steps, with its navigator, resource provider and view model
 * made by SavingsModule and DetailPresenterFactory from the app component's services, as the
 * savings component makes them, on the mock environment.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class SavingsApplicationFlowNavigatorTest {

    private val component = ApplicationProvider.getApplicationContext<MBankingApplication>().createAppComponent()

    /** Starts the application; a given [readiness] is the customer's, in place of the mock's. */
    private fun startApplication(readiness: NtbUserReadiness? = null):
            Triple<SavingsApplicationFlowNavigator, SavingsApplicationProvider, SavingsApplicationPresenter> {
        val repository = if (readiness == null) component.ntbRepository() else object : NtbRepository by component.ntbRepository() {
            override fun getUserReadiness() = Single.just(readiness)
        }
        val module = SavingsModule(null)
        val navigator = module.provideApplicationFlowNavigator(repository, component.analytics())
        val provider = module.provideApplicationResourceProvider(component.resourceProvider(), component.userService(),
            repository, component.offerRepository(), component.analytics())
        val presenter = DetailPresenterFactory.newInstance(component.analytics(), navigator, provider, component.offsetApi(),
            repository, component.accountApi(), fu.u_2.of(Schedulers.trampoline()), module.provideApplicationIdSubject())
        presenter.refreshUserReadiness().blockingAwait()
        return Triple(navigator as SavingsApplicationFlowNavigator, provider as SavingsApplicationProvider, presenter)
    }

    @Test
    fun aNewApplicationGoesFromTaxDetailsToTheAccountReviewSubmitAndSuccess() {
        val (navigator, provider, presenter) = startApplication()

        assertEquals(Status.SUCCESS, presenter.stepResult.value?.status)
        assertEquals(listOf(ApplicationStep.ENTER_TFN), presenter.stepResult.value?.data)
        val tfnStep = provider.getStepResources(ApplicationStep.ENTER_TFN).blockingGet()
        assertEquals("Tax file number", tfnStep.header?.title)
        assertEquals("false", tfnStep.texts["text_key_tfn_already_provided"])

        // The customer's tax status is held, their occupation is known and they hold no joint
        // account, so the account's terms follow the tax details.
        assertEquals(listOf(ApplicationStep.OPEN_ACCOUNT), navigator.getStepHistory().blockingGet())
        assertEquals(listOf(ApplicationStep.SUBMIT_APPLICATION), navigator.getStepHistory().blockingGet())
        assertEquals(listOf(ApplicationStep.SUBMIT_APPLICATION), presenter.stepResult.value?.data)
        assertEquals(listOf(ApplicationStep.APPLICATION_SUCCESS), navigator.getStepHistory().blockingGet())
    }

    @Test
    fun aCustomerWithoutAValidOverseasTaxStatusIsAskedWhereTheyAreTaxResidentAndBackLeadsToTaxDetails() {
        val (navigator, _, _) = startApplication(NtbUserReadiness(existingParty = true, amlFlag = true,
            tfnProvided = true, occupationProvided = true, validCrsStatus = false))

        assertEquals(listOf(ApplicationStep.OVERSEAS_TAX_RESIDENT), navigator.getStepHistory().blockingGet())
        assertEquals(ApplicationStep.ENTER_TFN, navigator.getCurrentStep().blockingGet())
    }

    @Test
    fun aRetiredCustomerWithoutAnOccupationOnRecordIsNotAskedForAnOccupation() {
        val (navigator, provider, _) = startApplication(NtbUserReadiness(existingParty = true, amlFlag = true,
            tfnProvided = true, occupationProvided = false, validCrsStatus = true))

        assertEquals(listOf(ApplicationStep.EMPLOYMENT_STATUS), navigator.getStepHistory().blockingGet())
        // Only the statuses that ask for an occupation (the reference data's "Employed") lead to it.
        provider.selectOption(ApplicationStep.EMPLOYMENT_STATUS, OptionItem(0, "RETIRED", "Retired")).blockingAwait()
        assertEquals(listOf(ApplicationStep.OPEN_ACCOUNT), navigator.getStepHistory().blockingGet())
    }

    @Test
    fun aStepAskedForPastTheFlowsEndIsNotFoundAndNotFoundFinishesTheApplication() {
        val (navigator, _, presenter) = startApplication()
        // Tax details, account review, submit, success, finished.
        repeat(4) { navigator.getStepHistory().blockingGet() }
        assertEquals(ApplicationStep.APPLICATION_FINISHED, navigator.currentStep)

        // The flow has no step after APPLICATION_FINISHED: the navigator reports NOT_FOUND (the
        // activity's error screen) and, asked again, finishes.
        assertEquals(listOf(ApplicationStep.NOT_FOUND), navigator.getStepHistory().blockingGet())
        assertEquals(listOf(ApplicationStep.NOT_FOUND), presenter.stepResult.value?.data)
        assertEquals(listOf(ApplicationStep.APPLICATION_FINISHED), navigator.getStepHistory().blockingGet())
    }
}

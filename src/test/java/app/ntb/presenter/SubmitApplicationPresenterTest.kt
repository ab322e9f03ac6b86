/*
 * Checks that attaching a view to a SubmitApplicationPresenter submits the application, hands the
 * response on with the application's product id set, and renders the primary account type. The two
 * repositories delegate to the app component's own and override only the reads this path needs.
 * Resources and the view are proxies keyed by method name. An anonymous subclass replaces
 * submitRequest with a fixed ACTIVE response and captures what onSubmitSuccess receives. Both
 * schedulers are trampoline, so the submission completes inside onAttach.
 */
package app.ntb.presenter

import androidx.test.core.app.ApplicationProvider
import app.ntb.NtbRepository
import app.ntb.flow.ApplicationStep
import app.option.None
import au.com.valrevan.MBankingApplication
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.banking.ntb.view.NtbStatusPendingApprovalView
import au.com.valrevan.banking.ntb.view.PendingApprovalView
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.mfa.model.SubmitApplicationMfaRequestResult
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.ntb.model.NtbSubmitApplicationResponse
import au.com.valrevan.repository.ntb.model.SubmitStatus
import au.com.valrevan.repository.offers.model.PublicProductOfferListModel
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The submit step's base presenter on the app component's services: attaching the view submits the
 * application and hands the answer on with the application's product id.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class SubmitApplicationPresenterTest {

    @Test
    fun attachingSubmitsAndPassesTheAnswerOnWithTheProductId() {
        val component = (ApplicationProvider.getApplicationContext<MBankingApplication>()).createAppComponent()
        val applicant = NtbApplication.Applicant(null, "A1", "MACID", null, "Jo", null, "Lee", null, null, null, null, belriViaDetails = null, cardDetails = null)
        // Its id matches the "app-1" the presenter is built with, and its productId "P-9" is the
        // value later found on the submitted response.
        val application = NtbApplication(id = "app-1", status = NtbApplication.Status.DRAFT, createdDate = null, timeToLiveInDays = null,
            productId = "P-9", linkedAccountResourceId = null, primaryApplicant = applicant, jointApplicants = emptyList())
        // Class delegation passes every other call to the component's repository. getApplication
        // answers this application whatever id or refresh flag it is given.
        val repository = object : NtbRepository by component.ntbRepository() {
            override fun getApplication(applicationId: String, forceRefresh: Boolean) = Single.just(application)
        }
        val offers = object : app.offers.OfferRepository by component.offerRepository() {
            override fun getPublicProductOffers(forceRefresh: Boolean) = Single.just(PublicProductOfferListModel())
        }
        // Any other method gets a failing Single whose message is the method name, so an
        // unexpected call names itself.
        val resources = proxy<ApplicationResourceProvider> { name ->
            when (name) {
                "getScreenAnalytics" -> Single.just(None)
                "getStepResources" -> Single.just(ApplicationResourceProvider.StepResources(null, null, emptyList(), emptyMap(), null, emptyMap()))
                else -> Single.error<Any>(IllegalStateException(name))
            }
        }
        val rendered = mutableListOf<PendingApprovalView.UiState>()
        // Handed out as the view's submit request stream; the test never emits on it.
        val mfaResults = PublishSubject.create<SubmitApplicationMfaRequestResult>()
        // observeCurrentStep and getStepScreen never finish, and the proxy is then wrapped so that
        // renders are recorded.
        val view = proxy<PendingApprovalView> { name ->
            when (name) {
                "getStep" -> ApplicationStep.SUBMIT_APPLICATION
                "getSubmitRequest" -> mfaResults
                "observeCurrentStep" -> Single.never<ApplicationStep>()
                "getStepScreen" -> Completable.never()
                else -> null
            }
        }.let { target -> RecordingView(target, rendered) }
        var submitted: NtbSubmitApplicationResponse? = null
        val trampoline = fu.u_2.of(Schedulers.trampoline())
        val presenter = object : SubmitApplicationPresenter("app-1", trampoline, trampoline, component.analytics(), repository,
            offers, component.timeProvider(), component.macErrorInspector(), resources,
            component.cacheInvalidator(), component.mBankingMacUserAccountEnvironment(), false) {
            // The fixed response has no productId, so the "P-9" checked below must come from the
            // application.
            override fun submitRequest() = Single.just(NtbSubmitApplicationResponse(status = SubmitStatus.ACTIVE))
            override fun onSubmitSuccess(submitApplicationSuccess: NtbSubmitApplicationResponse?) { submitted = submitApplicationSuccess }
        }

        presenter.onAttach(view)

        assertEquals(SubmitStatus.ACTIVE, submitted?.status)
        assertEquals("P-9", submitted?.productId)
        assertEquals(NtbStatusPendingApprovalView.AccountType.PRIMARY_ACCOUNT, rendered.last().accountType)
    }

    /** The view that records what the presenter renders, handing the rest to [target]. */
    private class RecordingView(target: PendingApprovalView, private val rendered: MutableList<PendingApprovalView.UiState>) :
        PendingApprovalView by target {
        /**
         * Renders are kept and not forwarded; all other calls go to the proxy target.
         */
        override fun render(uiState: PendingApprovalView.UiState) { rendered += uiState }
    }

    /**
     * equals, hashCode and toString use the proxy's identity and the interface name, so it behaves
     * as an ordinary object. Every other method is answered by its name alone, and its arguments
     * are ignored.
     */
    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { self, method, args ->
            when (method.name) {
                "equals" -> self === args?.get(0)
                "hashCode" -> System.identityHashCode(self)
                "toString" -> T::class.java.simpleName
                else -> answer(method.name)
            }
        } as T
}

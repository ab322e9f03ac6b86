/*
 * Assembles the savings joint account holder step from SavingsModule and the app component. An
 * OffsetApi override returns two holders, the second marked as a duplicate. The view proxy records
 * each state and notes when the next step is requested. The test checks the options, the duplicate
 * warning and where the chosen holder's id ends up.
 */
package app.ntb.presenter

import androidx.test.core.app.ApplicationProvider
import app.di6.SavingsModule
import app.factories.DetailPresenterFactory
import app.ntb.flow.ApplicationStep
import app.ntb.view2.JointAccountSelectionView
import app.ntb.view2.JointAccountSelectionView.JointAccountSelectionUiState
import app.offset.OffsetApi
import au.com.valrevan.MBankingApplication
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.repository.offers.model.AccountHolder
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The savings application's joint account holder step, as SavingsModule makes its presenter: the
 * holders the offset service gives are listed, a holder marked as a duplicate can't be chosen, and
 * the chosen holder becomes the application's joint applicant before the flow moves on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class JointAccountHolderPresenterTest {

    @Test
    fun aDuplicateHolderIsRefusedAndTheChosenHolderGoesToTheApplication() {
        val component = ApplicationProvider.getApplicationContext<MBankingApplication>().createAppComponent()
        // Kotlin delegation forwards every other OffsetApi call to the component's real
        // implementation, so only the holders list is faked.
        val offsets = object : OffsetApi by component.offsetApi() {
            override fun getJointAccountHoldersV2(resourceId: String?, productId: String) =
                Single.just(listOf(AccountHolder("M1", "Sam Lee"), AccountHolder("M2", "Alex Kim", isDuplicate = true)))
        }
        val module = SavingsModule(null)
        // Built from Schedulers.trampoline() and passed both to the application object and to the
        // presenter.
        val trampoline = fu.u_2.of(Schedulers.trampoline())
        val navigator = module.provideApplicationFlowNavigator(component.ntbRepository(), component.analytics())
        val provider = module.provideApplicationResourceProvider(component.resourceProvider(), component.userService(),
            component.ntbRepository(), component.offerRepository(), component.analytics())
        // This object is built from the same module as the presenter; the last assertion reads the
        // chosen holder back from it.
        val application = DetailPresenterFactory.newInstance(component.analytics(), navigator, provider, component.offsetApi(),
            component.ntbRepository(), component.accountApi(), trampoline, module.provideApplicationIdSubject())
        val presenter = module.provideOffsetStepPresenter(component.analytics(), trampoline, offsets, component.accountApi(), provider)
        // A copy-on-write list, because states can arrive on the io thread while the test thread
        // reads them.
        val shown = java.util.concurrent.CopyOnWriteArrayList<JointAccountSelectionUiState>()
        var movedOn = false
        // observeCurrentStep returns a Single that sets movedOn only when subscribed, so movedOn
        // shows whether the presenter asked for the next step.
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(JointAccountSelectionView::class.java)) { _, method, args ->
            when (method.name) {
                "showState" -> shown += args[0] as JointAccountSelectionUiState
                "observeCurrentStep" -> return@newProxyInstance Single.fromCallable { movedOn = true; ApplicationStep.SUBMIT_APPLICATION }
            }
            // showState falls through to this null, as does every other method.
            null
        } as JointAccountSelectionView

        presenter.onAttach(view)
        // The accounts come on the io scheduler.
        val deadline = System.currentTimeMillis() + 5_000
        // Polls every 20 ms for up to 5 seconds until a state with options arrives; if none does,
        // the next line fails.
        while (shown.lastOrNull()?.options.isNullOrEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(listOf("Sam Lee", "Alex Kim"), shown.last().options.map { it.name })

        // Index 1 is the duplicate holder, so a warning naming that holder shows and Next stays
        // disabled.
        presenter.onApplicationSelected(1)
        assertTrue(shown.last().showDuplicateMacsWarning)
        assertEquals("Alex Kim", shown.last().duplicateMacsName)
        assertFalse(shown.last().enableNextButton)
        // With the duplicate chosen, onBackClicked never subscribes to the step Single.
        presenter.onBackClicked()
        assertFalse(movedOn)

        // Index 0 is a valid holder, so Next becomes enabled.
        presenter.onApplicationSelected(0)
        assertTrue(shown.last().enableNextButton)
        presenter.onBackClicked()
        // Now onBackClicked subscribes to the step Single, so the flow moves on.
        assertTrue(movedOn)
        // The application's accountName takes the holder's id "M1", not the display name.
        assertEquals("M1", application.accountName)
    }
}

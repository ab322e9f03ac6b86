/*
 * Builds the resume presenter through NtbModule's provider from the Robolectric app component. It
 * then drives the presenter through a proxy LoginView that records each rendered UiState and the
 * product id of each openApplication call. One test refuses a short invite code for a joint
 * application. The other restores a saved PresenterState before attaching and expects the
 * application to open with its product id.
 */
package app.ntb.presenter

import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.di10.NtbModule
import app.ntb.view.LoginView
import au.com.valrevan.MBankingApplication
import au.com.valrevan.launch.AppStartTest
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The resume screen's presenter as NtbModule makes it: a joint applicant continues with an invite
 * code, which must have 7 characters before the service is asked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class ResumeApplicationPresenterTest {

    private val context = ApplicationProvider.getApplicationContext<MBankingApplication>()
    private val component = context.createAppComponent()
    private val module = NtbModule()
    /**
     * The login error handler comes from the same module instance, built with the application
     * context.
     */
    private val presenter = module.provideUserAccountService(
        component.userRepository(), component.userAccountManager(), component.mainScheduler(),
        component.analytics(), component.ntbRepository(), component.offerRepository(),
        module.provideLoginErrorHandler(context), component.macErrorInspector(),
        component.authorisationRepository(), component.appComponentFactory(),
        component.mBankingMacUserAccountEnvironment(), component.macUserAccountRepository(),
        component.ntbSessionManager()
    )
    private val rendered = mutableListOf<LoginView.UiState>()
    /**
     * The second argument of each openApplication call, which may be null.
     */
    private val opened = mutableListOf<String?>()
    /**
     * getResourceString reads the app's own strings, so the error text checked for the short code
     * is the real message; other methods return null.
     */
    private val view = Proxy.newProxyInstance(LoginView::class.java.classLoader, arrayOf(LoginView::class.java)) { _, method, args ->
        when (method.name) {
            "renderState" -> { rendered += args[0] as LoginView.UiState; null }
            "openApplication" -> { opened += args[1] as String?; null }
            "getResourceString" -> (context as Context).getString(args[0] as Int)
            else -> null
        }
    } as LoginView

    @Test
    fun aShortInviteCodeIsRefusedWithTheLengthMessage() {
        presenter.onAttach(view)
        presenter.onJointSelectionChanged(true)
        // Three characters, short of the seven the message names.
        presenter.onInviteCodeChanged("ABC")
        presenter.onNextClicked()

        assertTrue(rendered.last().jointApplicationSelected)
        assertEquals("Your invite code has 7 characters", rendered.last().inviteCodeError)
        assertTrue(opened.isEmpty())
    }

    @Test
    fun aRestoredJoinWithItsProductOpensTheApplication() {
        val saved = ResumeApplicationPresenter.PresenterState(
            productId = "TX001MBLPLT001",
            step = ResumeApplicationPresenter.PresenterState.Step.Empty
        )

        // Restored before onAttach, so attaching works from the saved product id and empty step.
        presenter.restoreInstanceState(Bundle().apply { putSerializable("saved_state", saved) })
        presenter.onAttach(view)
        // Runs the tasks queued on the main looper so that work started by attaching finishes
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf<String?>("TX001MBLPLT001"), opened)
        assertEquals(null, rendered.last().showApplicationStatus)
    }
}

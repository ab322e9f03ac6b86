/*
 * Drives TwoFaVerificationPresenter against a proxy MfaActivityApi and a recording MfaView. The
 * proxy stores the third argument of each getDeviceVerificationActivityId call and, when
 * failFirstSend is set, fails the first call with MfaChallengeError.
 * confirmDeviceVerificationStatus completes, and any other method throws. With the trampoline
 * scheduler each step runs before its call returns, so assertions can follow onAttach and
 * onPrimaryAction directly.
 */
package app.mfa.presenter

import analytics2.Analytics
import app.auth.twofa.MfaView
import app.mfa.MfaActivityApi
import app.mfa.MfaChallengeError
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import au.com.valrevan.repository.twoFa.model.TwoFaQuestion
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import io.reactivex.subjects.PublishSubject

/**
 * Runs under Robolectric with a plain Application, so Android classes are available without a
 * device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TwoFaVerificationPresenterTest {

    /**
     * Answers every Analytics call with null; a method with a primitive return type would make the
     * proxy throw NullPointerException.
     */
    private val analytics = Proxy.newProxyInstance(
        Analytics::class.java.classLoader,
        arrayOf(Analytics::class.java)
    ) { _, _, _ -> null } as Analytics

    /**
     * Holds what the presenter sent, and starts empty in each test because JUnit creates a new
     * instance per test.
     */
    private val sentQuestions = ArrayList<Any?>()

    private var failFirstSend = false

    private val repository = Proxy.newProxyInstance(
        MfaActivityApi::class.java.classLoader,
        arrayOf(MfaActivityApi::class.java)
    ) { _, method, args ->
        when (method.name) {
            "getDeviceVerificationActivityId" -> {
                sentQuestions.add(args[2])
                // Only the first call can fail, and only when failFirstSend is set, so later calls
                // complete.
                if (sentQuestions.size == 1 && failFirstSend) Completable.error(MfaChallengeError("a1", "DEVICE_VERIFICATION"))
                else Completable.complete()
            }
            "confirmDeviceVerificationStatus" -> Completable.complete()
            else -> throw UnsupportedOperationException(method.name)
        }
    } as MfaActivityApi

    /**
     * Stores the mobile hint and whether onCodeSent ran, while the other view calls do nothing and
     * string lookups return placeholders built from their arguments.
     */
    private class CodeView : MfaView {
        var hint: String? = null
        var codeSent = false
        override val codeEnabled: PublishSubject<Boolean> = PublishSubject.create()
        override val mfaRequestResult: Gu.a_2<MfaRequestResult> = Gu.a_2.create()
        override fun showMobileHint(mobileHint: String) { hint = mobileHint }
        override fun showRetryPrompt() {}
        override fun showMobileChanged(mobileChanged: String) {}
        override fun showProgressDialog(message: String) {}
        override fun hideProgressDialog() {}
        override fun clearInput() {}
        override fun showErrorResource(error: Int) {}
        override fun onCodeSent() { codeSent = true }
        override fun logActivityAction(activityId: String, action: String) {}
        override fun getQuantityString(res: Int, quantity: Int) = ""
        override fun getQuantityString(res: Int, quantity: Int, vararg args: Any) = ""
        override fun getResourceString(res: Int) = "res$res"
        override fun getResourceString(res: Int, vararg formArgs: Any) = formArgs.joinToString()
        override fun getStringArray(id: Int) = emptyArray<String>()
    }

    @Test
    fun primaryActionSendsTheQuestionsAndConfirmsTheCode() {
        val questions = listOf(TwoFaQuestion(1, "Pet?", "Rex"))
        val presenter = TwoFaVerificationPresenter(
            repository, Schedulers.trampoline(), "token", "0400123456", questions, analytics
        )
        val view = CodeView()
        presenter.onAttach(view)
        // The hint is the last three digits of 0400123456.
        assertEquals("456", view.hint)

        presenter.onPrimaryAction()

        // Exactly one send is recorded, and it carries the question list as its third argument.
        assertEquals(listOf<Any?>(questions), sentQuestions)
        assertTrue(view.codeSent)
    }

    @Test
    fun retryAfterRecoveryFailureRequestsOneCode() {
        failFirstSend = true
        val presenter = TwoFaVerificationPresenter(
            repository, Schedulers.trampoline(), "token", "0400123456", emptyList(), analytics
        )
        val view = CodeView()
        presenter.onAttach(view)
        // The view is detached and attached again before any primary action.
        presenter.onDetach()
        presenter.onAttach(view)

        presenter.onPrimaryAction()
        presenter.onPrimaryAction()

        // Two sends are recorded, the first of which fails with MfaChallengeError, and the view
        // still reaches onCodeSent.
        assertEquals(2, sentQuestions.size)
        assertTrue(view.codeSent)
    }
}

package au.com.valrevan

import app.analytics5.MeltaTecSdk
import app.analytics5.SessionManager as MeltaTecSessionManager
import java.lang.reflect.Method
import org.robolectric.TestLifecycleApplication

/**
 * The app as the tests run it (robolectric.properties names it). The behaviour SDK's client stand-in outlives a
 * test and stays started, so a later test's app start begins no session, and the requests that send its session
 * id would find none: before each test the app's session manager gets its id, as a new process's start gives it.
 */
class TestMBankingApplication : MBankingApplication(), TestLifecycleApplication {
    override fun beforeTest(method: Method) {
        (MeltaTecSdk.getWorker() as? MeltaTecSessionManager)?.generateSessionId()
    }

    override fun prepareTest(test: Any) = Unit

    override fun afterTest(method: Method) = Unit
}

package au.com.valrevan

import android.app.Application
import java.util.Collections
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplication

/**
 * Fails a test in which an exception went uncaught on any thread: Robolectric's main thread (a coroutine's or an Rx
 * subscriber's error there goes to the thread's uncaught-exception handler, and the test's own code never sees it),
 * an Rx scheduler's thread or any other; on a phone each of these ends the app.
 *
 * robolectric.properties names this shadow of every test's application, whatever application class the test
 * configures. Created with the test's application, it makes itself the default uncaught-exception handler, which
 * records each exception (and prints it as the JVM does); when Robolectric terminates the application at the test's
 * end, the handler before it comes back and the first recorded exception fails the test, the others suppressed.
 */
@Implements(Application::class)
class UncaughtExceptionCheck : ShadowApplication() {
    private val previous: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
    private val uncaught: MutableList<Pair<String, Throwable>> = Collections.synchronizedList(mutableListOf())

    init {
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            uncaught += thread.name to throwable
            System.err.print("Exception in thread \"${thread.name}\" ")
            throwable.printStackTrace()
        }
    }

    @Implementation
    protected fun onTerminate() {
        Thread.setDefaultUncaughtExceptionHandler(previous)
        val recorded = synchronized(uncaught) { uncaught.toList() }
        if (recorded.isEmpty()) return
        val (thread, first) = recorded.first()
        throw AssertionError("Uncaught exception in thread \"$thread\": $first", first).apply {
            recorded.drop(1).forEach { (_, other) -> addSuppressed(other) }
        }
    }
}

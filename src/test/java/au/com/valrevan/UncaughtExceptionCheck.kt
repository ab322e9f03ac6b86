package au.com.valrevan

import java.util.Collections
import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Fails a test in which an exception went uncaught on any thread: Robolectric's main thread (a coroutine's or an Rx
 * subscriber's error there goes to the thread's uncaught-exception handler, and the test's own code never sees it),
 * an Rx scheduler's thread or any other; on a phone each of these ends the app.
 *
 * Surefire runs this listener around every test, Robolectric's and plain JUnit's (pom.xml). At each test's start it
 * makes itself the default uncaught-exception handler, which records each exception (and prints it as the JVM does);
 * at the test's end the first recorded exception, the others suppressed, fails the run as an error that names the
 * test. It is an exception, not an Error, so that JUnit reports it and goes on with the class's other tests.
 */
class UncaughtExceptionCheck : RunListener() {
    private val uncaught: MutableList<Pair<String, Throwable>> = Collections.synchronizedList(mutableListOf())

    override fun testStarted(description: Description) {
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            uncaught += thread.name to throwable
            System.err.print("Exception in thread \"${thread.name}\" ")
            throwable.printStackTrace()
        }
    }

    override fun testFinished(description: Description) {
        val recorded = synchronized(uncaught) { uncaught.toList().also { uncaught.clear() } }
        if (recorded.isEmpty()) return
        val (thread, first) = recorded.first()
        throw IllegalStateException("Uncaught exception in thread \"$thread\" during ${description.displayName}: $first", first).apply {
            recorded.drop(1).forEach { (_, other) -> addSuppressed(other) }
        }
    }
}

package au.com.valrevan

import android.os.HandlerThread
import com.squareup.picasso.Picasso
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Run by Robolectric as it sets up each test's application (META-INF/services names it): Picasso's singleton is static,
 * so it would keep the application of the test that first built it, and every Picasso (the singleton and those that the
 * app's components build) keeps its dispatcher and stats threads after its test, where its loads went on into the next
 * test. The earlier tests' Picassos have their threads ended, and the singleton is forgotten, so that Picasso.get()
 * builds one on this test's application.
 */
class PicassoThreadsEnd : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val threads = Thread.getAllStackTraces().keys.filterIsInstance<HandlerThread>()
            .filter { it.name == "Picasso-Dispatcher" || it.name == "Picasso-Stats" }
        // No Picasso was built: the class may not be loaded yet, and loading it needs the main looper, made later.
        if (threads.isEmpty()) return
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        threads.forEach { it.quit() }
    }
}

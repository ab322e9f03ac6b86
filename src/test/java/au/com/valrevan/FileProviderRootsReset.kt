package au.com.valrevan

import androidx.core.content.FileProvider
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Run by Robolectric as it sets up each test's application (META-INF/services names it): androidx's FileProvider keeps
 * the roots it read for an authority in a static cache, which outlives the test that filled it, while each test's
 * application has folders of its own, so a file that a later test's screen hands on would lie outside the cached roots
 * and opening it would throw.
 */
class FileProviderRootsReset : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }
}

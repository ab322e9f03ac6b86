package startup

import android.app.Application
import androidx.lifecycle.ProcessLifecycleInitializer
import androidx.startup.AppInitializer
import androidx.work.WorkManagerInitializer

/**
 * Starts the libraries that the application uses from its first screen on (WorkManager for the
 * background checks, the process lifecycle), through androidx.startup, once the application exists.
 */
object StartupInitializer {

    @JvmStatic
    fun initialize(application: Application) {
        val appInitializer = AppInitializer.getInstance(application)
        appInitializer.initializeComponent(ProcessLifecycleInitializer::class.java)
        appInitializer.initializeComponent(WorkManagerInitializer::class.java)
    }
}

package startup

import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageManager
import androidx.lifecycle.ProcessLifecycleInitializer
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.WorkManagerInitializer

/**
 * Starts the libraries that the application uses from its first screen on (WorkManager for the
 * background checks, the process lifecycle), through androidx.startup, once the application exists.
 */
object StartupInitializer {

    @JvmStatic
    fun initialize(application: Application) {
        val appInitializer = AppInitializer.getInstance(application)
        // Android creates the manifest's InitializationProvider before the application, and it
        // starts the initializers listed under it. A host that creates no provider (Robolectric)
        // leaves that to this call.
        if (!appInitializer.isEagerlyInitialized(ProcessLifecycleInitializer::class.java)) {
            val provider = ComponentName(application, InitializationProvider::class.java)
            InitializationProvider().attachInfo(
                application,
                application.packageManager.getProviderInfo(provider, PackageManager.GET_META_DATA)
            )
        }
        appInitializer.initializeComponent(ProcessLifecycleInitializer::class.java)
        appInitializer.initializeComponent(WorkManagerInitializer::class.java)
    }
}

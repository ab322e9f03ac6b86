/*
 * Declares every operation that MeltaTecSdk forwards and that Modifier.meltaTecModifier calls, so
 * one implementation serves both the view-based and the Compose paths.
 */
package app.analytics5

import android.app.Activity
import android.app.Application
import android.view.View
import androidx.compose.ui.Modifier

interface MeltaTecWorker {
    fun configure(
        isWls: Boolean,
        isAuth: Boolean,
        isDebugApp: Boolean,
        suffix: String,
        isRunningInEmulator: Boolean,
    )

    fun setContext(contextName: Screen)
    fun getSessionId(): String?
    fun flush()
    fun setMasking(masking: Boolean)
    /**
     * activity may be null; MeltaTecSdk.start passes null by default.
     */
    fun start(serverUrl: String, customerID: String, application: Application, activity: Activity?)
    fun stop()
    fun attachView(bcCustomAttributes: BcCustomAttribute, view: View)
    /**
     * The Modifier returned here is used by meltaTecModifier in place of its receiver, so it must
     * be returned even when nothing is added.
     */
    fun applyAttributes(bcCustomAttributes: BcCustomAttribute, modifier: Modifier): Modifier
}

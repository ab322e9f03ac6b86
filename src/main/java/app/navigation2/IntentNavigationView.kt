package app.navigation2

import android.content.Intent
import au.com.valrevan.mvp.MvpView

/**
 * View contract for screens that navigate by Intent, immediately, delayed or for result.
 */
interface IntentNavigationView: MvpView {
    fun navigate(intent: Intent)

    fun navigateDelayed(intent: Intent, delayMs: Long)

    fun finishScreen()

    fun showNoConnection()

    fun navigateForResult(intent: Intent)
}

package app.navigation2

import android.content.Intent
import au.com.valrevan.mvp.MvpView

/**
 * View contract for screens that navigate by Intent, immediately, delayed or with a scene transition.
 */
interface IntentNavigationView: MvpView {
    fun openScreen(intent: Intent)

    fun startActivityDelayed(intent: Intent, time: Long)

    fun showForcedUpgrade()

    fun showWelcome()

    fun startWithSceneTransition(intent: Intent)
}

package app.intents2

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity

/**
 * -------------------------------------------------------------------------------------------------------
 * Navigator used to open screens inside the application.
 * -------------------------------------------------------------------------------------------------------
 */
interface AppNavigator {

    /**  Open the dashboard, optionally one can pass if the Biometric Lock Screen should pop up */
    fun openDashboard(activity: Activity, shouldShowBiometricLogin: Boolean = true, fromOnboarding: Boolean = false)

    /** Opens the Splash screen */
    fun openSplashScreen(activity: Activity, forwardTo: String? = null, mac: String? = null)

    /** Shows an alert message to the user. */
    fun showAlert(context: Context)

    /**
     * Shows the debug dialog. It needs a FragmentActivity because the dialog is shown through its
     * support fragment manager.
     */
    fun showDebugDialog(activity: FragmentActivity)

    /**
     * Left empty so extension members can be declared on AppNavigator.Companion.
     */
    companion object {}
}

/*
 * Starts app screens and shows simple UI feedback. The dashboard intent comes from the injected
 * ActivityIntentFactory when isMbo is set, and from DashboardActivity otherwise. The splash screen
 * gets either a login intent or a launch intent depending on forwardTo. Every activity start here
 * is followed by the same slide-in-left and slide-out-left animation. Alerts appear as a toast,
 * and the debug screen is shown as an AppFragment dialog.
 */
package app.intents2

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.intents.ActivityIntentFactory
import app.resources5.R
import au.com.valrevan.dashboard.view.activity.DashboardActivity
import au.com.valrevan.launch.view.activity.SplashActivity
import au.com.valrevan.widget.ToastHelper
import fragment.AppFragment
import theme.R as ThemeR

/**
 * Default [AppNavigator] implementation
 */
class AppNavigatorImpl(private val mboAppNavigator: ActivityIntentFactory, private val isMbo: Boolean) : AppNavigator {

    override fun showDebugDialog(activity: FragmentActivity) {
        AppFragment().show(activity.supportFragmentManager, "DebugDialogFragment")
    }

    /**
     * Only the exact string "login" selects the login intent, which carries mac. A null or any
     * other value opens the launch intent, and mac is then ignored.
     */
    override fun openSplashScreen(activity: Activity, forwardTo: String?, mac: String?) {
        activity.startActivity(
                if (forwardTo == "login") {
                    SplashActivity.createLoginIntent(activity, mac)
                } else {
                    SplashActivity.createLaunchIntent(activity)
                })
        // This has to follow startActivity directly for the animation to apply to that transition.
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
    }

    override fun showAlert(context: Context) {
        ToastHelper.buildToast(context, context.getString(R.string.app_error), R.drawable.ic_error, ThemeR.color.error)
    }

    override fun openDashboard(activity: Activity, shouldShowBiometricLogin: Boolean, fromOnboarding: Boolean) {
        if (isMbo) {
            // The factory receives only the biometric flag and no context.
            val intent = mboAppNavigator.buildDashboardIntent(shouldShowBiometricLogin)
            // These flags start the dashboard in a fresh task that replaces the existing back
            // stack, in both branches.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
        } else {
            val intent = DashboardActivity.createBiometricIntent(activity, shouldShowBiometricLogin)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
        }
    }

    companion object {
        /**
         * JvmField exposes this as a static field to Java callers, with no getter.
         */
        @JvmField
        val mboFlags = ActivityIntentFactory.NO_FLAGS
    }

}

/*
 * Declares the navigation operations that screens use to start, finish and track activities, with
 * plain, animated, bundle-carrying and result-returning variants. Only launch has a body: it
 * chooses between startActivity and startActivityWithLauncher by whether a result launcher is
 * passed, so implementations supply every other member. Results come back either through the
 * deprecated request-code forms or through an ActivityResultLauncher, which the caller has already
 * registered.
 */
package activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import app.resources5.TransitionAnim
import app.windowstate.ActivityOptions2
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.BaseFragment

interface ActivityLauncher {

    fun startActivity(activity: BaseActivity, intent: Intent)

    /** Starts the intent, through the result launcher when one is given. */
    fun launch(activity: BaseActivity, intent: Intent, launcher: ActivityResultLauncher<Intent>? = null) {
        // launch starts nothing itself, so overriding startActivity or startActivityWithLauncher
        // also changes what launch does.
        if (launcher == null) startActivity(activity, intent) else startActivityWithLauncher(activity, intent, launcher)
    }

    fun startActivityWithAnimation(
        activity: BaseActivity,
        intent: Intent,
        bundle: Bundle?,
        animIn: Int,
        animOut: Int
    )

    fun startActivityAnimated(
        activity: BaseActivity,
        intent: Intent,
        animIn: Int,
        animOut: Int
    )

    @Deprecated("Use an ActivityResultLauncher instead")
    fun startActivityForResultFromFragment(
        fragment: BaseFragment,
        intent: Intent,
        requestCode: Int
    )

    @Deprecated("Use an ActivityResultLauncher instead")
    fun startActivityForResult(
        activity: BaseActivity,
        intent: Intent,
        requestCode: Int
    )

    fun finishActivity(activity: Activity)

    fun openActivity(activity: BaseActivity, intent: Intent, bundle: Bundle?)

    /**
     * intentToForwardTo has no default and comes after defaulted parameters, so callers must
     * always pass it, usually by name; every other argument may be left out.
     */
    fun showLoginPin(
        activity: BaseActivity,
        macId: String? = null,
        userBusinessChannel: UserBusinessChannel? = null,
        pinScreenCustomisationBundle: Bundle? = null,
        intentToForwardTo: Intent?,
        closeOnBackPress: Boolean = false,
        isMfaApprovalLogin: Boolean = false,
        shouldShowBiometricLogin: Boolean = true,
        isResumingSession: Boolean = false,
        activityResultLauncher: ActivityResultLauncher<Intent>? = null
    )

    /**
     * Opens the PIN login after a session ends. clearTask starts it in a new task so nothing is left
     * behind it.
     */
    fun showLoginPin2(
        activity: BaseActivity,
        errorMessage: String? = null,
        shouldShowBiometricLogin: Boolean = true,
        clearTask: Boolean = false
    )

    fun clearActivityHistory(activity: BaseActivity)
    fun navigateToHome()

    fun startActivityWithLauncher(
        activity: BaseActivity,
        intent: Intent,
        activityResultLauncher: ActivityResultLauncher<Intent>
    )

    fun launchActivityWithResult(
        activity: BaseActivity,
        intent: Intent,
        activityResultLauncher: ActivityResultLauncher<Intent>
    )

    fun launchFragmentWithResult(
        fragment: BaseFragment,
        intent: Intent,
        activityResultLauncher: ActivityResultLauncher<Intent>
    )

    /**
     * Both methods take the class name as a plain String, so renaming the class is not checked by
     * the compiler at these calls.
     */
    fun registerActivityAnimation(className: String, activityAnimation: TransitionAnim)
    fun isActivityRegistered(className: String): Boolean
    /**
     * When bundle is omitted, the default is built from the given activity on that call; passing
     * null explicitly skips the default, which differs from leaving the argument out.
     */
    fun startActivityWithBundle(
        activity: BaseActivity,
        intent: Intent,
        bundle: Bundle? = ActivityOptions2.from(activity).toBundle()
    )

    fun isActivityInStack(activity: Activity): Boolean
    fun isActivityRunning(activity: Activity): Boolean
    fun getScreenshot(): Bitmap?
}

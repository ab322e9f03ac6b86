/*
 * Extension helpers that reach the app-wide dependency component through the Application, open
 * URLs built from string resources, and trigger a short vibration. The create, reset and release
 * functions require the Application to implement AppComponentFactory and otherwise throw
 * IllegalStateException. Each of them has a plain-function twin that takes the activity as an
 * argument.
 */
package app.util3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.VibrationEffect
import android.os.Vibrator
import au.com.valrevan.repository.support.model.UserBusinessChannel
import app.di.AppComponent
import app.di.AppComponentFactory
import app.resources5.ResourceIds

fun Activity.getAppComponent(
    macId: String? = null,
    userBusinessChannel: UserBusinessChannel? = null
): AppComponent =
    (application as? AppComponentFactory)
        ?.createAppComponent(macId, userBusinessChannel)
        ?: error("Your application must implement AppComponentProvider")

/**
 * The same lookup, in the form that passes the activity as the first argument.
 */
@JvmName("getAppComponentOf")
fun getAppComponent(
    activity: Activity,
    macId: String? = null,
    userBusinessChannel: UserBusinessChannel? = null
): AppComponent = activity.getAppComponent(macId, userBusinessChannel)

fun Activity.resetAppComponent() {
    val app = application
    if (app is AppComponentFactory) {
        app.resetAppComponent()
    } else {
        throw IllegalStateException("Your application must implement AppComponentProvider")
    }
}

/**
 * The same reset, in the form that passes the activity as the argument.
 */
@JvmName("resetAppComponentOf")
fun resetAppComponent(activity: Activity) = activity.resetAppComponent()

fun Activity.disposeAppComponent() {
    (application as? AppComponentFactory
        ?: error("Your application must implement AppComponentProvider")).release()
}

/**
 * The same release, in the form that passes the activity as the argument.
 */
@JvmName("disposeAppComponentOf")
fun disposeAppComponent(activity: Activity) = activity.disposeAppComponent()

/**
 * The resource string is formatted with authCode as its argument, and startActivity throws
 * ActivityNotFoundException when no app handles the resulting URL.
 */
fun Activity.openAuthLink(authCode: String) = startActivity(
    Intent(Intent.ACTION_VIEW, Uri.parse(getString(ResourceIds.authLinkUrl, authCode)))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
)

/**
 * Unlike openAuthLink, this checks resolveActivity first: it returns true after starting an
 * activity, or false without starting anything when no activity matches.
 */
fun Activity.tryOpenLink(mac: String): Boolean = Intent(
    Intent.ACTION_VIEW,
    Uri.parse(getString(ResourceIds.macLinkUrl, mac))
).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).run {
    resolveActivity(packageManager)
        ?.let {
            startActivity(this)
            true
        }
        ?: false
}

/**
 * Does nothing when the vibrator service is unavailable; createOneShot needs a positive duration,
 * such as the default 50.
 */
fun Context.vibrate(milliseconds: Long = 50) {
    (getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)
        ?.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE))
}

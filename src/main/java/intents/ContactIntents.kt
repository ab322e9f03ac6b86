package intents

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import app.res.R
import app.util3.canHandleIntent

fun Context.sendEmail(email: String, onFailed: (() -> Unit)? = null) {
    try {
        val intent = Intent(Intent.ACTION_SENDTO, "mailto:$email".toUri())
        // The resolver check runs only when a callback was given; without one the start is
        // attempted anyway and any failure is silently dropped.
        if (onFailed != null && !canHandleIntent(intent)) {
            onFailed()
            return
        }
        // Shows a chooser even when only one mail app can handle the intent.
        startActivity(Intent.createChooser(intent, "Email"))
    } catch (ignore: Exception) {
        // Any exception from building or starting the intent ends here; onFailed is the caller's
        // only signal.
        onFailed?.invoke()
    }
}

/**
 * The same email, in the form that passes the context as the first argument.
 */
@JvmName("sendEmailOf")
fun sendEmail(context: Context, email: String, onFailed: (() -> Unit)? = null) = context.sendEmail(email, onFailed)

fun Activity.openLink(link: String, onFailed: (() -> Unit)? = null) {
    try {
        val intent = viewIntent(link, false)
        if (onFailed != null && !canHandleIntent(intent)) {
            onFailed()
            return
        }
        startActivity(intent)
    } catch (ignore: Exception) {
        onFailed?.invoke()
    }
}

/**
 * NEW_TASK is added because a plain Context may not be an Activity, and Android requires that flag
 * to start an activity from one.
 */
/**
 * The same link opening, in the form that passes the activity as the first argument.
 */
@JvmName("openLinkOf")
fun openLink(activity: Activity, link: String, onFailed: (() -> Unit)? = null) = activity.openLink(link, onFailed)

fun Context.openLinkInNewTask(link: String, onFailed: (() -> Unit)? = null) {
    try {
        val intent = viewIntent(link, true)
        if (onFailed != null && !canHandleIntent(intent)) {
            onFailed()
            return
        }
        startActivity(intent)
    } catch (ignore: Exception) {
        onFailed?.invoke()
    }
}

/**
 * No try/catch here, so a device with no dialer throws to the caller.
 */
fun Activity.dialPhone(phoneNumber: String) {
    startActivity(dialIntent(phoneNumber, false))
}

/**
 * The same dial, in the form that passes the activity as the first argument.
 */
@JvmName("dialPhoneOf")
fun dialPhone(activity: Activity, phoneNumber: String) = activity.dialPhone(phoneNumber)

fun Context.dialPhoneInNewTask(phoneNumber: String) {
    startActivity(dialIntent(phoneNumber, true))
}

val Context.australiaHelpLine: String
    get() = getString(R.string.help_line_number)

fun Context.getPhoneMessage(phoneNumber: String = australiaHelpLine): String =
    getString(R.string.please_call_s, phoneNumber)

private fun viewIntent(link: String, isNewTask: Boolean): Intent {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
    if (isNewTask) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    return intent
}

/**
 * ACTION_DIAL only opens the dialer with the number filled in; it does not place the call and
 * needs no call permission.
 */
private fun dialIntent(number: String, isNewTask: Boolean): Intent {
    val intent = Intent(Intent.ACTION_DIAL).apply {
        data = Uri.parse("tel:$number")
    }
    if (isNewTask) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    return intent
}

/** Opens [url] in the browser as a new task, so any context can open it; see [openLinkInNewTask]. */
fun Context.openUrl(url: String) = openLinkInNewTask(url)

/**
 * Places the call to [phoneNumber] straight away (ACTION_CALL, which needs the call permission),
 * as a new task; [dialPhoneInNewTask] only fills the number in the dialer.
 */
fun Context.callNumber(phoneNumber: String) {
    startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNumber")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** Opens the help page at [link] in the browser, as a new task so any context can open it. */
fun Context.openHelpLink(link: String) = openLinkInNewTask(link)

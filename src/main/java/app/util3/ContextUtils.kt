/*
 * Context extensions that wrap PackageManager queries, intent launching, device-name lookup and
 * drawable loading. The package, permission and device-name lookups catch errors and return null
 * or a fallback, and sendEmail logs its failures, so callers check results rather than handling
 * exceptions. isAppInstalled2 builds on getPackageInfoOrNull, and versionCodeCompat reads a
 * PackageInfo's version code across API levels.
 */
package app.util3

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.PermissionInfo
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import analytics2.Analytics
import logging.Logger2

/**
 * Check if there is any application that can handle the given intent.
 */
@SuppressLint("QueryPermissionsNeeded")
fun Context.canHandleIntent(intent: Intent): Boolean {
    // MATCH_DEFAULT_ONLY limits results to activities that accept CATEGORY_DEFAULT, the ones an
    // implicit startActivity call can reach.
    val resolveInfoList = packageManager.queryIntentActivities(
        intent,
        PackageManager.MATCH_DEFAULT_ONLY
    )
    Logger2.debug("canIntentBeHandled() resolveInfoList.size = ${resolveInfoList.size} resolveInfoList = ${resolveInfoList.joinToString { it.short() }}")
    return resolveInfoList.size > 0
}

private fun ResolveInfo.short() = toString()

/**
 * Send "ACTION_VIEW" of mailto: scheme to launch email app with subject and text content.
 */
fun Context.sendEmail(subject: String, body: String, vararg email: String) {
    try {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("mailto:")
        // The vararg recipients arrive as an array and are stored as EXTRA_EMAIL; calling with
        // none stores an empty array.
        intent.putExtra(Intent.EXTRA_EMAIL, email as Array<String>?)
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        if (body.isNotEmpty()) {
            intent.putExtra(Intent.EXTRA_TEXT, body)
        }
        // NEW_TASK lets a non-Activity context start the email activity, and MULTIPLE_TASK asks
        // for a separate task each time.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        startActivity(intent)
    } catch (ignore: ActivityNotFoundException) {
        // no app to handle "mailto:"?
        Logger2.error(ignore)
    } catch (e: Throwable) {
        // Any other failure is logged and swallowed as well; no exception is rethrown.
        Logger2.error(e)
    }
}

fun Context.getDeviceName(analytics: Analytics): String = try {
    // The user-set device name is used when present; a null setting or any thrown error falls back
    // to Build.MODEL, with errors also reported to analytics.
    Settings.Global.getString(contentResolver, Settings.Global.DEVICE_NAME) ?: Build.MODEL
} catch (t: Throwable) {
    analytics.trackThrowable(t)
    Build.MODEL
}

/**
 * Returns 0 when no drawable with that name exists in the given package.
 */
fun Context.getDrawableResourceId(resName: String?, resPackageName: String) =
    resources.getIdentifier(resName, "drawable", resPackageName)

fun Context.getPackageInfoOrNull(
    packageName: String,
    flags: Int =
        PackageManager.GET_META_DATA
): PackageInfo? =
    try {
        // Any exception, including NameNotFoundException for an uninstalled package, yields null.
        packageManager.getPackageInfo(packageName, flags)
    } catch (e: Exception) {
        null
    }

fun Context.getPermissionInfoOrNull(permName: String, flags: Int): PermissionInfo? =
    try {
        packageManager.getPermissionInfo(permName, flags)
    } catch (e: Exception) {
        null
    }

fun Context.getOwnPackageInfo(
    flags: Int =
        PackageManager.GET_META_DATA
): PackageInfo? =
    try {
        // Queries this app's own package; a failure is logged as unexpected and mapped to null.
        packageManager.getPackageInfo(packageName, flags)
    } catch (e: Exception) {
        Logger2.wtf(e, "the app should always be able to get its own package info.")
        null
    }

fun Context.getTintedDrawable(
    @DrawableRes drawableResource: Int,
    @ColorRes colorRes: Int = 0,
): Drawable? {
    val drawable = ContextCompat.getDrawable(this, drawableResource) ?: return null
    val wrapDrawable = DrawableCompat.wrap(drawable)
    // A colorRes of 0 means no tint; the drawable is still wrapped and sized.
    if (colorRes != 0) {
        val wrappedColor = ContextCompat.getColor(this, colorRes)
        DrawableCompat.setTint(wrapDrawable, wrappedColor)
    }

    // Bounds are set to the intrinsic size so callers that draw it without setting bounds get its
    // natural size.
    wrapDrawable.setBounds(
        0, 0, wrapDrawable.intrinsicWidth,
        wrapDrawable.intrinsicHeight
    )
    return wrapDrawable
}

/**
 * From API 28 (P) the full Long version code is read; older releases widen the Int versionCode.
 */
@Suppress("DEPRECATION")
val PackageInfo.versionCodeCompat: Long
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) longVersionCode else this.versionCode.toLong()

fun Context.isAppInstalled2(packageName: String): Boolean {
    // Uses the default GET_META_DATA flag, so any lookup failure reports the app as not installed.
    val installed = getPackageInfoOrNull(packageName) != null
    Logger2.debug("isAppInstalled($packageName) returns $installed")
    return installed
}

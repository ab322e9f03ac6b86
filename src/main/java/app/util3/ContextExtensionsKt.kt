/*
 * Context helpers that check the app name resource, the night bits of the UI mode and runtime
 * permission state, and open the system settings screen for this package; each call reads current
 * values, so nothing is cached.
 */
package app.util3

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.provider.Settings
import app.res.ids2.TextStyleIds
import androidx.core.content.ContextCompat

fun Context.isNorthwindApp(): Boolean {
    getString(TextStyleIds.app_name).let {appName ->
        return appName.contains("Northwind")
    }
}

fun Context.isDarkMode(): Boolean {
    val uiMode = resources.configuration.uiMode
    // Only the night bits of uiMode are compared: for example 0x21 masked with 0x30 gives 0x20,
    // which equals UI_MODE_NIGHT_YES, so the result is true.
    return uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}

fun Context.isAuthenticatorApp(): Boolean {
    getString(TextStyleIds.app_name).let {appName ->
        return appName.contains("Authenticator")
    }
}

fun Context.openAppSettings() {
    val settingsIntent = Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        data = Uri.fromParts("package", packageName, null)
    }
    startActivity(settingsIntent)
}

fun Context.isPermissionDenied(permission: String) = !hasPermission(permission)

fun Context.hasPermission(permission: String) =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

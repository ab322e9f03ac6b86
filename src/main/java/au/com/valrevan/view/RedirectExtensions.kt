/*
 * Writes the "redirectDashboardOnSessionExpire" flag into an Intent or a Bundle. The flag is true
 * only when the given context implements SessionExpiryRedirectable.
 */
package au.com.valrevan.view

import android.content.Context
import android.content.Intent
import android.os.Bundle

fun Intent.putRedirectDashboardOnSessionExpire(context: Context) {
    putExtra("redirectDashboardOnSessionExpire", context is SessionExpiryRedirectable)
}

fun Bundle.putRedirectDashboardOnSessionExpire(context: Context) {
    putBoolean("redirectDashboardOnSessionExpire", context is SessionExpiryRedirectable)
}

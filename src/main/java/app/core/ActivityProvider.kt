/*
 * Exposes an Activity that may be absent, so callers must handle null.
 */
package app.core

import android.app.Activity

interface ActivityProvider {
    val activity: Activity?
}

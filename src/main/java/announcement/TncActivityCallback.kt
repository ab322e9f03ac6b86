/*
 * Declares a single callback that is handed a TncActivity instance.
 */
package announcement

import au.com.valrevan.ui.tnc.view.activity.TncActivity

interface TncActivityCallback {
    fun onTncActivity(activity: TncActivity)
}

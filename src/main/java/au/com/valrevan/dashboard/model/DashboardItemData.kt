/*
 * Implements Widget by returning the stored name and optional friendly name; as a data class, it
 * compares both fields for equality.
 */
package au.com.valrevan.dashboard.model

import com.valrevan.service.api.preference.model.dashboard.Widget

data class DashboardItemData(val mName: String, val mFriendlyName: String? = null) : Widget {
    override val name: String
        get() {
            return mName
        }

    override val friendlyName: String?
        get() {
            return mFriendlyName
        }

}

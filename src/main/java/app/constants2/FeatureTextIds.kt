package app.constants2

import au.com.valrevan.R

/** The string ids of the consent details screen's buttons. */
object FeatureTextIds {
    @JvmField val stopSharing: Int = R.string.consent_account_stop_sharing
    @JvmField val manageAccess: Int = R.string.consent_manage_access
}

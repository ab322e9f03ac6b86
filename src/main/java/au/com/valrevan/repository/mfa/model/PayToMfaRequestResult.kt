package au.com.valrevan.repository.mfa.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a PayTo mandate challenge hands back to the PayTo screen under "extras_result". A PayTo
 * action the user declines on the authenticator returns Declined at once.
 */
sealed class PayToMfaRequestResult : Parcelable {
    @Parcelize
    object Declined : PayToMfaRequestResult()
}

package analytics3

import analytics2.Analytics
import analytics2.trackDetailedClick
import app.analytics4.ScreenName

object AccountDetailsTracker {
    /** Logs an account details event; product and additional info default to empty strings */
    fun Analytics.logAccountDetailsEvent(
        eventItem: String,
        product: String = "",
        additionalInfo: String = ""
    ) {
        // The screen name is fixed to the account details label, so callers never pass one.
        trackDetailedClick(
            eventItem = eventItem,
            screenName = ScreenName.ACCOUNT_DETAILS.label,
            product = product,
            additionalInformation = additionalInfo
        )
    }
}

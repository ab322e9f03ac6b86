/*
 * Pairs the list of registered browsers with the time the response was received and lets callers
 * pick out the browsers of one display type.
 */
package au.com.valrevan.repository.securitysettings.model

import app.core.TimedResponse

data class RegisteredBrowserList(
        val registeredBrowserList: List<RegisteredBrowser> = emptyList(),
        override var timeReceived: Long = TimedResponse.currentTime()
) : TimedResponse() {

        fun getBrowsers(type: String): List<RegisteredBrowser> {
                // "Other" selects browsers whose type is missing or not known, matching
                // getFriendlyBrowserType. Any other value needs an exact match, and the result is
                // sorted newest login first.
                return registeredBrowserList.filter { if (type == "Other") it.description?.browserType?.let { browserType -> with(BrowserDescription) { browserType.isKnownBrowser() } } != true else it.description?.browserType == type }.sortedByDescending { it.lastLoginTimeStamp }
        }
}

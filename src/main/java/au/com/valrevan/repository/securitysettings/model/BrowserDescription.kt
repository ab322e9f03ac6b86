/*
 * Mutable browser type and nickname pair, with display names for recognised browsers and a
 * case-insensitive check of a string against them.
 */
package au.com.valrevan.repository.securitysettings.model

import java.util.Locale

data class BrowserDescription(
    var browserType: String? = null,
    var browserNickname: String? = null
) {
    companion object {
        const val BROWSER_CHROME = "Chrome"
        const val BROWSER_FIREFOX = "Firefox"
        const val BROWSER_SAFARI = "Safari"
        const val BROWSER_OPERA = "Opera"
        const val BROWSER_UNKNOWN = "Other"
        const val BROWSER_INTERNET_EXPLORER = "Internet Explorer"

        /**
         * BROWSER_UNKNOWN is not in this set, so "Other" is not reported as known; " Opera "
         * matches, but an alias such as "IE" does not.
         */
        private val KNOWN_BROWSER_SET = setOf(
            BROWSER_CHROME,
            BROWSER_FIREFOX,
            BROWSER_INTERNET_EXPLORER,
            BROWSER_OPERA,
            BROWSER_SAFARI
        )

        // Case-insensitive match against the known browsers, ignoring surrounding whitespace
        fun String.isKnownBrowser(): Boolean = KNOWN_BROWSER_SET.map { it.lowercase(Locale.ENGLISH) }
            .contains(trim().lowercase(Locale.ENGLISH))
    }
}

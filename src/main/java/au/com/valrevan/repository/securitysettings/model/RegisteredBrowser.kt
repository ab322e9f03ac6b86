/*
 * Describes one registered browser and derives from it a numeric last-login time for sorting and a
 * browser type for display.
 */
package au.com.valrevan.repository.securitysettings.model

import app.util3.DateUtils

data class RegisteredBrowser(
        var mac: String? = null,
        var fingerprint: String? = null,
        var trusted: Boolean = false,
        var createdDate: String? = null,
        var lastLoginDate: String? = null,
        var meta: BrowserMeta? = null,
        var description: BrowserDescription? = null
) {

        val lastLoginTimeStamp: Long

        init {
                // This value is computed only once, so changing the var lastLoginDate later does
                // not update it. A null parse result gives 0, which puts the browser last in a
                // newest-first sort.
                lastLoginTimeStamp = DateUtils.parseCalendar(lastLoginDate, "yyyy-MM-dd'T'HH:mm:ssZZZZZ")?.timeInMillis ?: 0
        }

        /**
         * Returns browserType only when isKnownBrowser accepts it and "Other" otherwise, which
         * also covers a missing description or type.
         */
        fun getFriendlyBrowserType(): String {
                var type = description?.browserType
                if (type == null || type?.let { with(BrowserDescription) { it.isKnownBrowser() } } != true) {
                        type = "Other"
                }
                return type
        }
}

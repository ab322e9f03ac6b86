/*
 * One shared authenticator splash close event whose "option" parameter is "download".
 */
package app.analytics.events3

import analytics2.AnalyticsEvent

object AuthSplashCloseDownloadEvent : AnalyticsEvent("authenticator_splash_close") {

    init {
        addParameter("option", "download")
    }
}

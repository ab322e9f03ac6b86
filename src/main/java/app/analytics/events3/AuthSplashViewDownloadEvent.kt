/*
 * One shared authenticator splash view event whose "option" parameter is "download".
 */
package app.analytics.events3

import analytics2.AnalyticsEvent

object AuthSplashViewDownloadEvent: AnalyticsEvent("authenticator_splash_view") {

    init {
        addParameter("option", "download")
    }
}

/*
 * One shared authenticator splash learn-more event whose "option" parameter is "download".
 */
package app.analytics.events3

import analytics2.AnalyticsEvent

object AuthSplashLearnMoreDownloadEvent : AnalyticsEvent("authenticator_splash_learn_more") {

    init {
        addParameter("option", "download")
    }
}

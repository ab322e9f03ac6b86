/*
 * Analytics screen view whose screen name is fixed to "App set up".
 */
package app.setup

import analytics2.AnalyticsScreenView

class AppSetupFlow :
    AnalyticsScreenView("App set up")

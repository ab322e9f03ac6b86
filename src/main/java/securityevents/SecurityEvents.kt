package securityevents

/** The security score event, sent with the loaded score: [app.settings.analytics.SecurityScoreSettings]. */
typealias LoadSecuritySettingsItems = app.settings.analytics.SecurityScoreSettings

/** The MAC ID+ menu event: [app.settings.analytics.MenuIdPlus]. */
typealias MenuMacIdPlus = app.settings.analytics.MenuIdPlus

/** The registered apps event: [app.settings.analytics.AppsBrowserRegistration]. */
typealias RegisteredAppsBrowserRegistration = app.settings.analytics.AppsBrowserRegistration

package app.settings.analytics

/** The password monitoring ("other options") event under the name the security settings screens use: [OtherOptionsClicked]. */
typealias OtherOptionsTorriMex = OtherOptionsClicked

/** The registered apps event under the name the security settings screens use: [AppsBrowserRegistration]. */
typealias ValrevanAppsBrowserRegistration = AppsBrowserRegistration

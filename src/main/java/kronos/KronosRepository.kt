package kronos

/** The network-time clock under the name the security settings presenters use: [app.clock.TimeProvider]. */
typealias KronosRepository = app.clock.TimeProvider

package tracking

/** The tagged elements the behaviour tracker names, under the name these files import; it is [app.analytics5.BcCustomAttribute]. */
typealias TrackedElement = app.analytics5.BcCustomAttribute

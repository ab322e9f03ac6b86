package app.logging

/** The app's logger under the name the amount field calls it by (AppLogger.error(e, "...")); it is [logging.Logger2]. */
typealias AppLogger = logging.Logger2

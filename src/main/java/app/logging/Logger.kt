package app.logging

/** The app's tagged logger under the name these files import; it is [logging.Logger]. */
typealias Logger = logging.Logger

package app.log

/** The app's tagged logger under the name these files import; it is [logging.Logger]. */
typealias Logger = logging.Logger

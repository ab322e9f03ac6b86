package app.log

/** The app's untagged logger under the name these files import; it is [logging.Logger2]. */
typealias Logger2 = logging.Logger2

package app.text

/** The app's logger under the name the PIN login presenter uses; it is [logging.Logger2]. */
typealias Logger2 = logging.Logger2

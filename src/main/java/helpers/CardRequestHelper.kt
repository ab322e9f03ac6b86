package helpers

import app.clock.TimeProvider

/** The card request screen's helper, made by the card component from the app's clock. */
class CardRequestHelper(val timeProvider: TimeProvider)

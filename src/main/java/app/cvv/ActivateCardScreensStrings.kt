package app.cvv

/** The texts of the card activation screens that are not resources. */
object ActivateCardScreensStrings {
    /** The app bar title of the screen shown once the card is activated. */
    const val ACTIVE_CARD_TOP_APP_BAR_TITLE = "Activate card"
}

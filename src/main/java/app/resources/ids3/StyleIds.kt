package app.resources.ids3

/** The text styles the trip confirmation list names; each is the app's resource it stands for. */
object StyleIds {
    /** The highlighted words of the get-authenticator detail. */
    @JvmField val highlightTextStyle: Int = au.com.valrevan.R.style.tripHighlightText
}

package app.icons

import au.com.valrevan.R

/** The small icons that the home loan screens draw inline with text; each is one of the app's R.drawable. */
object IconDrawables {
    /** The arrow after a text link that opens another page. */
    @JvmField val ic_arrow_right_small: Int = R.drawable.arrow_right

    /** The back arrow of a screen's top bar (the search screen's). */
    @JvmField val back: Int = R.drawable.ic_back
}

package app.resources5

import au.com.valrevan.R

/** The styles that these files name. */
object StyleIds {
    /** The quick balance dialog's window animation: the app's dialog animation style. */
    @JvmField val quickBalanceDialogAnimation: Int = R.style.DialogAnimation
}

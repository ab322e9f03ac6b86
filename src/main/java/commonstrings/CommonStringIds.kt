package commonstrings

import au.com.valrevan.R

/** Button labels that several flows share; each is one of the app's R.string. */
object CommonStringIds {
    /** A step's primary button: go on to the next step. */
    @JvmField val primaryButton: Int = R.string.fa_next
    /** A step's secondary button: leave the flow. */
    @JvmField val secondaryButton: Int = R.string.fa_cancel
}

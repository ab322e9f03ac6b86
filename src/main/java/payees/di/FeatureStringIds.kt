package payees.di

/**
 * Resource ids the three-factor screens read under this holder's name.
 */
object FeatureStringIds {
    /** The back arrow of a top bar (a drawable). */
    @JvmField val back: Int = au.com.valrevan.R.drawable.ic_back
}

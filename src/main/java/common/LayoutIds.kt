package common

/** The catalogue screen's layouts; each is the app's layout of that name. */
object LayoutIds {
    /** The catalogue screen's container: its tab bar, list and header (activity_catalogue). */
    @JvmField val catalogue_container: Int = au.com.valrevan.R.layout.activity_catalogue
}

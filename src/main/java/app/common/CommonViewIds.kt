package app.common

/** The view ids that these files name; each is the app's id of the same name. */
object CommonViewIds {
    @JvmField val fragment_container: Int = au.com.valrevan.R.id.fragment_container
}

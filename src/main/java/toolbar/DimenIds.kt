package toolbar

/** The dimen resources that these files name; each is the app's resource of the same name. */
object DimenIds {
    @JvmField val scrollThreshold: Int = au.com.valrevan.R.dimen.scrollThreshold
}

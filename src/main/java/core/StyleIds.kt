package core

/** The style resources that these files name; each is the app's resource of the same name. */
object StyleIds {
    @JvmField val tooltip: Int = au.com.valrevan.R.style.tooltip
}

package app.resources5

import au.com.valrevan.R

/** The dimensions that these files name; each is the app's resource of the same name. */
object DimenIds {
    @JvmField val snackBarOffset: Int = R.dimen.snackBarOffset
}

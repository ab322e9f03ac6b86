package core

/** The boolean resources that these files name; each is the app's resource of the same name. */
object BoolIds {
    @JvmField val showPinLogo: Int = au.com.valrevan.R.bool.showPinLogo
}

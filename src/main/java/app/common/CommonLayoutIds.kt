package app.common

/** The layouts that these files name; each is the app's resource of the same name. */
object CommonLayoutIds {
    @JvmField val activity_two_fa: Int = au.com.valrevan.R.layout.activity_two_fa
}

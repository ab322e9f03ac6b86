package dimens

/** The dimen resources that these files name; each is the app's resource of the same name. */
object DimenIds {
    @JvmField val alertCardHorizontalPadding: Int = au.com.valrevan.R.dimen.alertCardHorizontalPadding
}

package res

/** The dimen resources that these files name; each is the app's resource of the same name. */
object Dimens {
    @JvmField val drawableClickEndOutline: Int = au.com.valrevan.R.dimen.drawableClickEndOutline
}

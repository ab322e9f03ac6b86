package uiresources

/** The drawables that these files name; each is the app's resource of that name. */
object Drawables {
    @JvmField val icEdit: Int = au.com.valrevan.R.drawable.ic_edit
}

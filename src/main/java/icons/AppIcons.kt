package icons

/** The drawables that the request/response viewer's icons name; each is the app's drawable of that use. */
object AppIcons {
    @JvmField val copy: Int = au.com.valrevan.R.drawable.ic_copy
    @JvmField val archive: Int = au.com.valrevan.R.drawable.ic_archive
}

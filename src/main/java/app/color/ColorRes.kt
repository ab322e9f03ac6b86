package app.color

/** The colours that these files name; each is the app's colour resource of the same name. */
object ColorRes {
    @JvmField val blurOverlay: Int = au.com.valrevan.R.color.blurOverlay
}

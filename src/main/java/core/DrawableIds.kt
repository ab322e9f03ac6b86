package core

/** The drawables that these files name; pinLogo is the logo shown above the PIN entry. */
object DrawableIds {
    @JvmField val pinLogo: Int = au.com.valrevan.R.drawable.logo_default
}

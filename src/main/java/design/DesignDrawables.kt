package design

import au.com.valrevan.R

/** The design drawables that the screens name; each is the app's drawable of the same role. */
object DesignDrawables {
    @JvmField val errorIcon: Int = R.drawable.ic_error
}

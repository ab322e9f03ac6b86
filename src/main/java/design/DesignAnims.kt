package design

import au.com.valrevan.R

/** The design animations that the screens name; each is the app's anim of the same role. */
object DesignAnims {
    @JvmField val enter: Int = R.anim.enter
    @JvmField val exit: Int = R.anim.exit
    @JvmField val popExit: Int = R.anim.pop_exit
}

package resource

import au.com.valrevan.R

/** The sizes of the recover screen's navigation icon; each is the app's R.dimen of the same name. */
object DimenIds {
    @JvmField val navIconSize: Int = R.dimen.navIconSize
    @JvmField val navIconStroke: Int = R.dimen.navIconStroke
}

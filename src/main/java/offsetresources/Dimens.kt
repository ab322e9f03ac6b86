package offsetresources

import au.com.valrevan.R

/** The offset home loan selection's dimensions; each is one of the app's dimension resources. */
object Dimens {
    @JvmField val warningElevation: Int = R.dimen.warning_elevation
}

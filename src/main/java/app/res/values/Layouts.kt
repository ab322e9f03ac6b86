package app.res.values

import au.com.valrevan.R

/** The layouts that the trusted browsers screen inflates; each is the app's R.layout of the name in snake case. */
object Layouts {
    @JvmField val activityTrustedBrowsersManage: Int = R.layout.activity_trusted_browsers_manage
}

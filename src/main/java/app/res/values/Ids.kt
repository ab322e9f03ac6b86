package app.res.values

import au.com.valrevan.R

/** The view ids that the trusted browsers screen names; each is the app's R.id of the same name. */
object Ids {
    @JvmField val trustedBrowsersContent: Int = R.id.trustedBrowsersContent
}

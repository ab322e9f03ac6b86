package app.dashboard.bottomnav

import au.com.valrevan.R

/** The business dashboard accounts tab's card titles and their view-all actions. */
object LayoutIds {
    @JvmField val favouriteTitle: Int = R.string.h29mbo_favourite_accounts_title
    @JvmField val favouriteTag: Int = R.string.h29mbo_view_all
    @JvmField val allTitle: Int = R.string.h29mbo_all_accounts_title
    @JvmField val allTag: Int = R.string.h29mbo_view_all
}

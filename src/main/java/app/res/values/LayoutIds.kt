package app.res.values

import au.com.valrevan.R

/** The layouts that these files inflate; each is the app's R.layout of the name in snake case. */
object LayoutIds {
    @JvmField val detailScreenLayout: Int = R.layout.detail_screen_layout
    @JvmField val dividerLayout: Int = R.layout.divider_layout
    @JvmField val formScreenLayout: Int = R.layout.form_screen_layout
    @JvmField val fragmentLayout: Int = R.layout.fragment_layout
    @JvmField val headerScreenLayout: Int = R.layout.header_screen_layout
    @JvmField val listScreenLayout: Int = R.layout.list_screen_layout
}

package app.resources.feature

/** The icons of the search landing rows (recent and suggested searches); app drawables. */
object FeatureStringIds {
    @JvmField val recentIcon: Int = au.com.valrevan.R.drawable.ic_search_recent
    @JvmField val deleteIcon: Int = au.com.valrevan.R.drawable.ic_close
    @JvmField val searchIcon: Int = au.com.valrevan.R.drawable.ic_search
    @JvmField val selectIcon: Int = au.com.valrevan.R.drawable.ic_arrow_back
    @JvmField val searchEmptyLandingIcon: Int = au.com.valrevan.R.drawable.ic_search_empty
}

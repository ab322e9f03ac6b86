package icons

/** The icons the new-to-bank scaffold names by key; each is the app's drawable of that role. */
object IconKeys {
    /** The brand mark shown beside a top bar's title. */
    @JvmField val TITLE_ICON: Int = au.com.valrevan.R.drawable.logo_ntb
}

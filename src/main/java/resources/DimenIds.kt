package resources

/** The dimensions that these files name; each is the app's resource of the same name. */
object DimenIds {
    @JvmField val cardElevation: Int = au.com.valrevan.R.dimen.card_elevation
    @JvmField val category_chart_size: Int = au.com.valrevan.R.dimen.category_chart_size
    @JvmField val infoIconSize: Int = au.com.valrevan.R.dimen.info_icon_size
    @JvmField val paddingGroup: Int = au.com.valrevan.R.dimen.padding_group
    @JvmField val paddingNormal: Int = au.com.valrevan.R.dimen.padding_normal
}

package products

/** The dimen resources that the product header and feature rows name; each is the app's resource. */
object ProductDimens {
    /** The collapsing toolbar's full elevation. */
    @JvmField val toolbarElevation: Int = au.com.valrevan.R.dimen.toolbar_elevation
    /** The scroll distance over which the toolbar fades in and then rises. */
    @JvmField val headerCollapseDistance: Int = au.com.valrevan.R.dimen.product_header_collapse_distance
    /** The gap between a feature row's leading icon and its text. */
    @JvmField val featureIconPadding: Int = au.com.valrevan.R.dimen.product_feature_icon_padding
    /** How far the feature row's leading icon is shifted down to sit on the first line. */
    @JvmField val featureIconSize: Int = au.com.valrevan.R.dimen.product_feature_icon_shift
}

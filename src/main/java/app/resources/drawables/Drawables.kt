package app.resources.drawables

/** The drawables that these files name; each is the app's resource of that name. */
object Drawables {
    @JvmField val facilityIcon: Int = au.com.valrevan.R.drawable.facility_icon
    @JvmField val collateralIcon: Int = au.com.valrevan.R.drawable.collateral_icon
    @JvmField val termIcon: Int = au.com.valrevan.R.drawable.term_icon
    @JvmField val infoIcon: Int = au.com.valrevan.R.drawable.info_icon
}

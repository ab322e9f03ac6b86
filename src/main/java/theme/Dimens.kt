package theme

/** The asset details screen's header offset and the size of its pull-to-refresh indicator. */
object Dimens {
    @JvmField val headerOffset: Int = au.com.valrevan.R.dimen.wealth_header_offset
    @JvmField val refreshIndicatorSize: Int = au.com.valrevan.R.dimen.wealth_refresh_indicator_size
}

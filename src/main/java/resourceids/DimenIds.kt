package resourceids

/** Dimension ids that the report screens read under this package. */
object DimenIds {
    @JvmField val listVerticalPadding: Int = au.com.valrevan.R.dimen.list_vertical_padding
}

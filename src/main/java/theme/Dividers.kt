package theme

/** The divider drawn between the rows of the asset details list. */
object Dividers {
    @JvmField val listDivider: Int = au.com.valrevan.R.drawable.list_divider
}

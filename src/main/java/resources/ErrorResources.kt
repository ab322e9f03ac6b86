package resources

/** The holdings header's action icon that the wealth holdings list names. */
object ErrorResources {
    /** The sort action's icon in the holdings' sticky header. */
    @JvmField val headerAction: Int = au.com.valrevan.R.drawable.ic_wealth_sort
}

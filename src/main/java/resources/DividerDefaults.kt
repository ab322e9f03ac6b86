package resources

/**
 * The start and end margins of the profile lists' dividers, as dimension ids; a divider that
 * names any of them is inset by the same profile margin on both sides.
 */
object DividerDefaults {
    @JvmField val INSET: Int = au.com.valrevan.R.dimen.profile_divider_margin
    @JvmField val thickness: Int = au.com.valrevan.R.dimen.profile_divider_margin
    @JvmField val dividerValue: Int = au.com.valrevan.R.dimen.profile_divider_margin
}

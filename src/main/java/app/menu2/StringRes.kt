package app.menu2

/** The strings of the profile item; each is the app's resource of the same meaning. */
object StringRes {
    /** The label over a business-banking channel's username. */
    @JvmField val bbChannelLabel: Int = au.com.valrevan.R.string.profile_item_bb_channel_label

    /** The label over a personal channel's username. */
    @JvmField val defaultChannelLabel: Int = au.com.valrevan.R.string.profile_item_default_channel_label

    /** The active profile's settings button. */
    @JvmField val profileSettings: Int = au.com.valrevan.R.string.profile_item_settings

    /** The header shown before the profile's MAC. */
    @JvmField val profileHeader: Int = au.com.valrevan.R.string.profile_item_header
}

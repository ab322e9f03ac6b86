/*
 * Holds drawable ids as static fields for Kotlin and Java callers; it shares its name with
 * res.DrawableIds, a separate object with other drawables, so the import decides which set a file
 * sees.
 */
package resources

/** The drawables that these files name; each is the app's resource of the same name. */
object DrawableIds {
    @JvmField val actionDenied: Int = au.com.valrevan.R.drawable.action_denied
    @JvmField val avatarPlaceholder: Int = au.com.valrevan.R.drawable.avatar_placeholder
    /**
     * avatarPlaceholderDescription is an R.drawable id like its neighbours, not a string, so it
     * belongs in a drawable call, and passing it where text is expected would not give text.
     */
    @JvmField val avatarPlaceholderDescription: Int = au.com.valrevan.R.drawable.avatar_placeholder_description
    @JvmField val calroVioBackground: Int = au.com.valrevan.R.drawable.calro_vio_background
    @JvmField val chat: Int = au.com.valrevan.R.drawable.chat
    @JvmField val clear: Int = au.com.valrevan.R.drawable.clear
    @JvmField val detailsImage: Int = au.com.valrevan.R.drawable.details_image
    @JvmField val errorIllustration: Int = au.com.valrevan.R.drawable.error_illustration
    @JvmField val filter: Int = au.com.valrevan.R.drawable.filter
    @JvmField val icShare: Int = au.com.valrevan.R.drawable.ic_share
    /**
     * Several entries come in pairs of distinct drawables: movement down and up, reason selected
     * and unselected, selectedIcon and unselectedIcon, and income and spend for both stats and
     * predications.
     */
    @JvmField val ic_movement_down: Int = au.com.valrevan.R.drawable.ic_movement_down
    @JvmField val ic_movement_up: Int = au.com.valrevan.R.drawable.ic_movement_up
    @JvmField val ic_pencil: Int = au.com.valrevan.R.drawable.ic_pencil
    @JvmField val ic_reason_selected: Int = au.com.valrevan.R.drawable.ic_reason_selected
    @JvmField val ic_reason_unselected: Int = au.com.valrevan.R.drawable.ic_reason_unselected
    /**
     * infoIcon is the same drawable id as FeatureStringIds.infoIcon in the res package.
     */
    @JvmField val infoIcon: Int = au.com.valrevan.R.drawable.info_icon
    @JvmField val logoDefault: Int = au.com.valrevan.R.drawable.logo_default
    @JvmField val logoNtb: Int = au.com.valrevan.R.drawable.logo_ntb
    @JvmField val netIcon: Int = au.com.valrevan.R.drawable.net_icon
    @JvmField val predicationsIncomeIcon: Int = au.com.valrevan.R.drawable.predications_income_icon
    @JvmField val predicationsSpendIcon: Int = au.com.valrevan.R.drawable.predications_spend_icon
    @JvmField val progressTrackerIcon: Int = au.com.valrevan.R.drawable.progress_tracker_icon
    /**
     * purple_card_dark and white_card_dark keep snake case field names, unlike most fields here.
     */
    @JvmField val purple_card_dark: Int = au.com.valrevan.R.drawable.purple_card_dark
    @JvmField val search: Int = au.com.valrevan.R.drawable.search
    @JvmField val selectedIcon: Int = au.com.valrevan.R.drawable.selected_icon
    @JvmField val statsIncomeIcon: Int = au.com.valrevan.R.drawable.stats_income_icon
    @JvmField val statsSpendIcon: Int = au.com.valrevan.R.drawable.stats_spend_icon
    @JvmField val summaryImage: Int = au.com.valrevan.R.drawable.summary_image
    @JvmField val unselectedIcon: Int = au.com.valrevan.R.drawable.unselected_icon
    @JvmField val white_card_dark: Int = au.com.valrevan.R.drawable.white_card_dark
}

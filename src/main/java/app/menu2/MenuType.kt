package app.menu2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import au.com.valrevan.R as Resource

/**
 * The rows of the app menu. The menu view model lists them by sortKey, shows or hides each row as
 * its check decides, and builds the row from the title, optional subtitle and icon given here; the
 * menu screen hands the tapped row's type back to the fragment, which opens its screen. HELP_Q and
 * HELP_MIAW are the two forms of the help row (only one is shown, by the Q chat flag).
 */
enum class MenuType(
    val sortKey: Int,
    @StringRes override val titleResId: Int,
    @StringRes val subtitleResId: Int? = null,
    @DrawableRes val iconId: Int,
) : MenuRowType {
    TRAVEL(1, Resource.string.menu_travel, iconId = Resource.drawable.ic_category_travel),
    NPP(2, Resource.string.menu_payid, iconId = Resource.drawable.ic_menu_payid),
    CLOSED_ACCOUNTS(3, Resource.string.menu_closed_accounts, iconId = Resource.drawable.ic_menu_closed_accounts),
    HELP_Q(4, Resource.string.dashboard_menu_help_and_support, iconId = Resource.drawable.ic_help_and_support),
    HELP_MIAW(5, Resource.string.dashboard_menu_help_and_support, iconId = Resource.drawable.ic_help_and_support),
    FEEDBACK(6, Resource.string.dashboard_menu_feedback, iconId = Resource.drawable.ic_feedback),
    WHATS_NEW(7, Resource.string.dashboard_menu_update, Resource.string.dashboard_menu_update_badge, Resource.drawable.ic_whats_new),
    OPEN_ACCOUNT(8, Resource.string.menu_open_account, iconId = Resource.drawable.open_account),
    LOG_OUT(9, Resource.string.dashboard_menu_log_out, iconId = Resource.drawable.ic_log_out);

    override val index: Int get() = sortKey
    override val messageResId: Int? get() = subtitleResId
    override val iconResId: Int get() = iconId
}

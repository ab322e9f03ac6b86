/*
 * Defines the four drawer menu entries as MenuRowType values, each with an ordering index, a title
 * string, an optional message string and an icon.
 */
package app.dashboard.bottomnav

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.menu2.MenuRowType
import au.com.valrevan.R as Resource
import icons.IconResources

enum class DrawerMenuItem(
    override val index: Int,
    @StringRes override val titleResId: Int,
    @StringRes override val messageResId: Int? = null,
    @DrawableRes override val iconResId: Int
) : MenuRowType {
    HELP_AND_SUPPORT(1, Resource.string.dashboard_menu_help_and_support, iconResId = IconResources.ic_help_and_support),
    FEEDBACK(2, Resource.string.dashboard_menu_feedback, iconResId = IconResources.ic_feedback),
    /**
     * Only WHATS_NEW passes messageResId, as the third positional argument; the other entries keep
     * the null default.
     */
    WHATS_NEW(3, Resource.string.dashboard_menu_update, Resource.string.dashboard_menu_update_badge, IconResources.ic_whats_new),
    LOG_OUT(4, Resource.string.dashboard_menu_log_out, iconResId = IconResources.ic_log_out),
}

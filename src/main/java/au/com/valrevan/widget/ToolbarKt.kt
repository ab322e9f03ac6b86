/*
 * Styles an AppCompat Toolbar by filling its background from a color resource and setting a
 * navigation icon tinted with one fixed color. The navigation content description is replaced only
 * when a non-null one is passed. The default colors and icons come from the project's resource id
 * tables.
 */
package au.com.valrevan.widget

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import colors.ColorIds
import app.res.ids2.IconIds

fun Toolbar.styleToolbar(@ColorRes backgroundColor: Int = ColorIds.toolbarBackground, @DrawableRes iconId: Int = IconIds.defaultNavigationIcon, contentDescription: String? = null) {
    setBackgroundColor(ContextCompat.getColor(context, backgroundColor))
    navigationIcon = getTintedIcon(context, iconId)
    contentDescription?.let { navigationContentDescription = it }
}

private fun getTintedIcon(context: Context, @DrawableRes icon: Int): Drawable? {
    val drawable = ContextCompat.getDrawable(context, icon)
    // If the drawable is missing, null is returned and the navigation icon is cleared. SRC_IN
    // keeps the icon's shape and replaces its colors with the tint.
    return drawable?.apply {
        colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            ContextCompat.getColor(context, ColorIds.navigationIconTint),
            BlendModeCompat.SRC_IN
        )
    }
}

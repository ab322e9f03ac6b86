/*
 * Applies the optional drawable icon from KeyValueData to an ImageView, tinting it with the given
 * color and sizing it to a square of the given dimension.
 */
package keyvalue

import N1.h_2
import android.widget.ImageView
import au.com.valrevan.telrario.keyvalue.KeyValueData

internal fun bindKeyValue(view: ImageView, data: KeyValueData) {
    applyIcon(view, data)
}

private fun applyIcon(imageView: ImageView, data: KeyValueData) {
    // If there is no icon, the view is left unchanged. If there is one, both size and color are
    // required, and a missing value throws IllegalArgumentException.
    val icon = data.resDrawableIcon ?: return

    val iconSize = requireNotNull(data.iconSize) { "A size of the icon must be provided" }
    val iconColor = requireNotNull(data.resColorDrawableIconOverride) { "A color of the icon must be provided" }

    imageView.setImageResource(icon)
    imageView.setColorFilter(
        h_2.d(imageView.resources, iconColor, imageView.context.theme)
    )

    val pixelSize = imageView.context.resources.getDimensionPixelOffset(iconSize)
    val layoutParams = imageView.layoutParams
    // The existing layout params are changed in place and then set back on the view, so it lays
    // itself out again at the new size.
    val finalLayoutParams = layoutParams.apply {
        width = pixelSize
        height = pixelSize
    }

    imageView.layoutParams = finalLayoutParams
}

package au.com.valrevan.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import app.resources5.ShiftedDrawable

fun TextView.animateTextSize(
        startTextSize: Float,
        endTextSize: Float,
        duration: Long
) {
    ValueAnimator.ofFloat(startTextSize, endTextSize).apply {
        setDuration(duration)
        addUpdateListener { updateTextSize(this) }
        start()
    }
}

/**
 * The animated value is applied as pixels, so start and end sizes must be px. For example, 32f
 * means 32 px.
 */
private fun TextView.updateTextSize(valueAnimator: ValueAnimator) {
    val value = valueAnimator.animatedValue as Float
    setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
}

/**
 * @param iconPaddingDimenId dimension resource applied as the compound drawable padding (android:drawablePadding)
 */
fun TextView.setCompoundDrawableIcon(
        context: Context,
        @DrawableRes iconResId: Int?,
        @ColorRes tintColorResId: Int? = R.color.icon_tint,
        @DimenRes iconPaddingDimenId: Int? = null
){
    // Padding is applied before the null check, so it still takes effect when the icon is cleared.
    iconPaddingDimenId?.let {
        val iconPaddingPx = context.resources.getDimensionPixelSize(it)
        compoundDrawablePadding = iconPaddingPx
    }
    if (iconResId == null) {
        setCompoundDrawables(null, null, null, null)
        return
    }
    // If this call yields null, the existing compound drawables are left as they are. A null
    // tintColorResId passes a null tint.
    M1.a_2.e(context, iconResId)?.let {
        val iconDrawableShifted = ShiftedDrawable.create(it, tintColorResId?.let { M1.a_2.c(context, it) })
        setCompoundDrawables(iconDrawableShifted, null, null, null)
    }
}

/**
 * Puts the drawable [iconResId] at the end of the text (right in left-to-right layouts), at its own
 * size; a null id clears the end drawable. The other compound drawables are cleared.
 */
fun TextView.setEndDrawable(context: Context, @DrawableRes iconResId: Int?) {
    val drawable = iconResId?.let { androidx.core.content.ContextCompat.getDrawable(context, it) }
    setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
}

/**
 * Puts the icon [resId] at the start of the text, tinted with [tintResId] (none when null) and
 * drawn [sizeResId] square; a null id clears the compound drawables.
 */
fun TextView.setCompoundDrawableIcon(
        context: Context,
        @DrawableRes resId: Int?,
        @ColorRes tintResId: Int?,
        @DimenRes sizeResId: Int
) {
    if (resId == null) {
        setCompoundDrawablesRelative(null, null, null, null)
        return
    }
    val drawable = androidx.core.content.ContextCompat.getDrawable(context, resId)?.mutate() ?: return
    tintResId?.let {
        androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, androidx.core.content.ContextCompat.getColor(context, it))
    }
    val size = context.resources.getDimensionPixelSize(sizeResId)
    drawable.setBounds(0, 0, size, size)
    setCompoundDrawablesRelative(drawable, null, null, null)
}

// Stands for com.google.android.material.shape.MaterialShapeDrawable.
package ir

import android.content.res.ColorStateList
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

/** MaterialShapeDrawable under its renamed form, with the renamed setters the sources call handing on to it. */
open class g_2(shapeAppearanceModel: ShapeAppearanceModel) : MaterialShapeDrawable(shapeAppearanceModel) {
    /** MaterialShapeDrawable.setStrokeWidth. */
    fun Z(strokeWidth: Float) = setStrokeWidth(strokeWidth)

    /** MaterialShapeDrawable.setStrokeColor. */
    fun a0(strokeColor: ColorStateList?) = setStrokeColor(strokeColor)

    /** MaterialShapeDrawable.setShadowCompatibilityMode (2 = SHADOW_COMPAT_MODE_ALWAYS). */
    fun g0(mode: Int) = setShadowCompatibilityMode(mode)
}

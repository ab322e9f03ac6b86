/*
 * Wraps a drawable, reports its intrinsic size, and draws it after translating the canvas
 * vertically by the drawable's half-height minus the canvas's half-height; create gives both
 * drawables the same bounds, offset down by marginTop, and applies or clears the tint.
 */
package app.resources5

import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

class ShiftedDrawable(private val drawable: Drawable) : BitmapDrawable() {
    override fun draw(canvas: Canvas) {
        val canvasCenterY = canvas.height / 2f
        val drawableCenterY = (drawable.intrinsicHeight / 2f)
        // Example: canvas height 100 and intrinsic height 40 give 20 - 50 = -30, moving the
        // drawing up 30 px.
        val translation = drawableCenterY - canvasCenterY
        canvas.save()
        canvas.translate(0f, translation)
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getIntrinsicHeight(): Int {
        return drawable.intrinsicHeight
    }

    override fun getIntrinsicWidth(): Int {
        return drawable.intrinsicWidth
    }

    companion object Factory {
        fun create(drawable: Drawable, tint: Int? = null, marginTop: Int = 0): ShiftedDrawable {
            drawable.setBounds(0, marginTop, drawable.intrinsicWidth, drawable.intrinsicHeight + marginTop)
            if (tint != null) {
                drawable.setTint(tint)
            } else {
                drawable.setTintList(null)
            }
            return ShiftedDrawable(drawable).apply {
                setBounds(0, marginTop, drawable.intrinsicWidth, drawable.intrinsicHeight + marginTop)
            }
        }
    }
}

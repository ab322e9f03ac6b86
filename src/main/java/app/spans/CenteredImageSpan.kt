/*
 * Draws an image span centred vertically on the text line. `getSize` sets the line metrics to the
 * drawable's height around the text's middle, and `draw` shifts the canvas so the drawable's
 * middle lands on that same point.
 */
package app.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class CenteredImageSpan(drawable: Drawable) : ImageSpan(drawable) {

  override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
    var drawable: Drawable = drawable

    canvas.apply {
      save()
      val fm = paint.fontMetricsInt
      // With y=100, ascent=-40, descent=10 and drawable height 20: 100+10-25-10 gives 75, so the
      // drawable spans 75 to 95, centred on 85.
      val transY = y + fm.descent - (fm.descent - fm.ascent) / 2 - (drawable.bounds.bottom - drawable.bounds.top) / 2
      translate(x, transY.toFloat())
      drawable.draw(this)
      restore()
    }
  }

  override fun getSize(paint: Paint, text: CharSequence?,
                       start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
    var drawable: Drawable = drawable
    val rect = drawable.bounds
    fm?.also {
      val paintFm = paint.fontMetricsInt
      val halfHeight = (paintFm.descent - paintFm.ascent) / 2
      val drawableHalfHeight = (rect.bottom - rect.top) / 2
      // With the same numbers, this gives ascent -25 and descent -5, which is the drawable's
      // extent centred on the text's middle.
      fm.ascent = halfHeight - drawableHalfHeight + paintFm.ascent
      fm.descent = halfHeight + drawableHalfHeight + paintFm.ascent
      fm.top = fm.ascent
      fm.bottom = fm.descent
    }
    // The drawable's right bound is used as the span's width.
    return rect.right
  }
}

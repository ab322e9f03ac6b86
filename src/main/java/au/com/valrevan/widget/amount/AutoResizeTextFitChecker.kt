package au.com.valrevan.widget.amount

import android.graphics.RectF
import android.text.StaticLayout
import android.text.TextPaint
import android.widget.TextView

/** The text fit test of AutoResizeRobotoTextView: see [testTextFit]. */
internal class AutoResizeTextFitChecker(
    private val view: AutoResizeRobotoTextView
) : AutoResizeRobotoTextView.SizeTester {

    override fun testSize(suggestedSize: Int, availableSpace: RectF): Int = testTextFit(
        view, view.measurePaint, view.textBounds, view.availableWidth, view.spacingAdd, view.spacingMult,
        suggestedSize, availableSpace
    )
}

/**
 * Lays out the view's text at a suggested size with the view's paint and line spacing. The result
 * is -1 when the text fits the available space and 1 when it does not; a single-line view is
 * measured on one line, any other view wraps at the available width.
 */
internal fun testTextFit(
    view: TextView,
    paint: TextPaint,
    textBounds: RectF,
    availableWidth: Int,
    spacingAdd: Float,
    spacingMult: Float,
    suggestedSize: Int,
    availableSpace: RectF
): Int {
    paint.textSize = suggestedSize.toFloat()
    val text = view.text.toString()
    if (view.maxLines == 1) {
        textBounds.bottom = paint.fontSpacing
        textBounds.right = paint.measureText(text)
    } else {
        val layout = StaticLayout.Builder
            .obtain(text, 0, text.length, paint, availableWidth)
            .setLineSpacing(spacingAdd, spacingMult)
            .setIncludePad(true)
            .build()
        // More lines than the view allows never fit, whatever their size.
        if (view.maxLines != -1 && layout.lineCount > view.maxLines) {
            return 1
        }
        textBounds.bottom = layout.height.toFloat()
        var maxWidth = 0f
        for (line in 0 until layout.lineCount) {
            maxWidth = maxOf(maxWidth, layout.getLineWidth(line))
        }
        textBounds.right = maxWidth
    }
    textBounds.offsetTo(0f, 0f)
    return if (availableSpace.contains(textBounds)) -1 else 1
}

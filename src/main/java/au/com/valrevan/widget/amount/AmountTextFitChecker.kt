package au.com.valrevan.widget.amount

import android.graphics.RectF
import android.text.StaticLayout

/**
 * Lays out the view's text at a suggested size with the view's paint and line spacing. The result
 * is -1 when the text fits the available space and 1 when it does not; a single-line view is
 * measured on one line, any other view wraps at the available width.
 */
internal class AmountTextFitChecker(
    private val view: ResizableAmountEditText
) : ResizableAmountEditText.SizeTester {

    override fun testSize(suggestedSize: Int, availableSpace: RectF): Int {
        val paint = view.measurePaint
        paint.textSize = suggestedSize.toFloat()
        val text = view.text.toString()
        val textBounds = view.textBounds
        if (view.maxLines == 1) {
            textBounds.bottom = paint.fontSpacing
            textBounds.right = paint.measureText(text)
        } else {
            val layout = StaticLayout.Builder
                .obtain(text, 0, text.length, paint, view.availableWidth)
                .setLineSpacing(view.spacingAdd, view.spacingMult)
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
}

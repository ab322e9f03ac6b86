package au.com.valrevan.widget.amount

import android.graphics.RectF

/** The text fit test of ResizableAmountEditText: the same test as AutoResizeRobotoTextView's, [testTextFit]. */
internal class AmountTextFitChecker(
    private val view: ResizableAmountEditText
) : ResizableAmountEditText.SizeTester {

    override fun testSize(suggestedSize: Int, availableSpace: RectF): Int = testTextFit(
        view, view.measurePaint, view.textBounds, view.availableWidth, view.spacingAdd, view.spacingMult,
        suggestedSize, availableSpace
    )
}

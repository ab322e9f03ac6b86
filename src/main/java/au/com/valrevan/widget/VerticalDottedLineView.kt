/*
 * Places a header and a dotted line at a horizontal position given as a fraction of the view's
 * width. setContent stores the fraction and invalidates, and onDraw moves both child views. The
 * header is centred on the position but kept inside the view's bounds.
 */
package au.com.valrevan.widget

import app.ui.binding.LinearTextBinding
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

class VerticalDottedLineView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0, 0)

    private val binding: LinearTextBinding = LinearTextBinding.inflate(LayoutInflater.from(context), this, true)

    private val mLayoutHeader: LinearLayout
        get() = binding.layoutHeader

    private val mTxtHeader: TextView
        get() = binding.txtHeader

    private val mViewLine: View
        get() = binding.viewDottedLine

    private var contentRatio = 0f;

    /*
        * onDraw is needed to position the header and the line
        */
    init {
        // LinearLayout skips onDraw by default, and the children are positioned there.
        this.setWillNotDraw(false)
    }

    fun setHeaderVisible(showText: Boolean) {
        mLayoutHeader.visibility = if (showText) View.VISIBLE else View.GONE
    }

    /**
     * Example with width 300 and a header 100 wide: a ratio of 0.1 gives a position of 30, which
     * is under 50, so the header sits at 0 and the line at 30. A ratio of 0.5 gives a header at
     * 100 and a line at 150.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val measuredPosition = contentRatio * width
        val headerX =
            if (measuredPosition < mLayoutHeader.width.toFloat() / 2) {
                0f
            } else if ((measuredPosition >= mLayoutHeader.width.toFloat() / 2) &&
                (measuredPosition <= (width - (mLayoutHeader.width.toFloat() / 2)))
            ) {
                measuredPosition - (mLayoutHeader.width.toFloat() / 2)
            } else {
                (width - mLayoutHeader.width).toFloat()
            }
        // The line is shifted 10 pixels left only when it is exactly at the right edge; a ratio of
        // 1 with width 300 puts it at 290.
        val lineX = if (measuredPosition == width.toFloat()) (measuredPosition - 10) else measuredPosition
        mLayoutHeader.x = headerX
        mViewLine.x = lineX
    }

    /**
     * The ratio is not clamped. Values outside 0 to 1 keep the header in bounds but move the line
     * outside the view.
     */
    fun setContent(ratio: Float) {
        contentRatio = ratio
        invalidate()
    }

    fun setText(text: String?) {
        mTxtHeader.text = text
    }
}

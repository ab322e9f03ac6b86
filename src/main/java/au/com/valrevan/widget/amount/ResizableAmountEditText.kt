/*
 * Shrinks the amount field's text so it fits the view's padded width and height, searching between
 * minTextSize and the size last requested through setTextSize. Every change that affects the fit
 * (view size, text, line limits, minimum or requested size) leads to autoResize. autoResize
 * measures the padded area and applies the pixel size returned by findTextSize. findTextSize
 * caches results by text length and otherwise runs binarySearchSize, which probes sizes with the
 * fit checker built from this view. The cache is cleared when the view size, the minimum size or
 * the requested size changes.
 */
package au.com.valrevan.widget.amount

import android.content.Context
import android.content.res.Resources
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.util.SparseIntArray
import android.util.TypedValue
import android.widget.TextView
import au.com.valrevan.widget.AmountEditText

class ResizableAmountEditText(context: Context, attrs: AttributeSet) : AmountEditText(context, attrs) {

    internal val textBounds = RectF()
    private lateinit var availableArea: RectF
    /**
     * Requested size in pixels and the upper bound of the search; only setTextSize replaces it,
     * never the fitted size.
     */
    private var originalTextSize = 0f
    internal lateinit var measurePaint: TextPaint
    /**
     * These fields are internal and not read in this class; line spacing and padded width are
     * updated here as they change.
     */
    internal var spacingMult = 1.0f
    internal var spacingAdd = 0.0f
    internal var availableWidth = 0
    private val sizeTester = AmountTextFitChecker(this)

    private var minTextSize: Float = 20f
    /**
     * Becomes -1 in initPaint, meaning no limit; getMaxLines reports this value instead of the
     * superclass's.
     */
    private var maxLinesLimit: Int = 0
    // Whether computed sizes are cached by text length
    private var autoSizeEnabled: Boolean = true
    /**
     * Until initPaint sets this flag, autoResize returns without resizing.
     */
    private var initialized = false
    private lateinit var textSizeCache: SparseIntArray

    override fun getMaxLines(): Int {
        return maxLinesLimit
    }

    init {
        initPaint()
    }

    fun refreshTextSize() {
        autoResize()
    }

    override fun onSizeChanged(width: Int, height: Int, oldwidth: Int, oldheight: Int) {
        textSizeCache.clear()

        super.onSizeChanged(width, height, oldwidth, oldheight)
        if (width != oldwidth || height != oldheight) {
            refreshTextSize()
        }
    }

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, after: Int) {
        super.onTextChanged(text, start, before, after)
        refreshTextSize()
    }

    override fun setLineSpacing(add: Float, mult: Float) {
        super.setLineSpacing(add, mult)
        spacingMult = mult
        spacingAdd = add
    }

    override fun setLines(lines: Int) {
        super.setLines(lines)
        maxLinesLimit = lines
        refreshTextSize()
    }

    override fun setMaxLines(maxlines: Int) {
        super.setMaxLines(maxlines)
        maxLinesLimit = maxlines
        refreshTextSize()
    }

    fun setMinTextSize(minTextSize: Float) {
        this.minTextSize = minTextSize
        textSizeCache.clear()
        refreshTextSize()
    }

    override fun setSingleLine() {
        super.setSingleLine()
        maxLinesLimit = 1
        refreshTextSize()
    }

    override fun setText(text: CharSequence, type: TextView.BufferType) {
        super.setText(text, type)
        autoResize()
    }

    /**
     * The value is taken as scaled points and converted to pixels.
     */
    override fun setTextSize(size: Float) {
        // Example: 16 at a scaled density of 2 becomes an original size of 32 px.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    override fun setSingleLine(singleLine: Boolean) {
        super.setSingleLine(singleLine)
        maxLinesLimit = if (singleLine) 1 else -1
        refreshTextSize()
    }

    override fun setTextSize(unit: Int, size: Float) {
        val c = context
        val r = if (c == null) Resources.getSystem() else c.resources

        originalTextSize = TypedValue.applyDimension(unit, size, r.displayMetrics)
        textSizeCache.clear()
        autoResize()
    }

    private fun initPaint() {
        measurePaint = TextPaint(paint)
        originalTextSize = textSize
        availableArea = RectF()
        textSizeCache = SparseIntArray()
        if (maxLinesLimit == 0)
            maxLinesLimit = -1
        initialized = true
    }

    private fun autoResize() {
        if (!initialized) return
        val minTextSize = minTextSize.toInt()
        // Example: a measured height of 120 with top and bottom compound padding of 10 each leaves
        // 100 px; availableArea keeps left and top at 0.
        val heightLimit = measuredHeight - compoundPaddingBottom - compoundPaddingTop
        availableWidth = measuredWidth - compoundPaddingLeft - compoundPaddingRight
        availableArea.right = availableWidth.toFloat()
        availableArea.bottom = heightLimit.toFloat()

        // Calls the superclass overload directly, so the fitted size is applied without replacing
        // originalTextSize or re-entering autoResize.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                findTextSize(minTextSize, originalTextSize.toInt(), sizeTester, availableArea).toFloat())
    }

    private fun findTextSize(minTextSize: Int, originalTextSize: Int,
                             sizeTester: SizeTester, availableSpace: RectF): Int {
        return if (!autoSizeEnabled) {
            binarySearchSize(minTextSize, originalTextSize, sizeTester, availableSpace)
        } else {
            // The key is only the text length, so different texts of equal length share one size.
            // SparseIntArray.get returns 0 for a missing key, so 0 means not cached.
            val key = text.toString().length
            var size = textSizeCache.get(key)
            if (size != 0) {
                size
            } else {
                size = binarySearchSize(minTextSize, originalTextSize, sizeTester, availableSpace)
                textSizeCache.put(key, size)
                size
            }
        }
    }

    interface SizeTester {
        fun testSize(suggestedSize: Int, availableSpace: RectF): Int
    }

    companion object {

        // Binary search for the largest size that fits
        private fun binarySearchSize(start: Int, end: Int, sizeTester: SizeTester, availableSpace: RectF): Int {
            var leftNum = start
            // The search covers start to end - 1; for start 20 and end 40 the first probe is (20 +
            // 39) ushr 1 = 29.
            var rightNum = end - 1
            var sizeTest = start
            while (leftNum <= rightNum) {
                sizeTest = (leftNum + rightNum).ushr(1)

                val res = sizeTester.testSize(sizeTest, availableSpace)

                // A negative result raises the lower bound past the probe and makes the old lower
                // bound the candidate. A positive result lowers the upper bound below the probe
                // and makes that the candidate. Zero returns the probe at once.
                if (res < 0) {
                    // The lower bound becomes the candidate size
                    val nextLeft = sizeTest + 1
                    sizeTest = leftNum
                    leftNum = nextLeft
                } else if (res > 0) {
                    rightNum = sizeTest - 1
                    sizeTest = rightNum
                } else {
                    return sizeTest
                }
            }
            return sizeTest
        }
    }
}

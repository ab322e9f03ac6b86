package au.com.valrevan.widget.amount

import android.content.Context
import android.content.res.Resources
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.util.SparseIntArray
import android.util.TypedValue
import android.widget.TextView
import au.com.valrevan.view.robotto.RobotoTextView

/**
 * Text view that auto adjusts text size to fit within the view.
 */
class AutoResizeRobotoTextView(context: Context, attrs: AttributeSet) : RobotoTextView(context, attrs) {

    internal val textBounds = RectF()
    private lateinit var availableArea: RectF
    /**
     * Text size set on the view, used as the upper bound when fitting.
     */
    private var originalTextSize: Float = 0.toFloat()

    /**
     * Width available for the text, updated on every resize.
     */
    internal var availableWidth = 0

    /**
     * Text paint, copied from the original TextView
     */
    internal lateinit var measurePaint: TextPaint

    /**
     * Multiplier used to calculate the leading between lines (height between lines)
     */
    internal var spacingMult = 1.0f

    /**
     * Additional leading between lines
     */
    internal var spacingAdd = 0.0f

    /**
     * sizeTester is built from this during construction, before initPaint has run.
     */
    private val sizeTester = AutoResizeTextFitChecker(this)


    /**
     * The minimum size to use when text is being auto-fit.
     */
    private var minTextSize: Float = 0.toFloat()

    /**
     * The max text lines that the user has specified.
     */
    private var maxLinesLimit: Int = 0

    /**
     * Whether computed sizes are cached by text length.
     */
    private var autoSizeEnabled: Boolean = false
    /**
     * Set once the measuring state is ready; resizing is skipped before that.
     */
    private var initialized = false

    /**
     * The cache is keyed by text length, so texts of equal length share one size until the cache
     * is cleared.
     */
    private lateinit var textSizeCache: SparseIntArray

    init {
        autoSizeEnabled = true
        minTextSize = 20f

        initPaint()

    }

    // Re size the font so the text fits in the text box
    // assuming the text box is the available width.
    private fun autoResize(text: String) {
        // The superclass constructor calls setText before this class's fields are set. The flag
        // stays false until initPaint, so those early calls return here.
        if (!initialized) {
            // Do nothing and exit.
            return
        }
        val minTextSize = this.minTextSize.toInt()
        // Compound paddings include any compound drawables, so the text must fit in the space left
        // between them.
        val heightLimit = (measuredHeight - compoundPaddingBottom
                - compoundPaddingTop)
        availableWidth = measuredWidth - compoundPaddingLeft - compoundPaddingRight
        availableArea.right = availableWidth.toFloat()
        availableArea.bottom = heightLimit.toFloat()

        // This calls super.setTextSize because the override would replace originalTextSize and
        // clear the cache.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            findTextSize(minTextSize, originalTextSize.toInt(), sizeTester, availableArea).toFloat())
    }

    /**
     * 查找适合的字号
     * @param minTextSize The minimum auto text size
     * @param originalTextSize 字号
     * @param sizeTester 字号调整测试器
     * @param availableSpace 可用范围
     * @return 计算出的字号
     */
    private fun findTextSize(minTextSize: Int, originalTextSize: Int,
                             sizeTester: SizeTester, availableSpace: RectF): Int {

        // autoSizeEnabled only turns the cache on or off. The search runs either way.
        if (!autoSizeEnabled) {
            // 未启用缓存, 直接计算字号并返回
            return binarySearchSize(minTextSize, originalTextSize, sizeTester, availableSpace)
        }

        // 使用缓存
        val text = text.toString()
        val key = text.length
        var size = textSizeCache.get(key)
        // SparseIntArray returns 0 for a missing key, so a computed size of 0 is never treated as
        // cached.
        if (size != 0) {
            // 缓存中有计算结果则返回
            return size
        }
        // 缓存中没有, 启用计算算法
        size = binarySearchSize(minTextSize, originalTextSize, sizeTester, availableSpace)
        // 保存结果到缓存
        textSizeCache.put(key, size)
        return size
    }

    private fun initPaint() {
        measurePaint = TextPaint(paint)
        // The size set at construction becomes the upper bound for fitting.
        originalTextSize = textSize
        availableArea = RectF()
        textSizeCache = SparseIntArray()
        // A value of 0 means no limit was set, and -1 then stands for no limit.
        if (maxLinesLimit == 0) {
            // No max lines specified, so fall back to -1.
            maxLinesLimit = -1
        }
        initialized = true
    }

    private fun refreshTextSize() {
        autoResize(text.toString())
    }

    /**
     * Returns the tracked limit, which is -1 when none is set.
     */
    override fun getMaxLines(): Int {
        return maxLinesLimit
    }

    /**
     * 重写onSizeChanged方法, 主要判断如果大小有改变, 重新计算字号
     *
     * {@inheritDoc}
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The cache is cleared on every size callback, because the cached sizes were found for the
        // old dimensions.
        textSizeCache.clear()

        super.onSizeChanged(w, h, oldw, oldh)
        if (w != oldw || h != oldh) {
            // autoResize reads measuredWidth and measuredHeight, so a refit is only needed when
            // they change.
            refreshTextSize()
        }
    }

    /**
     * 重写onTextChanged方法, 在文字变动后重新计算字号
     *
     * {@inheritDoc}
     */
    override fun onTextChanged(text: CharSequence, start: Int,
                               before: Int, after: Int) {
        // 父类处理
        super.onTextChanged(text, start, before, after)
        // 重新计算字号
        refreshTextSize()
    }

    /**
     * Sets the line spacing for this TextView. Updates `spacingMult` and
     * `spacingAdd`.
     *
     * @param add      the value in pixels to add to the height of this view. A negative
     * value will shrink the height by that amount.
     * @param mult     the factor by which to scale the height of this view.
     */
    override fun setLineSpacing(add: Float, mult: Float) {
        super.setLineSpacing(add, mult)
        spacingMult = mult
        spacingAdd = add
    }

    /**
     * Override the set lines to record changes.
     *
     */
    override fun setLines(lines: Int) {
        super.setLines(lines)
        maxLinesLimit = lines
        refreshTextSize()
    }

    /**
     * Override the set the max lines to record changes.
     *
     */
    override fun setMaxLines(maxlines: Int) {
        super.setMaxLines(maxlines)
        maxLinesLimit = maxlines
        refreshTextSize()
    }

    /**
     * Sets the minimum text size, in pixels, used when fitting the text.
     *
     * @param minTextSize minimum size
     */
    fun setMinTextSize(minTextSize: Float) {
        this.minTextSize = minTextSize
        textSizeCache.clear()
        refreshTextSize()
    }

    /**
     * Override the set single line to record changes.
     *
     */
    override fun setSingleLine() {
        super.setSingleLine()
        maxLinesLimit = 1
        refreshTextSize()
    }

    /**
     * 重写setText, 重新计算字号
     * @param text 文字内容
     * @param type 文字类型
     */
    override fun setText(text: CharSequence, type: TextView.BufferType) {
        super.setText(text, type)
        autoResize(text.toString())
    }

    /**
     * 重写setTextSize, 同步修改初始字号, 重新计算缩放后的字号
     * @param size 起始字号
     */
    override fun setTextSize(size: Float) {
        // The value is in scaled pixels, as the platform defines it.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    /**
     * Override the set single line to record changes.
     *
     * @param singleLine whether or not the text to be single line
     */
    override fun setSingleLine(singleLine: Boolean) {
        super.setSingleLine(singleLine)
        maxLinesLimit = if (singleLine) 1 else -1
        refreshTextSize()
    }

    /**
     * 重写setTextSize, 同步修改初始字号, 重新计算缩放后的字号
     * @param unit 单位
     * @param size 起始字号
     */
    override fun setTextSize(unit: Int, size: Float) {
        val c = context
        val r: Resources

        // Falls back to system resources when there is no context. For example, 16 sp with a
        // scaledDensity of 2 gives 32 px.
        r = if (c == null) Resources.getSystem() else c.resources

        originalTextSize = TypedValue.applyDimension(unit, size, r.displayMetrics)
        textSizeCache.clear()
        autoResize(text.toString())
    }

    companion object {

        // 二分查找, 查找合适的字号
        private fun binarySearchSize(start: Int, end: Int,
                                     sizeTester: SizeTester,
                                     availableSpace: RectF): Int {
            var leftNum = start
            // The end is exclusive. Start 20 and end 40 search 20..39, and the first probe is 29.
            // If end <= start, the loop is skipped and start is returned.
            var rightNum = end - 1
            var sizeTest = start

            // 二分法查找字号
            while (leftNum <= rightNum) {
                // 二分法，检测到正确为止
                // 首先找中间font size大小
                sizeTest = (leftNum + rightNum).ushr(1)
                val res = sizeTester.testSize(sizeTest, availableSpace)

                // When the probe fits, the candidate becomes the old lower bound, not the probe
                // itself.
                if (res < 0) {  // 从中间字号来看，应该变大; 当前下界记为候选字号
                    val nextLeft = sizeTest + 1
                    sizeTest = leftNum
                    leftNum = nextLeft
                } else if (res > 0) { // 从中间字号来看，应该变小
                    rightNum = sizeTest - 1
                    sizeTest = rightNum
                } else {            // 最终找到正确字号
                    // A tester result of 0 returns that size at once. Otherwise the last candidate
                    // set in the loop is returned.
                    return sizeTest
                }
            }
            return sizeTest
        }
    }

    /**
     * Interface for testing a specific text size
     */
    interface SizeTester {

        /**
         * @param suggestedSize  Size of text to be tested
         * @param availableSpace available space in which text must fit
         * @return an integer &lt; 0 if after applying `suggestedSize` to
         * text, it takes less space than `availableSpace`, &gt; 0
         * otherwise
         */
        fun testSize(suggestedSize: Int, availableSpace: RectF): Int
    }
}

package au.com.valrevan.view.pageindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * A row of dots, one for each page of a ViewPager, centred in the view; the dot of the page shown
 * is filled, the others are outlined. It follows the pager once setViewPager has been called.
 */
class CirclePageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener {

    private val density = resources.displayMetrics.density
    private val radius = 3f * density
    private val spacing = 8f * density
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.DKGRAY
    }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = density
        color = Color.GRAY
    }
    private var viewPager: ViewPager? = null
    private var currentPage = 0

    /**
     * Listens to the pager's page changes from now on and starts at its current page. Calling it
     * again with another pager stops listening to the first one.
     */
    fun setViewPager(pager: ViewPager) {
        viewPager?.removeOnPageChangeListener(this)
        viewPager = pager
        pager.addOnPageChangeListener(this)
        currentPage = pager.currentItem
        requestLayout()
        invalidate()
    }

    private val pageCount: Int
        get() = viewPager?.adapter?.count ?: 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = pageCount
        val desiredWidth = if (count == 0) 0 else
            (paddingLeft + paddingRight + count * 2 * radius + (count - 1) * spacing + 2 * density).toInt()
        val desiredHeight = (paddingTop + paddingBottom + 2 * radius + 2 * density).toInt()
        setMeasuredDimension(
            resolveSize(desiredWidth, widthMeasureSpec),
            resolveSize(desiredHeight, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = pageCount
        if (count == 0) return
        val rowWidth = count * 2 * radius + (count - 1) * spacing
        var centreX = (width - rowWidth) / 2f + radius
        val centreY = height / 2f
        for (page in 0 until count) {
            canvas.drawCircle(centreX, centreY, radius, if (page == currentPage) fillPaint else strokePaint)
            centreX += 2 * radius + spacing
        }
    }

    override fun onPageSelected(position: Int) {
        currentPage = position
        invalidate()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}

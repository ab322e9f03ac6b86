package au.com.valrevan.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A FrameLayout that draws a soft shadow along its top edge, over its children, so the content
 * under a toolbar reads as sitting below it (the dashboard's content frame).
 */
class DrawShadowFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val shadowHeight = (4 * resources.displayMetrics.density).toInt()

    private val shadow = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(0x40000000, 0x00000000)
    )

    init {
        setWillNotDraw(false)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        shadow.setBounds(0, 0, width, shadowHeight)
        shadow.draw(canvas)
    }
}

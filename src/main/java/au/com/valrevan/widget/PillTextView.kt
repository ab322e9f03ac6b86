package au.com.valrevan.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView

/**
 * A short label drawn on a pill: a filled background whose ends are fully rounded, whatever the
 * label's height. The fill colour is set with [setPillTextViewBackgroundColor].
 */
class PillTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val pill = GradientDrawable().apply { shape = GradientDrawable.RECTANGLE }

    init {
        background = pill
    }

    /** Fills the pill with [color] (a colour value, not a resource id). */
    fun setPillTextViewBackgroundColor(@ColorInt color: Int) {
        pill.setColor(color)
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Half the height rounds the two ends into semicircles.
        pill.cornerRadius = h / 2f
    }
}

/*
 * Compound LinearLayout that inflates its own layout into itself and, through setContent, shows
 * one of three states built from a dotted line, a full line and a circle. The three child views
 * are looked up lazily on first use, after inflation has added them. Status 0 shows the full line,
 * 1 shows the dotted line, and 2 shows neither line and uses the final circle drawable; any other
 * value throws.
 */
package au.com.valrevan.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.res.ids2.IconIds
import res.LayoutIds
import app.res.ids2.ViewIds

class VisualStatusView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    companion object {}

    init {
        init(context)
    }

    private val viewLineDotted: View by lazy { findViewById<View>(ViewIds.lineDotted) }
    private val viewLineFull: View by lazy { findViewById<View>(ViewIds.lineFull) }
    private val viewCircle: View by lazy { findViewById<View>(ViewIds.circle) }

    private fun init(context: Context) {
        inflate(context, LayoutIds.visualStatusView, this)

        // Lets the layout's own onDraw run, which a ViewGroup skips by default.
        setWillNotDraw(false)
    }

    fun setContent(status: Int) {

        when (status) {
            0 -> {
                viewLineDotted.visibility = View.GONE
                viewLineFull.visibility = View.VISIBLE
                viewCircle.visibility = View.VISIBLE
                viewCircle.background = ContextCompat.getDrawable(context, IconIds.statusCircle)
            }
            1 -> {
                viewLineDotted.visibility = View.VISIBLE
                viewLineFull.visibility = View.GONE
                viewCircle.visibility = View.VISIBLE
                viewCircle.background = ContextCompat.getDrawable(context, IconIds.statusCircle)
            }
            2 -> {
                viewLineDotted.visibility = View.GONE
                viewLineFull.visibility = View.GONE
                viewCircle.visibility = View.VISIBLE
                viewCircle.background = ContextCompat.getDrawable(context, IconIds.statusCircleFinal)
            }
            else -> throw RuntimeException("Invalid status")
        }

    }

}

/*
 * Shows up to four quick-action slots and fills them from a list of quick-action entries, hiding
 * any slot that has no entry. Each slot is a layout with an icon and a title. The binding is
 * inflated into this view, and the three parallel arrays index its slots 0 to 3. setQuickActions
 * is the only entry point. Each slot's click is wrapped in ClickTracer begin/end and passed to the
 * optional listener with the action id and that slot's icon view.
 */
package au.com.valrevan.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import au.com.valrevan.repository.quickaction.model.QuickAction
import app.binding2.ActionFabBinding
import tracing.ClickTracer

class DashboardQuickActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    interface OnQuickActionClickListener {
        fun onQuickActionClick(id: Int, view: View)
    }

    /**
     * Inflated with attachToRoot true, so the slot views become children of this view; the arrays
     * below read from the binding, so this property must be initialized before them.
     */
    private val binding = ActionFabBinding.inflate(
        LayoutInflater.from(context), this, true)

    // View references
    val iconList: Array<ColorFilterFab> = arrayOf(
        binding.icon1, binding.icon2, binding.icon3, binding.icon4)
    private val titleViews: Array<TextView> = arrayOf( binding.title1, binding.title2, binding.title3, binding.title4)
    private val layouts: Array<ConstraintLayout> = arrayOf( binding.layout1, binding.layout2, binding.layout3, binding.layout4)

    /**
     * An empty list throws, and more than four entries are cut to the first four. For example, six
     * actions fill slots 0 to 3, while two actions fill slots 0 and 1 and set slots 2 and 3 to
     * GONE.
     */
    fun setQuickActions(data: List<QuickAction>,
                        listener: OnQuickActionClickListener?) {
        val quickActions = ArrayList<QuickAction>()
        if (data.isEmpty()) {
            throw IllegalArgumentException("Quick action items should never be empty")
        }

        if (data.size > 4) {
            quickActions.addAll(data.subList(0, 4))
        } else {
            quickActions.addAll(data)
        }

        for (i in 0 until 4) {
            if (quickActions.size > i) {
                val action = quickActions[i]
                layouts[i].visibility = View.VISIBLE
                iconList[i].setImageDrawable(
                    ContextCompat.getDrawable(context, action.iconId)
                )
                titleViews[i].text = action.title
                // Each call replaces the slot's click listener. With a null listener a click is
                // still traced but nothing is forwarded.
                layouts[i].setOnClickListener {
                    ClickTracer.begin(it)
                    try {
                        listener?.onQuickActionClick(action.id, iconList[i])
                    } finally {
                        ClickTracer.end()
                    }
                }
                layouts[i].contentDescription = action.title
                iconList[i].contentDescription = action.title
            } else {
                layouts[i].visibility = View.GONE
            }
        }

    }

    companion object

}

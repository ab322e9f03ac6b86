package au.com.valrevan.banking.oneclick.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import au.com.valrevan.R

/**
 * View holder for R.layout.fragment_base_term_deposit_application, the layout of every term deposit
 * application step: the title panel, the step's own header and body inside the scroll view, the
 * footer with its continue button, and the error state container.
 */
class FragmentBaseTermDepositApplicationBinding private constructor(val root: FrameLayout) {

    /** The title row and the step's continue button, under the names the step screens use. */
    class Panel(root: View) {
        val layoutTitle: LinearLayout = root.findViewById(R.id.headerView)
        val text: TextView = root.findViewById(R.id.titleView)
        val imgBackArrow: ImageView = root.findViewById(R.id.iconView)
        val actionButton: Button = root.findViewById(R.id.actionView)
        val button: Button = root.findViewById(R.id.td_panel_button)
        val nextButton: Button get() = button
        val buttonSubmit: Button get() = button
    }

    /** The footer's continue button. */
    class Included(root: View) {
        val button: Button = root.findViewById(R.id.td_panel_button)
    }

    val panel = Panel(root)
    val included = Included(root)
    val scrollView: NestedScrollView = root.findViewById(R.id.scrollView)
    val headerLayout: LinearLayout = root.findViewById(R.id.td_header_layout)
    val layoutBody: LinearLayout = root.findViewById(R.id.td_layout_body)
    val layoutFooter: LinearLayout = root.findViewById(R.id.footerView)
    val layoutErrorState: FrameLayout = root.findViewById(R.id.bottomContainer)
    val scrollClue: TextView = root.findViewById(R.id.td_scroll_clue)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentBaseTermDepositApplicationBinding =
            inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentBaseTermDepositApplicationBinding {
            val root = inflater.inflate(R.layout.fragment_base_term_deposit_application, parent, false)
            if (attachToParent) parent?.addView(root)
            return FragmentBaseTermDepositApplicationBinding(root as FrameLayout)
        }
    }
}

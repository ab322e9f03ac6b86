/*
 * Holds the views of the details editor layout, each looked up once by id from the FrameLayout
 * root as the instance is built. Header is filled first, then the content, list, status and button
 * fields, in declaration order.
 */
package au.com.valrevan.banking.oneclick.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.R
import au.com.valrevan.widget.ErrorStatusView

/** View holder for R.layout.fragment_belri_via_details_editor: header action, country list, status view and continue button. */
class FragmentBelriViaDetailsEditorBinding private constructor(val root: FrameLayout) {

    /** The title row and its add-country action. */
    class Header(view: View) {
        /**
         * The header's only view is the add-country button, which is looked up from the whole
         * root, not from a header subtree.
         */
        val actionButton: Button = view.findViewById(R.id.td_details_add_country)
    }

    val header = Header(root)
    val layoutContent: FrameLayout = root.findViewById(R.id.td_details_content)
    val recyclerView: RecyclerView = root.findViewById(R.id.td_details_list)
    val statusView: ErrorStatusView = root.findViewById(R.id.td_details_status)
    val layoutButtons: LinearLayout = root.findViewById(R.id.td_details_buttons)
    val buttonContinue: Button = root.findViewById(R.id.td_details_continue)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentBelriViaDetailsEditorBinding =
            FragmentBelriViaDetailsEditorBinding(inflater.inflate(R.layout.fragment_belri_via_details_editor, null, false) as FrameLayout)
    }
}

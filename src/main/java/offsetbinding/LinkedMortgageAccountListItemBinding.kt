package offsetbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import au.com.valrevan.R

/**
 * Typed references to the views of R.layout.linked_mortgage_account_list_item: a linked home
 * loan's nickname, name, BSB and account number, and the tick shown while it is selected.
 */
class LinkedMortgageAccountListItemBinding private constructor(
    val root: LinearLayout,
    val nickName: TextView,
    val accountName: TextView,
    val bsbAndAccountNumber: TextView,
    val layoutCheckBoxSelected: View
) {
    companion object {
        /** Binds an inflated row; a missing view fails with its resource name. */
        @JvmStatic
        fun bind(rootView: View): LinkedMortgageAccountListItemBinding {
            fun <V : View> required(id: Int): V = rootView.findViewById<V>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return LinkedMortgageAccountListItemBinding(
                rootView as LinearLayout,
                required(R.id.nickName),
                required(R.id.accountName),
                required(R.id.bsbAndAccountNumber),
                required(R.id.layoutCheckBoxSelected)
            )
        }

        /** Inflates the row into [parent]'s layout params, attaching it only when asked. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LinkedMortgageAccountListItemBinding {
            val root = inflater.inflate(R.layout.linked_mortgage_account_list_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }
    }
}

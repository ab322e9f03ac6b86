/*
 * Gathers the paying-to step's title, search field, two icons and result list under a LinearLayout
 * root. inflate builds the layout detached and passes it to bind. bind casts the root and finds
 * each child with findViewById. The binding keeps only these references, and getRoot returns the
 * cast root.
 */
package au.com.valrevan.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import au.com.valrevan.R

/**
 * Typed references to the savings closure's paying-to step (fragment_savings_account_closure_select_paying_to):
 * the title, the search field with its back and search icons, and the list of accounts to pay to.
 */
class FragmentSavingsAccountClosureSelectPayingToBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val titleText: TextView,
    @JvmField val searchIcon: ImageView,
    @JvmField val menuIcon: ImageView,
    @JvmField val edtSearch: EditText,
    @JvmField val resultList: RecyclerView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentSavingsAccountClosureSelectPayingToBinding {
            // Inflating with no parent leaves the root detached. Its XML layout_ attributes apply
            // only once a container adds it.
            val root = inflater.inflate(R.layout.fragment_savings_account_closure_select_paying_to, null, false)
            return bind(root)
        }

        /**
         * findViewById returns null for a missing ID instead of throwing. The cast throws
         * ClassCastException if the layout's root is not a LinearLayout.
         */
        @JvmStatic
        fun bind(root: View) = FragmentSavingsAccountClosureSelectPayingToBinding(
            root as LinearLayout,
            root.findViewById(R.id.titleText),
            root.findViewById(R.id.searchIcon),
            root.findViewById(R.id.menuIcon),
            root.findViewById(R.id.edtSearch),
            root.findViewById(R.id.resultList),
        )
    }
}

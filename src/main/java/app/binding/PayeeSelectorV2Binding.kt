/*
 * Holds typed references to the tabbed payee list's views. Each property is looked up by id once,
 * in declaration order, while the constructor runs, and inflate is the only way to build one.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import au.com.valrevan.R
import com.google.android.material.tabs.TabLayout

/** Typed references to the views of R.layout.fragment_payee_selector_v2, the tabbed payee list. */
class PayeeSelectorV2Binding private constructor(val root: View) {
    /** The search field's row. */
    class SearchBar(val root: View) {
        /**
         * Found within the search row's own view, not the whole screen.
         */
        val edtSearch: EditText = root.findViewById(R.id.payee_selector_search_field)
    }

    val collapsingContainer: View = root.findViewById(R.id.payee_selector_collapsing_container)
    val contentLayout: View = root.findViewById(R.id.payee_selector_content)
    val txtTitle: TextView = root.findViewById(R.id.payee_selector_title)
    val imgAdd: ImageView = root.findViewById(R.id.payee_selector_add)
    /**
     * Wraps the payee_selector_search view, so edtSearch is looked up only in that subtree.
     */
    val searchBar: SearchBar = SearchBar(root.findViewById(R.id.payee_selector_search))
    val tabLayout: TabLayout = root.findViewById(R.id.payee_selector_tabs)
    val viewPager: ViewPager = root.findViewById(R.id.payee_selector_pager)
    val noSavedPayeesTitle: TextView = root.findViewById(R.id.payee_selector_no_saved_title)
    val noSavedPayeesSubtext: TextView = root.findViewById(R.id.payee_selector_no_saved_subtext)
    val progressBar: ProgressBar = root.findViewById(R.id.payee_selector_progress)

    companion object {
        // Without @JvmStatic, Java callers reach this through PayeeSelectorV2Binding.Companion. If
        // parent is null and attachToParent is true, nothing is added and no error is raised.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PayeeSelectorV2Binding {
            val root = inflater.inflate(R.layout.fragment_payee_selector_v2, parent, false)
            if (attachToParent) parent?.addView(root)
            return PayeeSelectorV2Binding(root)
        }
    }
}

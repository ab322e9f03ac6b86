/*
 * Holds the views of the countries layout, each found by id when the instance is built. Kotlin
 * runs property initializers in declaration order. So the Toolbar holder, which searches the whole
 * root for its six views, is filled before the content, list, status and button fields.
 */
package au.com.valrevan.banking.oneclick.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.R
import au.com.valrevan.widget.ErrorStatusView

/** View holder for R.layout.fragment_belri_via_countries: toolbar, country list, status view and continue button. */
class FragmentBelriViaCountriesBinding private constructor(val root: LinearLayout) {

    /** The toolbar: its back button and title over a background that shows once the list scrolls. */
    class Toolbar(view: View) {
        /**
         * This root is the toolbar view found inside the layout. It is not the binding's
         * LinearLayout root, which the constructor passes in as view.
         */
        val root: FrameLayout = view.findViewById(R.id.td_countries_toolbar)
        val toolbarBackground: FrameLayout = view.findViewById(R.id.td_countries_toolbar_background)
        val toolbarBackgroundContent: View = view.findViewById(R.id.td_countries_toolbar_background_content)
        val toolbarContent: LinearLayout = view.findViewById(R.id.td_countries_toolbar_content)
        val backButton: ImageButton = view.findViewById(R.id.td_countries_back_button)
        val title: TextView = view.findViewById(R.id.td_countries_title)
    }

    val toolbar = Toolbar(root)
    val layoutContent: FrameLayout = root.findViewById(R.id.td_countries_content)
    val recyclerView: RecyclerView = root.findViewById(R.id.td_countries_list)
    val statusView: ErrorStatusView = root.findViewById(R.id.td_countries_status)
    val layoutButtons: FrameLayout = root.findViewById(R.id.td_countries_buttons)
    val continueButton: Button = root.findViewById(R.id.td_countries_continue)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentBelriViaCountriesBinding =
            FragmentBelriViaCountriesBinding(inflater.inflate(R.layout.fragment_belri_via_countries, null, false) as LinearLayout)
    }
}

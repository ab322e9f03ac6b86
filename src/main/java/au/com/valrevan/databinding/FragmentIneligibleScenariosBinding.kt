/*
 * Collects the ineligible step's views into one ViewBinding whose root is a FrameLayout. inflate
 * builds the layout with no parent and passes it to bind. bind casts the root and looks up each
 * view by ID with findViewById, wrapping the two loading states and the footer section in small
 * nested holders. The footer's own views are looked up inside the footer section only, not across
 * the whole screen. All public fields are @JvmField, so Java callers read them as plain fields,
 * not getters.
 */
package au.com.valrevan.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import au.com.valrevan.R
import au.com.valrevan.widget.MBErrorStatusView

/**
 * Typed references to the savings closure's ineligible step (fragment_ineligible_scenarios): the
 * account's details, the list of direct debits and payment agreements to deal with first (the
 * footer section), its buttons, the loading states and the error status view.
 */
class FragmentIneligibleScenariosBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val content: View,
    @JvmField val buttonLayout: View,
    @JvmField val imgBackArrow: ImageView,
    @JvmField val helperText: TextView,
    @JvmField val ineligibleSubtitleText: TextView,
    @JvmField val titleText: TextView,
    @JvmField val subtitleText: TextView,
    @JvmField val captionText: TextView,
    @JvmField val btnGoToAccounts: Button,
    @JvmField val btnClose: Button,
    @JvmField val errorState: MBErrorStatusView,
    @JvmField val headerBinding: ProgressBinding,
    @JvmField val detailBinding: ProgressBinding,
    @JvmField val footerBinding: FooterBinding,
) : ViewBinding {

    /** An included loading state. */
    class ProgressBinding(@JvmField val layoutProgress: View)

    /** The included list section: its summary line and the list. */
    class FooterBinding(private val rootView: View) : ViewBinding {
        /**
         * The RecyclerView found under footerList is stored as titleText. Code reading this field
         * gets the list, not a text view.
         */
        @JvmField val titleText: RecyclerView = rootView.findViewById(R.id.footerList)
        /**
         * In the same way, subtitleText holds the TextView found under footerSummary, the
         * section's summary line.
         */
        @JvmField val subtitleText: TextView = rootView.findViewById(R.id.footerSummary)
        override fun getRoot(): View = rootView
    }

    /**
     * Returns the FrameLayout that bind cast the inflated view to.
     */
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentIneligibleScenariosBinding {
            // No parent is passed, so the root gets no layout params from its XML layout_
            // attributes until a container adds it with its own.
            val root = inflater.inflate(R.layout.fragment_ineligible_scenarios, null, false)
            return bind(root)
        }

        /**
         * findViewById returns null for a missing ID instead of throwing. The cast of root throws
         * ClassCastException if the layout's root is not a FrameLayout. headerProgress and
         * detailProgress are separate views, each wrapped in its own ProgressBinding, so each
         * loading state can be shown or hidden on its own.
         */
        @JvmStatic
        fun bind(root: View) = FragmentIneligibleScenariosBinding(
            root as FrameLayout,
            root.findViewById(R.id.content),
            root.findViewById(R.id.buttonLayout),
            root.findViewById(R.id.imgBackArrow),
            root.findViewById(R.id.helperText),
            root.findViewById(R.id.ineligibleSubtitleText),
            root.findViewById(R.id.titleText),
            root.findViewById(R.id.subtitleText),
            root.findViewById(R.id.captionText),
            root.findViewById(R.id.btnGoToAccounts),
            root.findViewById(R.id.btnClose),
            root.findViewById(R.id.errorState),
            ProgressBinding(root.findViewById(R.id.headerProgress)),
            ProgressBinding(root.findViewById(R.id.detailProgress)),
            FooterBinding(root.findViewById(R.id.footerSection)),
        )
    }
}

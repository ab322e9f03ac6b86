/*
 * Gathers the fragment's views into one object whose properties are fixed at construction. inflate
 * creates the layout with no parent and passes the root to bind. bind casts the root to
 * FrameLayout and looks up each view by id on that root, in constructor order. The loading state
 * and the list section come back as small nested holders. ProgressBinding only wraps the view
 * found under headerProgress, while ListSectionBinding does its own lookups inside the view found
 * under footerSection.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import au.com.valrevan.R
import au.com.valrevan.widget.MBErrorStatusView

/**
 * Typed references to the transaction and offset accounts' ineligible step
 * (fragment_ineligible_scenarios_transaction_and_offset): the heading and the reason, the account's
 * details, the list section (accounts, direct debits and agreements to deal with first), the live
 * chat card, the action button, the loading state and the error status view.
 */
class FragmentIneligibleScenariosTransactionAndOffsetBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val content: View,
    @JvmField val buttonLayout: View,
    @JvmField val imgBackArrow: ImageView,
    @JvmField val detailText: TextView,
    @JvmField val ineligibleSubtitleText: TextView,
    @JvmField val divider1: View,
    @JvmField val pendingTransactionsText: TextView,
    @JvmField val valueText: TextView,
    @JvmField val titleText: TextView,
    @JvmField val subtitleText: TextView,
    @JvmField val footerText: TextView,
    @JvmField val liveChatCardComposeView: ComposeView,
    @JvmField val actionButton: Button,
    @JvmField val errorState: MBErrorStatusView,
    @JvmField val compatLayout: ProgressBinding,
    @JvmField val listSection: ListSectionBinding,
) : ViewBinding {

    /** The included loading state. */
    class ProgressBinding(@JvmField val layoutProgress: View)

    /** The included list section: its summary line and the list. */
    class ListSectionBinding(private val rootView: View) : ViewBinding {
        /**
         * These initializers run when bind constructs the section, and they search only within the
         * section's root. footerSummary and footerList therefore have to sit inside the
         * footerSection include.
         */
        @JvmField val summaryText: TextView = rootView.findViewById(R.id.footerSummary)
        @JvmField val recyclerView: RecyclerView = rootView.findViewById(R.id.footerList)
        override fun getRoot(): View = rootView
    }

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentIneligibleScenariosTransactionAndOffsetBinding {
            // With a null parent, the inflated root gets no LayoutParams from its layout_
            // attributes; whoever adds it to a container supplies them.
            val root = inflater.inflate(R.layout.fragment_ineligible_scenarios_transaction_and_offset, null, false)
            return bind(root)
        }

        /**
         * Arguments are positional and several share a type (TextView, View), so a lookup moved to
         * the wrong slot still compiles and binds the wrong view. Keep this list in the
         * constructor's order. A root that is not a FrameLayout fails with ClassCastException
         * before any lookup runs.
         */
        @JvmStatic
        fun bind(root: View) = FragmentIneligibleScenariosTransactionAndOffsetBinding(
            root as FrameLayout,
            root.findViewById(R.id.content),
            root.findViewById(R.id.buttonLayout),
            root.findViewById(R.id.imgBackArrow),
            root.findViewById(R.id.detailText),
            root.findViewById(R.id.ineligibleSubtitleText),
            root.findViewById(R.id.divider1),
            root.findViewById(R.id.pendingTransactionsText),
            root.findViewById(R.id.valueText),
            root.findViewById(R.id.titleText),
            root.findViewById(R.id.subtitleText),
            root.findViewById(R.id.footerText),
            root.findViewById(R.id.liveChatCardComposeView),
            root.findViewById(R.id.actionButton),
            root.findViewById(R.id.errorState),
            ProgressBinding(root.findViewById(R.id.headerProgress)),
            ListSectionBinding(root.findViewById(R.id.footerSection)),
        )
    }
}

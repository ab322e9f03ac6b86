/*
 * Holds a second set of layout ids, apart from LayoutIds in this package, as static fields for
 * Kotlin and Java callers, each read from R when the object is first used.
 */
package res

import au.com.valrevan.R

/** The layouts that these files inflate; each is the app's R.layout of the name in snake case. */
object Layouts {
    @JvmField val editForm: Int = R.layout.edit_form
    @JvmField val floatingCardLayout: Int = R.layout.floating_card_layout
    @JvmField val frameLayout: Int = R.layout.frame_layout
    @JvmField val genericErrorLayout: Int = R.layout.generic_error_layout
    @JvmField val itemOfferTnc: Int = R.layout.item_offer_tnc
    @JvmField val itemSupplier: Int = R.layout.item_supplier
    @JvmField val itemTitle: Int = R.layout.item_title
    @JvmField val itemTnc: Int = R.layout.item_tnc
    @JvmField val itemTotalSavings: Int = R.layout.item_total_savings
    @JvmField val payeeDetails: Int = R.layout.payee_details
    /**
     * progressLayout and progressLayoutWithBar are separate layouts, so moving from one to the
     * other means inflating the other layout, not toggling a view.
     */
    @JvmField val progressLayout: Int = R.layout.progress_layout
    @JvmField val progressLayoutWithBar: Int = R.layout.progress_layout_with_bar
    @JvmField val recyclerList: Int = R.layout.recycler_list
    @JvmField val scrollForm: Int = R.layout.scroll_form
    @JvmField val tabbedPager: Int = R.layout.tabbed_pager
}

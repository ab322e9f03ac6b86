/*
 * Holds the layout ids of the shared screen shells (main activity, cards, headers, lists,
 * overlays) as static Int fields named exactly as the resource files. error_status here is an
 * R.layout, while Ids.error_status is an R.id with the same name, and the two ints are not
 * interchangeable.
 */
package resources

import au.com.valrevan.R

/** The layouts that these files inflate; each is the app's R.layout of the name in snake case. */
object Layouts {
    @JvmField val activity_main: Int = R.layout.activity_main
    @JvmField val card_compose_layout: Int = R.layout.card_compose_layout
    @JvmField val card_layout: Int = R.layout.card_layout
    @JvmField val collapsing_header: Int = R.layout.collapsing_header
    @JvmField val dashboard_sticky: Int = R.layout.dashboard_sticky
    @JvmField val error_status: Int = R.layout.error_status
    @JvmField val frame_recycler: Int = R.layout.frame_recycler
    @JvmField val genericForeground: Int = R.layout.generic_foreground
    @JvmField val image_banner: Int = R.layout.image_banner
    @JvmField val image_overlay: Int = R.layout.image_overlay
    @JvmField val recycler_layout: Int = R.layout.recycler_layout
    @JvmField val scroll_layout: Int = R.layout.scroll_layout
    @JvmField val sticky_list: Int = R.layout.sticky_list
    @JvmField val tool_bar_recycler: Int = R.layout.tool_bar_recycler
}

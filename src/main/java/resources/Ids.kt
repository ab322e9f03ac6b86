/*
 * Holds the snake-case view ids of the card, list, header, tab and sticky-button layouts as static
 * Int fields that Java callers read without a getter. The values come straight from R.id when the
 * object loads and do not change afterwards.
 */
package resources

import au.com.valrevan.R

/** The view ids that these files look up; each is the app's R.id of the same name. */
object Ids {
    @JvmField val action_add_group: Int = R.id.action_add_group
    @JvmField val agreements_list: Int = R.id.agreements_list
    /**
     * app_bar is not IdRes.appBar, and recycler_view is not IdRes.recyclerView; each pair names
     * two distinct ids, so a lookup succeeds only against layouts that declare that exact
     * spelling.
     */
    @JvmField val app_bar: Int = R.id.app_bar
    @JvmField val background_image: Int = R.id.background_image
    @JvmField val bottom_container: Int = R.id.bottom_container
    @JvmField val bottom_sticky_button: Int = R.id.bottom_sticky_button
    @JvmField val button: Int = R.id.button
    @JvmField val caption_text: Int = R.id.caption_text
    @JvmField val card: Int = R.id.card
    @JvmField val collapsing_toolbar: Int = R.id.collapsing_toolbar
    @JvmField val content_container: Int = R.id.content_container
    @JvmField val content_layout: Int = R.id.content_layout
    @JvmField val coordinator: Int = R.id.coordinator
    @JvmField val dashboard_image: Int = R.id.dashboard_image
    @JvmField val divider: Int = R.id.divider
    /**
     * This is an R.id; Layouts.error_status has the same name but is an R.layout, and the two ints
     * are not interchangeable.
     */
    @JvmField val error_status: Int = R.id.error_status
    @JvmField val footer: Int = R.id.footer
    @JvmField val footer_sticky_button: Int = R.id.footer_sticky_button
    @JvmField val footer_title: Int = R.id.footer_title
    @JvmField val fragmentContainer: Int = R.id.fragmentContainer
    @JvmField val header_container: Int = R.id.header_container
    @JvmField val header_layout: Int = R.id.header_layout
    @JvmField val header_subtitle: Int = R.id.header_subtitle
    @JvmField val header_title: Int = R.id.header_title
    @JvmField val icon: Int = R.id.icon
    @JvmField val image_view: Int = R.id.image_view
    @JvmField val items_recycler_view: Int = R.id.items_recycler_view
    @JvmField val list_container: Int = R.id.list_container
    @JvmField val progress_bar: Int = R.id.progress_bar
    @JvmField val recycler_view: Int = R.id.recycler_view
    @JvmField val sticky_button: Int = R.id.sticky_button
    @JvmField val tabs: Int = R.id.tabs
    @JvmField val title_text: Int = R.id.title_text
    @JvmField val tool_bar: Int = R.id.tool_bar
    @JvmField val view_pager: Int = R.id.view_pager
    @JvmField val view_stub: Int = R.id.view_stub
}

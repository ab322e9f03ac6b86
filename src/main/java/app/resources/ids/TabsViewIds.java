package app.resources.ids;

/**
 * The views of the tabs layout that app.binding.tabs.TabsBinding looks up: the tab strip and the
 * pager that it drives.
 */
public final class TabsViewIds {
    public static int tabLayoutId = au.com.valrevan.R.id.tabs_tab_layout;

    public static int viewPagerId = au.com.valrevan.R.id.tabs_view_pager;
}

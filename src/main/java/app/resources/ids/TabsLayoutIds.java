package app.resources.ids;

/**
 * The layout of a tab strip over its pager, which app.binding.tabs.TabsBinding inflates.
 */
public final class TabsLayoutIds {
    public static int tabsLayout = au.com.valrevan.R.layout.tabs_layout;
}

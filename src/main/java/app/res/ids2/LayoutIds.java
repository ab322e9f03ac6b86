/*
 * Stores three literal layout identifiers and three read from R's layout table, each a
 * reassignable public static int.
 */
package app.res.ids2;

public final class LayoutIds {

    public static int layout1 = 2130903040;

    public static int layout2 = 2130903041;

    public static int layout3 = 2130903051;

    public static int selectionItem = au.com.valrevan.R.layout.selectionItem;

    public static int viewMbEditView = au.com.valrevan.R.layout.viewMbEditView;

    public static int dateEditor = au.com.valrevan.R.layout.dateEditor;
}

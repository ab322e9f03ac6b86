/*
 * Holds integer identifiers as public static fields that are not final, so any class can read them
 * and also reassign them while the app runs.
 */
package app.resources2;

/**
 * Containers for actual resource IDs.
 */
public final class ViewIds {
    public static int toolbarId = 2131362013;
    public static int dividerId = 2131363928;
    public static int containerId = 2131363230;
    public static int listId = 2131362019;
    public static int footerId = 2131363239;
    public static int headerId = 2131363851;
    public static int rootId = 2131363927;

    public static int titleId = 2131362165;
    public static int subtitleId = 2131362166;
    public static int iconId = 2131362871;
    public static int buttonId = 2131362817;
}

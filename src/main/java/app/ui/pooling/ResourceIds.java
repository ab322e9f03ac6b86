/*
 * Holds two int ids copied from R.id at class initialisation.
 */
package app.ui.pooling;

public final class ResourceIds {
    public static int firstResourceId = R.id.button_center_container;
    public static int secondResourceId = R.id.surface_view;
}

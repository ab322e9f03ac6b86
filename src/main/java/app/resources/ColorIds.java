package app.resources;

/**
 * Static but not final, so readers fetch the current value at run time instead of having it copied
 * in at compile time.
 */
public final class ColorIds {
    public static int a = 2131886086;
    // The dark map style (raw JSON) that MfaMapViewHolder applies in dark mode.
    public static int mapStyle = au.com.valrevan.R.raw.map_style_dark;
}

package app.resources;

/**
 * Static but not final, so readers fetch the current value at run time instead of having it copied
 * in at compile time.
 */
public final class StyleIds {
    public static int a = 2132018346;

    /** The MFA screens' key/value rows: the key/value row's own style. */
    public static int styleId = au.com.valrevan.R.style.MqBank_ImpactRowKeyValueStyle;
}

package app.resources2;

/**
 * Containers for actual resource IDs.
 */
public final class StringIds {
    /**
     * Not final, so the value is read at runtime rather than inlined.
     */
    public static int appNameId = 2132018002;
}

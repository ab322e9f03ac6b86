package app.resources2;

/**
 * Containers for actual resource IDs.
 */
public final class LayoutIds {
    /**
     * These fields are not final, so they are read at runtime rather than inlined as constants.
     */
    public static int screenLayoutId = 2131558591;
    public static int itemLayoutId= 2131558977;
    public static int dialogLayoutId= 2131558997;
}

package app.constants;

public final class StyleIds {
    /**
     * Not final, so reads see any runtime reassignment.
     */
    public static int styleId01 = -1862074368;
}

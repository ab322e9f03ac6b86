package app.ids2;

// Resource ids; each field is named after its entry index within the type.
public final class LayoutIds {
    /**
     * Equals 0x83010000, which is entry index 0 under the layout upper half.
     */
    public static int layout0000 = -2097086464;
}

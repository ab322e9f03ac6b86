package app.resourceids2;

/** View resource ID. */
public final class ItemIds {
    /**
     * Not final, so any code may reassign this shared ID.
     */
    public static int itemId = 0x7f0a03b4;
}

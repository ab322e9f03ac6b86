package app.resourceids2;

/** Attribute resource ID. */
public final class AttrIds {
    /**
     * Non-final, so not a constant expression and unusable as a case label.
     */
    public static int attrId = 0x7f0404f6;
}

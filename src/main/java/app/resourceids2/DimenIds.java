/*
 * Holds six dimension resource IDs as public static int fields: three spacing sizes, two margins
 * and a corner radius.
 */
package app.resourceids2;

/** Dimension resource IDs. */
public final class DimenIds {
    public static int spacingSmall  = 0x7f07014c;
    public static int spacingMedium = 0x7f07014d;
    public static int spacingLarge  = 0x7f07014e;

    public static int marginTop     = 0x7f07017d;
    public static int marginBottom  = 0x7f07017e;
    public static int cornerRadius  = 0x7f07017f;
}

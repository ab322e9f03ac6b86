/*
 * Exposes six public static int arrays and one int field, all non-final, so every caller shares,
 * and can change, the same arrays.
 */
package app.ui.styleable;

/**
 * Attribute id arrays of styleable declarations.
 */
public final class StyleableIds {

    public static int[] primaryAttrIds = new int[] {
            16843173, 16843551, 16844359, 2130968633, 2130969424
    };

    public static int[] secondaryAttrIds = new int[] {
            2130969270, 2130969271, 2130969272, 2130969273, 2130969274,
            2130969275, 2130969276, 2130969277
    };

    public static int[] tertiaryAttrIds = new int[] {
            16844082, 16844083, 16844095, 16844143, 16844144,
            2130969268, 2130969278, 2130969279,
            2130969280, 2130970258
    };

    public static int[] quaternaryAttrIds = new int[] {
            16843165, 16843166, 16843169, 16843170, 16843171,
            16843172, 16843265, 16843275, 16844048, 16844049,
            16844050, 16844051
    };

    /**
     * Its first entry, 16843173, is also the first entry of primaryAttrIds.
     */
    public static int[] quinaryAttrIds = new int[] {
            16843173, 16844052
    };

    public static int[] senaryAttrIds = new int[] {
            2130970040
    };

    /**
     * Has no initializer, so it starts at zero until some code assigns it.
     */
    public static int defaultFlags;
}

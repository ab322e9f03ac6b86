package app.constants4;

/**
 * Same rule as the other id classes. 0x89020000 - 2^32 = -1996357632, and each step in the name
 * adds one to the value.
 */
public final class FlagsB {
    public static int id89020000 = -1996357632;
    public static int id89020001 = -1996357631;
    public static int id89020003 = -1996357629;
    public static int id89020004 = -1996357628;
    public static int id89020005 = -1996357627;
    public static int id89020006 = -1996357626;
    public static int id89020007 = -1996357625;

    /** Corner radius of the border SectionDividerDecoration draws around a section. */
    public static int sectionCornerRadius = au.com.valrevan.R.dimen.section_corner_radius;
    /** Stroke width of that border. */
    public static int sectionStrokeWidth = au.com.valrevan.R.dimen.section_stroke_width;
}

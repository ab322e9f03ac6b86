package app.res.ids2;

/**
 * Twelve consecutive values, 2131820558 through 2131820569, one per suffix in order.
 */
public final class ArrayIds {

    public static int array1 = 2131820558;

    public static int array2 = 2131820559;

    public static int array3 = 2131820560;

    public static int array4 = 2131820561;

    public static int array5 = 2131820562;

    public static int array6 = 2131820563;

    public static int array7 = 2131820564;

    public static int array8 = 2131820565;

    public static int array9 = 2131820566;

    public static int array10 = 2131820567;

    public static int array11 = 2131820568;

    public static int array12 = 2131820569;
}

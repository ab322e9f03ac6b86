/*
 * Holds colour int handles: ten fixed literals, then four fields copied from
 * au.com.valrevan.R.color, all reassignable statics.
 */
package app.resources5;

public final class TypeSixIds {
    /**
     * typeSixId1 to typeSixId10 rise from 2131099675 to 2131100850 and keep these values if R is
     * regenerated.
     */
    public static int typeSixId1 = 2131099675;
    public static int typeSixId2 = 2131099725;
    public static int typeSixId3 = 2131099726;
    public static int typeSixId4 = 2131099727;
    public static int typeSixId5 = 2131100725;
    public static int typeSixId6 = 2131100732;
    public static int typeSixId7 = 2131100733;
    public static int typeSixId8 = 2131100831;
    public static int typeSixId9 = 2131100837;
    public static int typeSixId10 = 2131100850;

    public static int selectedDateColor = au.com.valrevan.R.color.selected_date_color;

    public static int debit_gradient_end = au.com.valrevan.R.color.debit_gradient_end;

    public static int credit_gradient_start = au.com.valrevan.R.color.credit_gradient_start;

    public static int credit_gradient_end = au.com.valrevan.R.color.credit_gradient_end;
}

/*
 * Collects array and plurals resource identifiers as reassignable public static ints. The first
 * twelve fields are literal numbers fixed in this source, so they do not change when R is
 * regenerated. The rest copy values from R's plurals and array tables when this class is
 * initialised. Nothing here reads a resource itself: callers pass these ints to the Android
 * resource APIs.
 */
package app.res.ids2;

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

    /** The PayTo agreement detail plurals of app.util3.PaymentMandateTextKt. */
    public static int durationYears = au.com.valrevan.R.plurals.durationYears;
    /**
     * Like durationYears above, each field down to paymentsAdhoc refers to a plurals resource, not
     * an array. It must be resolved through the quantity-aware plurals lookup, with a count,
     * rather than as a string array.
     */
    public static int durationMonths = au.com.valrevan.R.plurals.durationMonths;
    public static int intradayPointInTime = au.com.valrevan.R.plurals.intradayPointInTime;
    public static int paymentsPerYear = au.com.valrevan.R.plurals.paymentsPerYear;
    public static int paymentsPerHalfYear = au.com.valrevan.R.plurals.paymentsPerHalfYear;
    public static int paymentsPerQuarter = au.com.valrevan.R.plurals.paymentsPerQuarter;
    public static int paymentsPerMonth = au.com.valrevan.R.plurals.paymentsPerMonth;
    public static int paymentsPerFortnight = au.com.valrevan.R.plurals.paymentsPerFortnight;
    public static int paymentsPerWeek = au.com.valrevan.R.plurals.paymentsPerWeek;
    public static int paymentsPerDay = au.com.valrevan.R.plurals.paymentsPerDay;
    public static int paymentsPerIntraday = au.com.valrevan.R.plurals.paymentsPerIntraday;
    public static int paymentsAdhoc = au.com.valrevan.R.plurals.paymentsAdhoc;
    /** The investment terms offered by the term dropdown. */
    public static int dropdownOptions = au.com.valrevan.R.array.dropdown_options;
}

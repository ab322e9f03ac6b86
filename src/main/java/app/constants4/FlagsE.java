/*
 * Holds four id fields set to negative int literals, then four raw resource ids copied from
 * au.com.valrevan.R when the class initializes.
 */
package app.constants4;

public final class FlagsE {
    /**
     * id89070002 is 0x89070002 as a signed int, -1996029950; no field here holds 0x89070000 or
     * 0x89070001.
     */
    public static int id89070002 = -1996029950;
    public static int id89070003 = -1996029949;
    public static int id89070004 = -1996029948;
    public static int id89070005 = -1996029947;

    // The payees and billers tooltip's animations and their colour files (raw resources).
    public static int examplePaymentDetailsAnimation = au.com.valrevan.R.raw.example_payment_details;
    public static int examplePaymentDetailsColors = au.com.valrevan.R.raw.example_payment_details_colors;
    public static int examplePayeeAndExactAmountAnimation = au.com.valrevan.R.raw.example_payee_and_exact_amount;
    public static int examplePayeeAndExactAmountColors = au.com.valrevan.R.raw.example_payee_and_exact_amount_colors;
}

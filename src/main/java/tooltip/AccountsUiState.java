/*
 * Gives each transaction category its icon as a drawable id, held in a plain static int field and
 * read by name, with no lookup logic. The ids come from the app's R class when the class
 * initialises, and the class keeps no other state.
 */
package tooltip;

/**
 * Drawable resources for the icons of transaction categories and subcategories.
 */
public final class AccountsUiState {
    /**
     * These fields are static but not final, so an assignment anywhere replaces the icon for every
     * later reader in the process. The values are resource ids, not drawables, and must be
     * resolved through a Context or Resources before display.
     */
    public static int abaFile = R.drawable.ic_category_aba_file;
    public static int businessTax = R.drawable.ic_category_business_tax;
    public static int cash = R.drawable.ic_category_cash;
    public static int charities = R.drawable.ic_category_charities;
    public static int commissions = R.drawable.ic_category_commissions;
    public static int dividends = R.drawable.ic_category_dividends;
    public static int domesticTransfer = R.drawable.ic_category_domestic_transfer;
    public static int employeeExpenses = R.drawable.ic_category_employee_expenses;
    public static int expenses = R.drawable.ic_category_expenses;
    public static int fees = R.drawable.ic_category_fees;
    public static int financial = R.drawable.ic_category_financial;
    public static int gifts = R.drawable.ic_category_gifts;
    public static int income = R.drawable.ic_category_income;
    public static int insurance = R.drawable.ic_category_insurance;
    public static int interest = R.drawable.ic_category_interest;
    public static int internationalTransfer = R.drawable.ic_category_international_transfer;
    public static int inventory = R.drawable.ic_category_inventory;
    public static int miscellaneous = R.drawable.ic_category_miscellaneous;
    public static int officeSupplies = R.drawable.ic_category_office_supplies;
    public static int payments = R.drawable.ic_category_payments;
    public static int payroll = R.drawable.ic_category_payroll;
    public static int propertyTax = R.drawable.ic_category_property_tax;
    public static int rentalIncome = R.drawable.ic_category_rental_income;
    public static int salesRevenue = R.drawable.ic_category_sales_revenue;
    public static int shopping = R.drawable.ic_category_shopping;
    public static int superannuation = R.drawable.ic_category_superannuation;
    public static int tax = R.drawable.ic_category_tax;
    public static int technology = R.drawable.ic_category_technology;
    public static int travel = R.drawable.ic_category_travel;
    /**
     * uncategorised points to its own resource rather than to miscellaneous, so these two
     * categories can show different icons.
     */
    public static int uncategorised = R.drawable.ic_category_uncategorised;
    public static int utilities = R.drawable.ic_category_utilities;
}

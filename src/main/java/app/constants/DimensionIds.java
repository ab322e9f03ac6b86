package app.constants;

/**
 * Public non-final statics, so these values can be reassigned at runtime.
 */
public final class DimensionIds {
    public static int dimensionId01 = -1862139904;
    public static int dimensionId02 = -1862139903;
    public static int dimensionId03 = -1862139902;
    public static int dimensionId04 = -1862139901;
    /** The budget list's row layout. */
    public static int budgetRow = au.com.valrevan.R.layout.budget_row;
    /** The budget amount screen's layout. */
    public static int fragmentBudgetAmount = au.com.valrevan.R.layout.fragment_budget_amount;
}

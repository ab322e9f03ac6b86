package app.constants;

public final class StyleIds {
    /**
     * Not final, so reads see any runtime reassignment.
     */
    public static int styleId01 = -1862074368;
    /** The budget amount screen's menu. */
    public static int budgetAmountMenu = au.com.valrevan.R.menu.budget_amount_menu;
}

/*
 * Holds integer IDs as public static fields: a numbered run set from literals, then named fields
 * copied from the app's R.id entries for the budget row and the budget amount screen. None of the
 * fields is final, so any code can reassign one and every later reader sees the new value. The
 * R-backed fields get their values when this class is first initialised, and callers read them by
 * these names rather than through R.
 */
package app.constants;

public final class AttributeIds {
    /**
     * These literals are fixed in source and are not tied to any R entry, so unlike the named
     * fields below they will not follow a rebuilt R class.
     */
    public static int attrId01 = -1862205440;
    public static int attrId02 = -1862205439;
    public static int attrId03 = -1862205438;
    public static int attrId04 = -1862205437;
    public static int attrId05 = -1862205435;
    public static int attrId06 = -1862205432;
    public static int attrId07 = -1862205430;
    public static int attrId08 = -1862205429;
    public static int attrId09 = -1862205428;
    public static int attrId10 = -1862205427;
    public static int attrId11 = -1862205426;
    public static int attrId12 = -1862205424;
    public static int attrId13 = -1862205422;
    public static int attrId14 = -1862205421;
    public static int attrId15 = -1862205420;
    public static int attrId16 = -1862205419;
    public static int attrId17 = -1862205418;
    public static int attrId18 = -1862205417;
    public static int attrId19 = -1862205416;
    public static int attrId20 = -1862205415;
    public static int attrId21 = -1862205414;
    public static int attrId22 = -1862205413;
    public static int attrId23 = -1862205412;
    public static int attrId24 = -1862205411;
    public static int attrId25 = -1862205406;
    /** The budget row's views. */
    public static int imgCategory = au.com.valrevan.R.id.imgCategory;
    /**
     * Like imgCategory above, each of these copies its R.id value once at class initialisation and
     * then holds it until something reassigns it.
     */
    public static int txtCategory = au.com.valrevan.R.id.txtCategory;
    public static int txtSubCategory = au.com.valrevan.R.id.txtSubCategory;
    public static int txtBudgetAmount = au.com.valrevan.R.id.txtBudgetAmount;
    public static int swipeLayout = au.com.valrevan.R.id.swipeLayout;
    public static int layoutEdit = au.com.valrevan.R.id.layoutEdit;
    public static int layoutDelete = au.com.valrevan.R.id.layoutDelete;
    public static int layoutBudget = au.com.valrevan.R.id.layoutBudget;
    /** The budget amount screen's views and its menu action. */
    public static int toolbar = au.com.valrevan.R.id.toolbar;
    public static int categoryImage = au.com.valrevan.R.id.categoryImage;
    public static int title = au.com.valrevan.R.id.title;
    public static int errorText = au.com.valrevan.R.id.errorText;
    public static int amount = au.com.valrevan.R.id.amount;
    public static int endDate = au.com.valrevan.R.id.endDate;
    public static int nextButton = au.com.valrevan.R.id.nextButton;
    public static int menuAction = au.com.valrevan.R.id.menuAction;
}

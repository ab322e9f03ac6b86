/*
 * Holds eight literal menu identifiers. Despite the class name, every later field reads R's style
 * table for dialog, bottom sheet and text styles.
 */
package app.res.ids2;

public final class MenuIds {

    public static int menu1 = 2132017184;

    public static int menu2 = 2132017466;

    public static int menu3 = 2132017481;

    public static int menu4 = 2132017483;

    public static int menu5 = 2132017534;

    public static int menu6 = 2132017566;

    public static int menu7 = 2132017581;

    public static int menu8 = 2132017692;
    /**
     * From here on the values are styles and themes, so they belong where a style or theme is
     * expected, not where a menu is inflated.
     */
    public static int dialogStyle = au.com.valrevan.R.style.dialogStyle;
    public static int bottom_sheet_dialog_theme = au.com.valrevan.R.style.CustomBottomSheetDialogTheme;
    public static int fullScreenDialog = au.com.valrevan.R.style.fullScreenDialog;
    public static int dialog_theme = au.com.valrevan.R.style.Theme_MABPlus_Dialog;

    /** The text appearance of the PIN screen's reset-app link. */
    public static int resetAppTextStyle = au.com.valrevan.R.style.resetAppTextStyle;

    /** The confirmation bottom sheet's theme. */
    public static int confirmationSheetTheme = au.com.valrevan.R.style.ConfirmationSheetTheme;

    /** The text edit bottom sheet's theme. */
    public static int textEditSheetTheme = au.com.valrevan.R.style.TextEditSheetTheme;
}

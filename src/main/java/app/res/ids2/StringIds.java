/*
 * Collects sixty-one literal string identifiers, then references into R's layout and string
 * tables, each a reassignable public static int. The literals are numbers fixed in this source, so
 * they do not track a regeneration of R. Despite the class name, many later fields are layouts:
 * the list cells, divider, toast, group rows, error status view, bottom sheets, key-value item,
 * profile card and list screen all come from R.layout. Those belong where a layout is inflated,
 * not where text is read. B and b are separate Java fields that hold two different layouts.
 */
package app.res.ids2;

public final class StringIds {

    /**
     * Names follow position in this list, not identifier value, so neighbouring names need not
     * hold neighbouring identifiers; string27, for one, is smaller than string26.
     */
    public static int string1 = 2131558790;

    public static int string2 = 2131558812;

    public static int string3 = 2131558813;

    public static int string4 = 2131558831;

    public static int string5 = 2131558839;

    public static int string6 = 2131558845;

    public static int string7 = 2131558860;

    public static int string8 = 2131558861;

    public static int string9 = 2131558888;

    public static int string10 = 2131558901;

    public static int string11 = 2131558904;

    public static int string12 = 2131558961;

    public static int string13 = 2131558962;

    public static int string14 = 2131558976;

    public static int string15 = 2131558980;

    public static int string16 = 2131559002;

    public static int string17 = 2131559009;

    public static int string18 = 2131559010;

    public static int string19 = 2131559021;

    public static int string20 = 2131559024;

    public static int string21 = 2131559050;

    public static int string22 = 2131559053;

    public static int string23 = 2131559055;

    public static int string24 = 2131559056;

    public static int string25 = 2131559057;

    public static int string26 = 2131559060;

    public static int string27 = 2131558446;

    public static int string28 = 2131559064;

    public static int string29 = 2131558489;

    public static int string30 = 2131559065;

    public static int string31 = 2131558498;

    public static int string32 = 2131559066;

    public static int string33 = 2131558534;

    public static int string34 = 2131559067;

    public static int string35 = 2131558583;

    public static int string36 = 2131559069;

    public static int string37 = 2131558597;

    public static int string38 = 2131559070;

    public static int string39 = 2131558600;

    public static int string40 = 2131559071;

    public static int string41 = 2131558624;

    public static int string42 = 2131559072;

    public static int string43 = 2131558677;

    public static int string44 = 2131559073;

    public static int string45 = 2131558697;

    public static int string46 = 2131558698;

    public static int string47 = 2131558710;

    public static int string48 = 2131558713;

    public static int string49 = 2131558725;

    public static int string50 = 2131558728;

    public static int string51 = 2131558729;

    public static int string52 = 2131558730;

    public static int string53 = 2131558731;

    public static int string54 = 2131558732;

    public static int string55 = 2131558743;

    public static int string56 = 2131558744;

    public static int string57 = 2131558749;

    public static int string58 = 2131558766;

    public static int string59 = 2131558767;

    public static int string60 = 2131558775;

    public static int string61 = 2131558782;

    /**
     * These five fields read R's layout table, not its strings, so they belong where a layout is
     * expected.
     */
    public static int list_cell_empty_item = au.com.valrevan.R.layout.list_cell_empty_item;

    public static int list_cell_empty_on_wallpaper_item = au.com.valrevan.R.layout.list_cell_empty_on_wallpaper_item;

    public static int list_cell_select_item = au.com.valrevan.R.layout.list_cell_select_item;

    public static int divider = au.com.valrevan.R.layout.divider;

    public static int layout_toast = au.com.valrevan.R.layout.layout_toast;
    /**
     * From session_error_title to go_to_dashboard the fields refer to R's string table again.
     */
    public static int session_error_title = au.com.valrevan.R.string.session_error_title;

    /**
     * ok points at a shared string, so a change to that resource's text reaches every screen that
     * shows it.
     */
    public static int ok = au.com.valrevan.R.string.ok;

    public static int dashboard_redirect_title = au.com.valrevan.R.string.dashboard_redirect_title;

    public static int dashboard_redirect_message = au.com.valrevan.R.string.dashboard_redirect_message;

    public static int go_to_dashboard = au.com.valrevan.R.string.go_to_dashboard;

    /** The layouts of the horizontal and grid group rows (B), the swipable one (C) and a group's header (D). */
    public static int B = au.com.valrevan.R.layout.b;

    public static int C = au.com.valrevan.R.layout.c;

    public static int D = au.com.valrevan.R.layout.d;

    /** The layout of the linear error status view. */
    public static int linearErrorStatusLayout = au.com.valrevan.R.layout.linear_error_status;
    /**
     * activityBottomSheet is a layout resource, like most of the fields around it.
     */
    public static int activityBottomSheet = au.com.valrevan.R.layout.activity_bottom_sheet;


    /** The spoken descriptions of the keypad's extra and delete keys. */
    public static int keypadExtraDescription = au.com.valrevan.R.string.keypadExtraDescription;
    public static int keypadDeleteDescription = au.com.valrevan.R.string.keypadDeleteDescription;

    /** The layout of the quick actions row. */
    public static int action_fab = au.com.valrevan.R.layout.action_fab;

    /** The confirmation bottom sheet's layout. */
    public static int confirmationBottomSheet = au.com.valrevan.R.layout.confirmation_bottom_sheet;
    /**
     * itemKeyValue, n and E are layout references, not strings.
     */
    public static int itemKeyValue = au.com.valrevan.R.layout.item_key_value;

    public static int n = au.com.valrevan.R.layout.view_authenticator_get;

    public static int E = au.com.valrevan.R.layout.item_purchasing_with_account;

    /** The profile card layout that app.binding2.ProfileCardBinding inflates. */
    public static int profile_card = au.com.valrevan.R.layout.profile_card;

    /** The layout of a button model item: one MqButton. */
    public static int newsBoxDetails = au.com.valrevan.R.layout.model_item_button;

    /** The layout of a payee's round button: the icon or initials over a coloured circle. */
    public static int layout_payee_fab = au.com.valrevan.R.layout.layout_payee_fab;
    /** The layout of a bottom sheet's button row (BottomSheetButtonViewHolder). */
    public static int bottomSheetButton = au.com.valrevan.R.layout.bottom_sheet_button;
    /** The layout of the text edit bottom sheet (TextEditBottomSheet). */
    public static int textEditBottomSheet = au.com.valrevan.R.layout.text_edit_bottom_sheet;
    /** The layout of the list screens (ListBaseActivity). */
    public static int b = au.com.valrevan.R.layout.activity_list_base;
}

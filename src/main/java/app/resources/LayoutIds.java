/*
 * Maps field names to int ids. The single-letter fields hold literal values, and the named fields
 * copy R.layout values when the class initializes. All fields are static but not final, so they
 * are not constant expressions: they cannot serve as switch case labels, and code reading them
 * sees whatever value is current.
 */
package app.resources;

public final class LayoutIds {
    /**
     * These literal values are not read from any R class, so they stay as written even if R.layout
     * values change.
     */
    public static int a = 2131558449;
    public static int b = 2131558622;
    public static int c = 2131558626;
    public static int d = 2131558635;
    public static int e = 2131558636;
    public static int f = 2131558637;
    public static int g = 2131558639;
    public static int h = 2131558640;
    public static int i = 2131558641;
    public static int j = 2131558642;
    public static int k = 2131558643;
    public static int l = 2131558644;
    public static int m = 2131558686;
    public static int n = 2131558712;
    public static int o = 2131558714;
    public static int p = 2131558734;
    public static int q = 2131558735;
    public static int r = 2131558736;
    public static int s = 2131558737;
    public static int t = 2131558738;
    public static int u = 2131558739;
    public static int v = 2131558740;
    public static int w = 2131558741;
    public static int x = 2131558742;
    public static int y = 2131558835;
    public static int z = 2131558836;
    public static int A = 2131558847;
    public static int B = 2131558851;
    public static int C = 2131558852;
    public static int D = 2131558859;
    public static int E = 2131558892;
    public static int F = 2131558900;
    /**
     * From here on the fields read au.com.valrevan.R.layout, except the next three. Those use an
     * unqualified R, which, with no import, resolves to R in this package, app.resources.
     */
    public static int view_mfa_question = au.com.valrevan.R.layout.view_mfa_question;
    public static int singleText = R.layout.single_text;
    public static int iconText = R.layout.icon_text;
    public static int robotoText = R.layout.roboto_text;

    public static int checkboxCard = au.com.valrevan.R.layout.checkboxCard;

    public static int input = au.com.valrevan.R.layout.input;

    public static int bulletTextRow = au.com.valrevan.R.layout.bullet_text_row;
    public static int fragment_switch_method = au.com.valrevan.R.layout.fragment_switch_method;
    public static int dialog_prompt_bottom_sheet = au.com.valrevan.R.layout.dialog_prompt_bottom_sheet;
    public static int fragmentSoftLock = au.com.valrevan.R.layout.fragment_soft_lock;
    public static int fragment_go_to_authenticator = au.com.valrevan.R.layout.fragment_go_to_authenticator;
    public static int item_select_mfa_method = au.com.valrevan.R.layout.item_select_mfa_method;
    public static int item_subtitle_line = au.com.valrevan.R.layout.item_subtitle_line;
    public static int item_supplier_image = au.com.valrevan.R.layout.item_supplier_image;

    public static int item_visual_status_double_line = au.com.valrevan.R.layout.item_visual_status_double_line;
    public static int checkboxForm = au.com.valrevan.R.layout.country_tax_details_form;
    public static int detailCard = au.com.valrevan.R.layout.detail_card;
    public static int cmaJointSuccess = au.com.valrevan.R.layout.cma_joint_success;
    public static int mfaMapItem = au.com.valrevan.R.layout.mfa_map_item;
    public static int mfaClientIdentityVerification = au.com.valrevan.R.layout.mfa_client_identity_verification;
    /** One entry of a dropdown list. */
    public static int dropdownItem = au.com.valrevan.R.layout.dropdown_item;
}

/*
 * Holds forty-nine int literals, keyA to keyZ and keyAA to keyAW, plus layout ids read from
 * Android's R.layout class when this class initializes. Values rise in name order, with keyA
 * lowest and keyAW highest, although the two-letter keys are declared first. All fields are
 * mutable statics, so none is a compile-time constant.
 */
package app.resourceids3;

/** Int keys. */
public final class IntKeysE {
    /**
     * keyAA sits two above keyZ. Within the two-letter run the larger steps are keyAE to keyAF,
     * eight apart, and the steps into keyAQ and keyAU, two apart each; all other steps are one.
     */
    public static int keyAA = -1912209381;
    public static int keyAB = -1912209380;
    public static int keyAC = -1912209379;
    public static int keyAD = -1912209378;
    public static int keyAE = -1912209377;
    public static int keyAF = -1912209369;
    public static int keyAG = -1912209368;
    public static int keyAH = -1912209367;
    public static int keyAI = -1912209366;
    public static int keyAJ = -1912209365;
    public static int keyAK = -1912209364;
    public static int keyAL = -1912209363;
    public static int keyAM = -1912209362;
    public static int keyAN = -1912209361;
    public static int keyAO = -1912209360;
    public static int keyAP = -1912209359;
    public static int keyAQ = -1912209357;
    public static int keyAR = -1912209356;
    public static int keyAS = -1912209355;
    public static int keyAT = -1912209354;
    public static int keyAU = -1912209352;
    public static int keyAV = -1912209351;
    public static int keyAW = -1912209350;
    /**
     * keyA to keyZ are consecutive, one apart, and hold the lowest values in this class.
     */
    public static int keyA = -1912209408;
    public static int keyB = -1912209407;
    public static int keyC = -1912209406;
    public static int keyD = -1912209405;
    public static int keyE = -1912209404;
    public static int keyF = -1912209403;
    public static int keyG = -1912209402;
    public static int keyH = -1912209401;
    public static int keyI = -1912209400;
    public static int keyJ = -1912209399;
    public static int keyK = -1912209398;
    public static int keyL = -1912209397;
    public static int keyM = -1912209396;
    public static int keyN = -1912209395;
    public static int keyO = -1912209394;
    public static int keyP = -1912209393;
    public static int keyQ = -1912209392;
    public static int keyR = -1912209391;
    public static int keyS = -1912209390;
    public static int keyT = -1912209389;
    public static int keyU = -1912209388;
    public static int keyV = -1912209387;
    public static int keyW = -1912209386;
    public static int keyX = -1912209385;
    public static int keyY = -1912209384;
    public static int keyZ = -1912209383;

    /**
     * Only layout ids follow. paymentCard reads a camel-case resource name, unlike the snake-case
     * resource names below, so match names exactly when searching.
     */
    public static int paymentCard = au.com.valrevan.R.layout.paymentCard;

    public static int lottie_status = au.com.valrevan.R.layout.lottie_status;
    /**
     * From here most field names are camel case while the resource names they read are snake case,
     * for example animatedPanelLayout reads animated_panel_layout. Some fields, such as
     * form_layout, keep the resource's own name.
     */
    public static int animatedPanelLayout = au.com.valrevan.R.layout.animated_panel_layout;
    public static int composeProgress = au.com.valrevan.R.layout.compose_progress;
    public static int detailsViewLayout = au.com.valrevan.R.layout.details_view_layout;
    public static int filterPanel = au.com.valrevan.R.layout.filter_panel;
    public static int form_layout = au.com.valrevan.R.layout.form_layout;
    public static int image_header = au.com.valrevan.R.layout.image_header;
    public static int listScreen = au.com.valrevan.R.layout.list_screen;
    public static int listViewLayout = au.com.valrevan.R.layout.list_view_layout;
    public static int loadingState = au.com.valrevan.R.layout.loading_state;
    public static int pendingStatusLayout = au.com.valrevan.R.layout.pending_status_layout;
    public static int progressList = au.com.valrevan.R.layout.progress_list;
    public static int recycler_list = au.com.valrevan.R.layout.recycler_list;
    public static int recyclerScreen = au.com.valrevan.R.layout.recycler_screen;
    public static int secondary_form = au.com.valrevan.R.layout.secondary_form;
    public static int settingsForm = au.com.valrevan.R.layout.settings_form;
    public static int listPopupItem = au.com.valrevan.R.layout.list_popup_item;
    public static int addressViewLayout = au.com.valrevan.R.layout.address_view_layout;
    public static int addressForm = au.com.valrevan.R.layout.address_form;
    /**
     * The two password toggle fields read separate resources, named for the checked and unchecked
     * states.
     */
    public static int passwordToggleChecked = au.com.valrevan.R.layout.password_toggle_checked;
    public static int passwordToggleUnchecked = au.com.valrevan.R.layout.password_toggle_unchecked;
}

/*
 * Maps view ids to static int fields. First comes a run of hex-suffixed fields holding literal
 * values in mixed order, then named fields copied from the app's R.id when the class initialises,
 * grouped by the screen layouts they serve. All fields are public static and not final, so none is
 * a compile-time constant. They cannot be switch case labels, and a write from any code changes
 * the id that every later lookup uses.
 */
package app.ids2;

// Resource ids; each field is named after its entry index within the type.
public final class ViewIds {
    /**
     * Each literal value rises by one per step of its hex suffix: view005C is 63 above view001D,
     * matching 0x5C minus 0x1D. The run starts at 001D and at first pairs each low suffix with one
     * 0x3F higher, so source order does not follow id order.
     */
    public static int view001D = -2096955363;

    public static int view005C = -2096955300;

    public static int view001E = -2096955362;

    public static int view005D = -2096955299;

    /** The card management screen's fragment container (R.layout.activity_manage_card). */
    public static int fragmentContainer = au.com.valrevan.R.id.fragmentContainer;

    /**
     * view001F through view0023 keep the same pairing with 005E through 0062, each pair 63 apart
     * in value.
     */
    public static int view001F = -2096955361;

    public static int view005E = -2096955298;

    public static int view0020 = -2096955360;

    public static int view005F = -2096955297;

    public static int view0021 = -2096955359;

    public static int view0060 = -2096955296;

    public static int view0022 = -2096955358;

    public static int view0061 = -2096955295;

    public static int view0023 = -2096955357;

    public static int view0062 = -2096955294;

    public static int view0024 = -2096955356;

    public static int view0063 = -2096955293;

    public static int view0025 = -2096955355;

    /**
     * Here the partner suffix jumps from 0063 to 0066, so ids should not be derived from a
     * neighbouring field by arithmetic.
     */
    public static int view0066 = -2096955290;

    public static int view0026 = -2096955354;

    public static int view0067 = -2096955289;

    public static int view0027 = -2096955353;

    public static int view0068 = -2096955288;

    public static int view0028 = -2096955352;

    public static int view0069 = -2096955287;

    public static int view0029 = -2096955351;

    public static int view006A = -2096955286;

    public static int view002A = -2096955350;

    public static int view006B = -2096955285;

    public static int view002B = -2096955349;

    public static int view006C = -2096955284;

    public static int view002C = -2096955348;

    public static int view006D = -2096955283;

    /**
     * The low suffixes step from 002C straight to 002E here.
     */
    public static int view002E = -2096955346;

    public static int view006E = -2096955282;

    public static int view002F = -2096955345;

    public static int view006F = -2096955281;

    public static int view0030 = -2096955344;

    public static int view0070 = -2096955280;

    public static int view0031 = -2096955343;

    public static int view0071 = -2096955279;

    /**
     * Low suffixes go 0031, 0033, 0035 at this point, stepping over 0032 and 0034.
     */
    public static int view0033 = -2096955341;

    public static int view0072 = -2096955278;

    public static int view0035 = -2096955339;

    public static int view0073 = -2096955277;

    public static int view0036 = -2096955338;

    public static int view0074 = -2096955276;

    public static int view0037 = -2096955337;

    public static int view0075 = -2096955275;

    public static int view0038 = -2096955336;

    public static int view0076 = -2096955274;

    public static int view0039 = -2096955335;

    public static int view0077 = -2096955273;

    /**
     * view0000 holds the lowest literal value in the class. From this point the list cycles
     * through three suffix ranges, for example 0000, 003A and 0078.
     */
    public static int view0000 = -2096955392;

    public static int view003A = -2096955334;

    public static int view0078 = -2096955272;

    public static int view0001 = -2096955391;

    /**
     * The middle range moves from 003A to 003C and then to 0040, so its steps are uneven.
     */
    public static int view003C = -2096955332;

    public static int view0079 = -2096955271;

    public static int view0002 = -2096955390;

    public static int view0040 = -2096955328;

    public static int view007A = -2096955270;

    public static int view0003 = -2096955389;

    public static int view0042 = -2096955326;

    public static int view007B = -2096955269;

    public static int view0005 = -2096955387;

    public static int view0044 = -2096955324;

    public static int view007C = -2096955268;

    public static int view0006 = -2096955386;

    public static int view0046 = -2096955322;

    public static int view007D = -2096955267;

    public static int view0007 = -2096955385;

    public static int view0047 = -2096955321;

    public static int view007E = -2096955266;

    public static int view0008 = -2096955384;

    public static int view0048 = -2096955320;

    public static int view007F = -2096955265;

    public static int view0009 = -2096955383;

    public static int view0049 = -2096955319;

    public static int view0080 = -2096955264;

    public static int view000A = -2096955382;

    public static int view004A = -2096955318;

    public static int view0081 = -2096955263;

    public static int view000B = -2096955381;

    public static int view004B = -2096955317;

    public static int view0082 = -2096955262;

    public static int view000C = -2096955380;

    public static int view004C = -2096955316;

    public static int view0083 = -2096955261;

    public static int view000D = -2096955379;

    public static int view004D = -2096955315;

    public static int view0084 = -2096955260;

    public static int view000E = -2096955378;

    public static int view004E = -2096955314;

    public static int view0085 = -2096955259;

    public static int view000F = -2096955377;

    public static int view004F = -2096955313;

    public static int view0086 = -2096955258;

    public static int view0010 = -2096955376;

    public static int view0050 = -2096955312;

    /**
     * The high range steps from 0086 to 0088 here, and later from 008C to 008E, whose value, 142
     * above view0000, is the largest literal.
     */
    public static int view0088 = -2096955256;

    public static int view0011 = -2096955375;

    public static int view0051 = -2096955311;

    public static int view0089 = -2096955255;

    public static int view0012 = -2096955374;

    public static int view0052 = -2096955310;

    public static int view008A = -2096955254;

    public static int view0013 = -2096955373;

    public static int view0053 = -2096955309;

    public static int view008B = -2096955253;

    public static int view0014 = -2096955372;

    public static int view0054 = -2096955308;

    public static int view008C = -2096955252;

    public static int view0016 = -2096955370;

    public static int view0055 = -2096955307;

    public static int view008E = -2096955250;

    public static int view0017 = -2096955369;

    public static int view0056 = -2096955306;

    /**
     * From here only two ranges remain, as the high range ended with view008E.
     */
    public static int view0018 = -2096955368;

    public static int view0057 = -2096955305;

    public static int view0019 = -2096955367;

    public static int view0059 = -2096955303;

    public static int view001A = -2096955366;

    public static int view005A = -2096955302;

    public static int view001B = -2096955365;

    public static int view005B = -2096955301;

    // The views of the toolbar and form screens (app.layout bindings), named: each is the app's R.id of the same name.
    public static int divider = au.com.valrevan.R.id.divider;

    /**
     * From divider on, each value is read at class initialisation, so these fields follow the
     * resource build. A renamed or removed id breaks compilation here rather than at the call
     * site.
     */
    public static int topLayout = au.com.valrevan.R.id.topLayout;

    public static int bottomLayout = au.com.valrevan.R.id.bottomLayout;

    public static int toolbarTitle = au.com.valrevan.R.id.toolbarTitle;

    public static int toolbarSubtitle = au.com.valrevan.R.id.toolbarSubtitle;

    public static int toolbar = au.com.valrevan.R.id.toolbar;

    /**
     * formTop begins the ids used by the form screen; formContent, formCompose and formTitle are
     * separate ids, not offsets from it.
     */
    public static int formTop = au.com.valrevan.R.id.formTop;

    public static int alert = au.com.valrevan.R.id.alert;

    public static int actionButton = au.com.valrevan.R.id.actionButton;

    public static int formContent = au.com.valrevan.R.id.formContent;

    /**
     * This is the app's own R.id.content, not the platform's android.R.id.content, even though the
     * names match.
     */
    public static int content = au.com.valrevan.R.id.content;

    public static int errorStatus = au.com.valrevan.R.id.errorStatus;

    public static int formCompose = au.com.valrevan.R.id.formCompose;

    public static int footer = au.com.valrevan.R.id.footer;

    public static int footerCompose = au.com.valrevan.R.id.footerCompose;

    /**
     * footer, footerCompose and footerLayout are three distinct ids; code must use the one its
     * inflated layout declares.
     */
    public static int footerLayout = au.com.valrevan.R.id.footerLayout;

    public static int editField = au.com.valrevan.R.id.editField;

    public static int hintText = au.com.valrevan.R.id.hintText;

    public static int helperText = au.com.valrevan.R.id.helperText;

    public static int counterText = au.com.valrevan.R.id.counterText;

    public static int errorText = au.com.valrevan.R.id.errorText;

    public static int formTitle = au.com.valrevan.R.id.formTitle;

    // The views of the card screen (app.layout.CardScreenBinding), named: each is the app's R.id of the same name.
    public static int simpleToolbar = au.com.valrevan.R.id.simpleToolbar;

    /**
     * The card screen group starts at simpleToolbar. Its primary and secondary buttons have ids
     * distinct from actionButton in the form group, so handlers bound by id must use the field of
     * the layout they inflate.
     */
    public static int primaryButton = au.com.valrevan.R.id.primaryButton;

    public static int secondaryButton = au.com.valrevan.R.id.secondaryButton;

    public static int buttonBarrier = au.com.valrevan.R.id.buttonBarrier;

    public static int cardCompose = au.com.valrevan.R.id.cardCompose;

    public static int customCard = au.com.valrevan.R.id.customCard;

    public static int macAlertCard = au.com.valrevan.R.id.macAlertCard;

    public static int spinner = au.com.valrevan.R.id.spinner;

    /**
     * The numeral is part of each R.id name only; nothing here relates the values of colorImage1
     * through colorImage5, so loops must use these fields rather than add to one id.
     */
    public static int colorImage1 = au.com.valrevan.R.id.colorImage1;

    public static int colorImage2 = au.com.valrevan.R.id.colorImage2;

    public static int colorImage3 = au.com.valrevan.R.id.colorImage3;

    public static int colorImage4 = au.com.valrevan.R.id.colorImage4;

    public static int colorImage5 = au.com.valrevan.R.id.colorImage5;

    public static int dashboardImage = au.com.valrevan.R.id.dashboardImage;

    public static int iconImage = au.com.valrevan.R.id.iconImage;

    public static int header = au.com.valrevan.R.id.header;

    public static int valrevanCard = au.com.valrevan.R.id.valrevanCard;

    public static int summaryLayout = au.com.valrevan.R.id.summaryLayout;

    public static int summaryDivider = au.com.valrevan.R.id.summaryDivider;

    public static int bodyLayout = au.com.valrevan.R.id.bodyLayout;

    /**
     * sectionLayout1 and sectionLayout2 are two independent R.id entries with no fixed gap between
     * their values.
     */
    public static int sectionLayout1 = au.com.valrevan.R.id.sectionLayout1;

    public static int sectionLayout2 = au.com.valrevan.R.id.sectionLayout2;

    /**
     * cardLabel1 to cardLabel11 are eleven separate R.id entries; their numbers carry no
     * arithmetic link between values, so iterate over the fields themselves.
     */
    public static int cardLabel1 = au.com.valrevan.R.id.cardLabel1;

    public static int cardLabel2 = au.com.valrevan.R.id.cardLabel2;

    public static int cardLabel3 = au.com.valrevan.R.id.cardLabel3;

    public static int cardLabel4 = au.com.valrevan.R.id.cardLabel4;

    public static int cardLabel5 = au.com.valrevan.R.id.cardLabel5;

    public static int cardLabel6 = au.com.valrevan.R.id.cardLabel6;

    public static int cardLabel7 = au.com.valrevan.R.id.cardLabel7;

    public static int cardLabel8 = au.com.valrevan.R.id.cardLabel8;

    public static int cardLabel9 = au.com.valrevan.R.id.cardLabel9;

    public static int cardLabel10 = au.com.valrevan.R.id.cardLabel10;

    public static int cardLabel11 = au.com.valrevan.R.id.cardLabel11;

    /**
     * switchControl ends the card screen group; the fields that follow belong to another screen.
     */
    public static int switchControl = au.com.valrevan.R.id.switchControl;
    /** The Android Pay screen. */
    public static int cardNumberText = au.com.valrevan.R.id.cardNumberText;
    /**
     * These fields come from the same R.id as the groups above, and R.id names are shared across
     * layouts, so a name declared in two layouts resolves to one id in both.
     */
    public static int continueButton = au.com.valrevan.R.id.continueButton;
    public static int cancelButton = au.com.valrevan.R.id.cancelButton;
    public static int logoImage = au.com.valrevan.R.id.logoImage;
    public static int titleText = au.com.valrevan.R.id.titleText;
    public static int messageText = au.com.valrevan.R.id.messageText;
    public static int contentGroup = au.com.valrevan.R.id.contentGroup;
    public static int detailsView = au.com.valrevan.R.id.detailsView;
    public static int loadingView = au.com.valrevan.R.id.loadingView;
    public static int linkText = au.com.valrevan.R.id.linkText;
    /**
     * errorView is an id distinct from errorText and errorStatus above; a lookup with one never
     * returns the view declared under another.
     */
    public static int errorView = au.com.valrevan.R.id.errorView;
    public static int detailsContainer = au.com.valrevan.R.id.detailsContainer;
    public static int lockButton = au.com.valrevan.R.id.lockButton;
    public static int unlockButton = au.com.valrevan.R.id.unlockButton;
    public static int dismissButton = au.com.valrevan.R.id.dismissButton;
    public static int confirmButton = au.com.valrevan.R.id.confirmButton;
    public static int backButton = au.com.valrevan.R.id.backButton;
    public static int actionText = au.com.valrevan.R.id.actionText;
    public static int contentLayout = au.com.valrevan.R.id.contentLayout;
    public static int overlayLayout = au.com.valrevan.R.id.overlayLayout;
    public static int resultView = au.com.valrevan.R.id.resultView;
    public static int progressBar = au.com.valrevan.R.id.progressBar;
    /**
     * This is the last field. One appended after it needs a matching id declared in the app's
     * resources, or the reference fails to compile.
     */
    public static int backgroundImage = au.com.valrevan.R.id.backgroundImage;
}
